package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

/**
 * A view binding class for the layout file R.layout.layout_image_select.
 * This class holds references to the views in the layout for easy access.
 */
public final class LayoutImageSelectBinding implements ViewBinding {
  /**
   * bind casts the inflated root to ConstraintLayout without a check, so a layout whose root has
   * another type fails with ClassCastException, not the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The TextView displaying the cancel button.
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * The TextView displaying the take photo option.
   */
  @NonNull
  public final TextView tvTakePhoto;

  /**
   * The TextView displaying the upload photo option.
   */
  @NonNull
  public final TextView tvUploadPhoto;

  private LayoutImageSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvTakePhoto, @NonNull TextView tvUploadPhoto) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvTakePhoto = tvTakePhoto;
    this.tvUploadPhoto = tvUploadPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_image_select, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in field order and the first one not found stops the search, so only that
   * id is named in the thrown exception.
   */
  @NonNull
  public static LayoutImageSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTakePhoto;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.tvUploadPhoto;
      TextView tvUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPhoto == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new LayoutImageSelectBinding((ConstraintLayout) rootView, tvCancel, tvTakePhoto,
          tvUploadPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
