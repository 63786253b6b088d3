/*
 * Binds the home_app_center layout, whose root is a ConstraintLayout, to four final fields: two
 * ImageViews, a LinearLayout and a TextView. inflate creates the view tree and hands it to bind.
 * bind resolves im_cate, iv_option, layout_cate and tv_cate in that order and throws on the first
 * one missing, so any binding it returns has all four fields set.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

public final class HomeAppCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imCate;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final LinearLayout layoutCate;

  @NonNull
  public final TextView tvCate;

  private HomeAppCenterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imCate,
      @NonNull ImageView ivOption, @NonNull LinearLayout layoutCate, @NonNull TextView tvCate) {
    this.rootView = rootView;
    this.imCate = imCate;
    this.ivOption = ivOption;
    this.layoutCate = layoutCate;
    this.tvCate = tvCate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAppCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAppCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true, a null parent makes
    // addView throw, so callers asking for attachment must pass a parent.
    View root = inflater.inflate(R.layout.home_app_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAppCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.im_cate;
      ImageView imCate = ViewBindings.findChildViewById(rootView, id);
      if (imCate == null) {
        break missingId;
      }

      id = R.id.iv_option;
      ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
      if (ivOption == null) {
        break missingId;
      }

      // Unlike in HomeItemBaijiaBinding and HomeItemCategoryBinding, layout_cate is searched for
      // below the root here, because the root is a ConstraintLayout and cannot be the LinearLayout
      // itself.
      id = R.id.layout_cate;
      LinearLayout layoutCate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCate == null) {
        break missingId;
      }

      id = R.id.tv_cate;
      TextView tvCate = ViewBindings.findChildViewById(rootView, id);
      if (tvCate == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or passed-in root is not a ConstraintLayout.
      return new HomeAppCenterBinding((ConstraintLayout) rootView, imCate, ivOption, layoutCate,
          tvCate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
