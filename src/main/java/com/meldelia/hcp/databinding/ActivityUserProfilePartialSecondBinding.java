/*
 * Binds the views of one profile-editing layout to typed fields. inflate expands the layout, adds
 * it to the parent if asked, and hands the root to bind. bind looks up each required view by id
 * and builds the binding only when all five are found. A missing view ends in a
 * NullPointerException naming its resource, so callers get either a complete binding or an
 * exception, never a partly filled one.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Holds the five required views of R.layout.activity_user_profile_partial_second under a
 * LinearLayout root: the title bar, the field name, the text input, its length counter and the
 * submit button.
 */
public final class ActivityUserProfilePartialSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubmit;

  private ActivityUserProfilePartialSecondBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull CommonTitleBar titleBar, @NonNull TextView tvLimit,
      @NonNull TextView tvName, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.titleBar = titleBar;
    this.tvLimit = tvLimit;
    this.tvName = tvName;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfilePartialSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfilePartialSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent's layout params apply while still
    // returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_profile_partial_second, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfilePartialSecondBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so once the block is left by break it names the missing
    // view. Only the first missing one, in field order, is reported.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUserProfilePartialSecondBinding((LinearLayout) rootView, etContent,
          titleBar, tvLimit, tvName, tvSubmit);
    }
    // The int id is turned into its full "package:type/name" resource name so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
