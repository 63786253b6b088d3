/*
 * Gives typed access to the views of one screen layout. inflate builds the view tree and passes
 * its root to bind. bind looks up each required view by id, wraps the included section in its own
 * LayoutUserProfileUpdateBinding, and constructs the object only after every lookup succeeds. A
 * failed lookup ends bind with a NullPointerException naming the view, so a caller gets either a
 * full binding or none.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Holds the views of R.layout.activity_user_profile_partial under a LinearLayout root.
 * partialProfile is the nested binding of the included certificate rows.
 */
public final class ActivityUserProfilePartialBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept as the LinearLayout that getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutUserProfileUpdateBinding partialProfile;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvSubmit;

  private ActivityUserProfilePartialBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutUserProfileUpdateBinding partialProfile, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.partialProfile = partialProfile;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a root with no parent yet, so nothing is attached.
   */
  @NonNull
  public static ActivityUserProfilePartialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always unattached and the root is added by hand afterwards, so bind sees the same
   * tree either way. parent must be non-null when attachToParent is true, because it is
   * dereferenced then.
   */
  @NonNull
  public static ActivityUserProfilePartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_profile_partial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfilePartialBinding bind(@NonNull View rootView) {
    int id;
    // The include is found as a plain View and bound through LayoutUserProfileUpdateBinding.bind
    // first, so a failure inside it surfaces ahead of a missing titleBar or tv_submit.
    missingId: {
      id = R.id.partial_profile;
      View partialProfile = ViewBindings.findChildViewById(rootView, id);
      if (partialProfile == null) {
        break missingId;
      }
      LayoutUserProfileUpdateBinding binding_partialProfile =
          LayoutUserProfileUpdateBinding.bind(partialProfile);

      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityUserProfilePartialBinding((LinearLayout) rootView, binding_partialProfile,
          titleBar, tvSubmit);
    }
    // Reached only by a break. getResourceName turns the id into its full name, for example
    // com.meldelia.hcp:id/titleBar when the title bar was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
