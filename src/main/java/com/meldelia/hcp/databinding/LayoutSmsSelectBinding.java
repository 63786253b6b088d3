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
 * A view binding class for the layout file R.layout.layout_sms_select.
 * This class holds references to the views in the layout for easy access.
 */
public final class LayoutSmsSelectBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout without checking, so a different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The TextView displaying the cancel option.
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

  /**
   * An empty view used in the layout.
   */
  @NonNull
  public final View viewEmpty;

  private LayoutSmsSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvTakePhoto, @NonNull TextView tvUploadPhoto, @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvTakePhoto = tvTakePhoto;
    this.tvUploadPhoto = tvUploadPhoto;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_sms_select, parent, false);
    // attachToParent true needs a non-null parent, else NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four required views are checked in field order; the exception names only the first that is
   * absent, even if later ones are also missing.
   */
  @NonNull
  public static LayoutSmsSelectBinding bind(@NonNull View rootView) {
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

      id = R.id.view_empty;
      // Typed as plain View, so any view type with this id is accepted and no cast can fail for
      // it.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      return new LayoutSmsSelectBinding((ConstraintLayout) rootView, tvCancel, tvTakePhoto,
          tvUploadPhoto, viewEmpty);
    }
    // Reached only through break, with id left at the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
