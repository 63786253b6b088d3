/*
 * Binds the item_video_list layout, a LinearLayout root with a category icon and two text views,
 * to typed fields. inflate creates the tree and passes its root to bind. bind fills each field or
 * throws naming the first required view that is absent. layoutCate is not a separate child but the
 * root itself.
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

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imCate;

  /**
   * Not a child view: bind fills it with the root itself, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final LinearLayout layoutCate;

  @NonNull
  public final TextView tvCate;

  @NonNull
  public final TextView tvLookNum;

  private ItemVideoListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imCate,
      @NonNull LinearLayout layoutCate, @NonNull TextView tvCate, @NonNull TextView tvLookNum) {
    this.rootView = rootView;
    this.imCate = imCate;
    this.layoutCate = layoutCate;
    this.tvCate = tvCate;
    this.tvLookNum = tvLookNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before each lookup, so a break leaves it naming the view that was not
      // found.
      id = R.id.im_cate;
      ImageView imCate = ViewBindings.findChildViewById(rootView, id);
      if (imCate == null) {
        break missingId;
      }

      // The cast sits between lookups. If im_cate is absent, the missing-view error comes first;
      // otherwise a root that is not a LinearLayout throws ClassCastException here, before tv_cate
      // is checked.
      LinearLayout layoutCate = (LinearLayout) rootView;

      id = R.id.tv_cate;
      TextView tvCate = ViewBindings.findChildViewById(rootView, id);
      if (tvCate == null) {
        break missingId;
      }

      id = R.id.tv_look_num;
      TextView tvLookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLookNum == null) {
        break missingId;
      }

      return new ItemVideoListBinding((LinearLayout) rootView, imCate, layoutCate, tvCate,
          tvLookNum);
    }
    // Only reached after a break. It resolves the stored id to its resource name for the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
