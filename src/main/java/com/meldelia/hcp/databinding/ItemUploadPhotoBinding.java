/*
 * Binds the item_upload_photo layout to typed fields: add and delete icons, a Material
 * ShapeableImageView for the picture, and two text views. inflate builds the tree and hands its
 * root to bind, which also accepts a root inflated elsewhere. bind requires all five children and
 * throws naming the first one absent. The resulting binding holds final references and exposes the
 * ConstraintLayout root through getRoot.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.meldelia.hcp.R;

public final class ItemUploadPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Typed as the Material ShapeableImageView, so the view with id ivImage must be of that class.
   * Otherwise bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final TextView tvAddTip;

  @NonNull
  public final TextView tvRemake;

  private ItemUploadPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivDelete, @NonNull ShapeableImageView ivImage,
      @NonNull TextView tvAddTip, @NonNull TextView tvRemake) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.tvAddTip = tvAddTip;
    this.tvRemake = tvRemake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches here. addView below does that
    // only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_upload_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in this order, starting with ivAdd. With ivDelete and tvRemake both absent, the
      // message names ivDelete.
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvAddTip;
      TextView tvAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTip == null) {
        break missingId;
      }

      id = R.id.tvRemake;
      TextView tvRemake = ViewBindings.findChildViewById(rootView, id);
      if (tvRemake == null) {
        break missingId;
      }

      return new ItemUploadPhotoBinding((ConstraintLayout) rootView, ivAdd, ivDelete, ivImage,
          tvAddTip, tvRemake);
    }
    // Reached only by a break. The stored id is turned into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
