package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.zxing.ViewfinderView;
import com.meldelia.hcp.R;

/**
 * A view binding class for the layout file R.layout.layout_qrcode_activity.
 * This class holds references to the views in the layout for easy access.
 */
public final class LayoutQrcodeActivityBinding implements ViewBinding {
  /**
   * A FrameLayout root; bind casts to this type, so changing the layout's root element also means
   * changing this field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The ImageView for going back.
   */
  @NonNull
  public final ImageView back;

  /**
   * The PreviewView for displaying the camera preview.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * The ViewfinderView for displaying the QR code scanning overlay.
   */
  @NonNull
  public final ViewfinderView viewfinderView;

  private LayoutQrcodeActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull PreviewView previewView, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.back = back;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQrcodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQrcodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached below when requested.
    View root = inflater.inflate(R.layout.layout_qrcode_activity, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks back, previewView and viewfinderView in order; the first missing one is the only one
   * named in the exception.
   */
  @NonNull
  public static LayoutQrcodeActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.previewView;
      // The found view must be a PreviewView; a different type with this id fails with
      // ClassCastException rather than the missing-view message.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new LayoutQrcodeActivityBinding((FrameLayout) rootView, back, previewView,
          viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
