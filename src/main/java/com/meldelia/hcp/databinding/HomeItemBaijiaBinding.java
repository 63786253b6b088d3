/*
 * Binds the home_item_baijia layout to an ImageView, its root LinearLayout (which also serves as
 * layoutCate) and a TextView. inflate builds the view tree and reaches bind. bind finds im_cate
 * and tv_cate beneath the root and throws if either is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

public final class HomeItemBaijiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imCate;

  /**
   * Refers to the same object as the private rootView, so getRoot() and layoutCate can be used
   * interchangeably.
   */
  @NonNull
  public final LinearLayout layoutCate;

  @NonNull
  public final TextView tvCate;

  private HomeItemBaijiaBinding(@NonNull LinearLayout rootView, @NonNull ImageView imCate,
      @NonNull LinearLayout layoutCate, @NonNull TextView tvCate) {
    this.rootView = rootView;
    this.imCate = imCate;
    this.layoutCate = layoutCate;
    this.tvCate = tvCate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemBaijiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemBaijiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_baijia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemBaijiaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.im_cate;
      ImageView imCate = ViewBindings.findChildViewById(rootView, id);
      if (imCate == null) {
        break missingId;
      }

      // layoutCate is the root itself rather than a descendant, so it has no lookup and no null
      // check and id is not updated. id still holds im_cate at this point, but it is reassigned
      // before the next check that can break.
      LinearLayout layoutCate = (LinearLayout) rootView;

      id = R.id.tv_cate;
      TextView tvCate = ViewBindings.findChildViewById(rootView, id);
      if (tvCate == null) {
        break missingId;
      }

      return new HomeItemBaijiaBinding((LinearLayout) rootView, imCate, layoutCate, tvCate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
