/*
 * Binds the activity_user_profile_complete layout, whose root is a ConstraintLayout, to seven
 * typed fields: one ImageView, five TextViews and a CommonTitleBar. The inflate overloads inflate
 * the layout, optionally attach it to a parent, and pass the root to bind. bind looks up each view
 * by id in a fixed order and builds the instance only when all are present. At the first missing
 * id it throws an exception carrying that id's resource name.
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

import com.meldelia.hcp.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * All seven view fields and the root are final, assigned once by the private constructor, and
 * required to be non-null.
 */
public final class ActivityUserProfileCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvBackHome;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvToUpdate;

  /**
   * Private, so instances come only from bind after each argument has passed its null check.
   */
  private ActivityUserProfileCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView5, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvBackHome, @NonNull TextView tvComplete,
      @NonNull TextView tvToUpdate) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.titleBar = titleBar;
    this.tvBackHome = tvBackHome;
    this.tvComplete = tvComplete;
    this.tvToUpdate = tvToUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation unless attachToParent is true; in that
   * case it must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityUserProfileCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_profile_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order. For example, if textView11 and tv_to_update are both absent, only
   * textView11 is reported, because its check comes first and ends the lookup.
   */
  @NonNull
  public static ActivityUserProfileCompleteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw after it, with id left
    // holding the id that failed.
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The generic lookup is cast by assignment, so a titleBar view of another class throws
      // ClassCastException here.
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_back_home;
      TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHome == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_to_update;
      TextView tvToUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvToUpdate == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; rootView must be a ConstraintLayout, or
      // this cast throws.
      return new ActivityUserProfileCompleteBinding((ConstraintLayout) rootView, imageView5,
          textView10, textView11, titleBar, tvBackHome, tvComplete, tvToUpdate);
    }
    // Resolves the int id to a name such as "com.meldelia.hcp:id/tv_complete" for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, bind and both inflate overloads never return a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
