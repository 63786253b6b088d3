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
 * Holds the views of R.layout.activity_user_profile_full under a LinearLayout root. basicProfile
 * and partialProfile are nested bindings for the two included layouts, not single views.
 */
public final class ActivityUserProfileFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBasicProfileBinding basicProfile;

  @NonNull
  public final LayoutUserProfileUpdateBinding partialProfile;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvSubmit;

  private ActivityUserProfileFullBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBasicProfileBinding basicProfile,
      @NonNull LayoutUserProfileUpdateBinding partialProfile, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.basicProfile = basicProfile;
    this.partialProfile = partialProfile;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_profile_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileFullBinding bind(@NonNull View rootView) {
    int id;
    // Each included layout is found as a plain View by its include id and bound through its own
    // binding class, so a view missing inside an include is reported by that bind before titleBar
    // or tv_submit are checked.
    missingId: {
      id = R.id.basic_profile;
      View basicProfile = ViewBindings.findChildViewById(rootView, id);
      if (basicProfile == null) {
        break missingId;
      }
      LayoutBasicProfileBinding binding_basicProfile = LayoutBasicProfileBinding.bind(basicProfile);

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
      return new ActivityUserProfileFullBinding((LinearLayout) rootView, binding_basicProfile,
          binding_partialProfile, titleBar, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
