/*
 * Binds the seven views of an image-upload screen to typed fields. inflate creates the layout and
 * hands its root to bind. bind finds each view by id below that root and builds the object only
 * when all are present; otherwise it throws a NullPointerException with the resource name of the
 * first one missing. The private constructor only stores what bind found, so bind is the single
 * way in and a returned instance never has a null view.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Holds the seven required views of R.layout.activity_user_profile_photo_upload under a
 * LinearLayout root. None may be null after bind.
 */
public final class ActivityUserProfilePhotoUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding sets no layout manager or adapter on this RecyclerView; that is left to whoever
   * uses it.
   */
  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvUploadTip;

  /**
   * Parameters follow bind's lookup order. Adding a view means a new field, a new lookup block in
   * bind and a new argument here.
   */
  private ActivityUserProfilePhotoUploadBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvImages, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvContinue, @NonNull TextView tvSubmit, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2, @NonNull TextView tvUploadTip) {
    this.rootView = rootView;
    this.rvImages = rvImages;
    this.titleBar = titleBar;
    this.tvContinue = tvContinue;
    this.tvSubmit = tvSubmit;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvUploadTip = tvUploadTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfilePhotoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfilePhotoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root itself rather than
    // the parent. attachToParent is honoured by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_profile_photo_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfilePhotoUploadBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, rv_images first and tv_upload_tip last; id is set before every
    // lookup so that a break identifies the missing view.
    missingId: {
      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_upload_tip;
      TextView tvUploadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTip == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityUserProfilePhotoUploadBinding((LinearLayout) rootView, rvImages, titleBar,
          tvContinue, tvSubmit, tvTip1, tvTip2, tvUploadTip);
    }
    // Only the first missing id is turned into a name. For example, if both tip views were absent,
    // the message names com.meldelia.hcp:id/tv_tip_1, because tv_tip_1 is checked before tv_tip_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
