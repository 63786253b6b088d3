/*
 * Binds the home_item_jpzq layout, rooted in a ConstraintLayout, to an RCImageView and a TextView.
 * bind looks up im_content and then tv_people_nums beneath the root. It builds the binding only if
 * both are found, and otherwise throws with the missing id's resource name.
 */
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

import com.gcssloop.widget.RCImageView;
import com.meldelia.hcp.R;

public final class HomeItemJpzqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RCImageView imContent;

  @NonNull
  public final TextView tvPeopleNums;

  private HomeItemJpzqBinding(@NonNull ConstraintLayout rootView, @NonNull RCImageView imContent,
      @NonNull TextView tvPeopleNums) {
    this.rootView = rootView;
    this.imContent = imContent;
    this.tvPeopleNums = tvPeopleNums;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemJpzqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemJpzqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment, when asked for, happens through
    // addView, so bind receives the ConstraintLayout root and not the parent.
    View root = inflater.inflate(R.layout.home_item_jpzq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemJpzqBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.im_content;
      RCImageView imContent = ViewBindings.findChildViewById(rootView, id);
      if (imContent == null) {
        break missingId;
      }

      id = R.id.tv_people_nums;
      TextView tvPeopleNums = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleNums == null) {
        break missingId;
      }

      return new HomeItemJpzqBinding((ConstraintLayout) rootView, imContent, tvPeopleNums);
    }
    // If both views are absent, id holds im_content, since the break happens at the first failed
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
