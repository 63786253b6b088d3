package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCImageView;
import com.meldelia.hcp.R;

/**
 * A view binding class for the layout file R.layout.layout_rc_banner.
 * This class holds references to the views in the layout for easy access.
 */
public final class LayoutRcBannerBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout without checking, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The RCImageView used in the layout.
   */
  @NonNull
  public final RCImageView rcImageview;

  private LayoutRcBannerBinding(@NonNull FrameLayout rootView, @NonNull RCImageView rcImageview) {
    this.rootView = rootView;
    this.rcImageview = rcImageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRcBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRcBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params; adding happens below, which throws
    // NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.layout_rc_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single required view, the exception can only ever name rc_imageview.
   */
  @NonNull
  public static LayoutRcBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rc_imageview;
      // Any view with this id that is not an RCImageView fails with ClassCastException.
      RCImageView rcImageview = ViewBindings.findChildViewById(rootView, id);
      if (rcImageview == null) {
        break missingId;
      }

      return new LayoutRcBannerBinding((FrameLayout) rootView, rcImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
