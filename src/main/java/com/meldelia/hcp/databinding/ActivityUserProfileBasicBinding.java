/*
 * Binds the activity_user_profile_basic layout to typed fields, one of which is itself a binding.
 * The view with id basic_profile is passed to LayoutBasicProfileBinding.bind, so its contents are
 * reached through basicProfile. The inflate overloads inflate the layout, optionally attach it,
 * and pass the root to bind. bind finds four required views in a fixed order. It then builds the
 * instance, or throws with the resource name of the first id it could not find.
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

import com.meldelia.hcp.R;
import com.meldelia.hcp.view.SettingItemView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivityUserProfileBasicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View; callers reach the basic_profile view's children through
   * its fields.
   */
  @NonNull
  public final LayoutBasicProfileBinding basicProfile;

  @NonNull
  public final SettingItemView sivPwd;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvSubmit;

  private ActivityUserProfileBasicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBasicProfileBinding basicProfile, @NonNull SettingItemView sivPwd,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.basicProfile = basicProfile;
    this.sivPwd = sivPwd;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_profile_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBasicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.basic_profile;
      View basicProfile = ViewBindings.findChildViewById(rootView, id);
      if (basicProfile == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup and before siv_pwd is checked, so any
      // exception it throws surfaces ahead of a missing siv_pwd.
      LayoutBasicProfileBinding binding_basicProfile = LayoutBasicProfileBinding.bind(basicProfile);

      id = R.id.siv_pwd;
      SettingItemView sivPwd = ViewBindings.findChildViewById(rootView, id);
      if (sivPwd == null) {
        break missingId;
      }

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

      // rootView is cast to ConstraintLayout. The constructor receives the nested binding, not the
      // raw basic_profile view.
      return new ActivityUserProfileBasicBinding((ConstraintLayout) rootView, binding_basicProfile,
          sivPwd, titleBar, tvSubmit);
    }
    // getResourceName turns the failed int id into a readable resource name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
