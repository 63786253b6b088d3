/*
 * Gives typed access to the views of the layout_basic_profile layout, whose root is a
 * ConstraintLayout. inflate builds the tree from R.layout.layout_basic_profile and passes it to
 * bind. bind resolves sixteen child views, including the SettingItemView rows and the
 * ShapeableImageView, then hands them to the private constructor. If any lookup fails, bind throws
 * instead of returning a partly filled binding, so every public field of a returned instance is
 * non-null.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.meldelia.hcp.R;
import com.meldelia.hcp.view.SettingItemView;

public final class LayoutBasicProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. Callers add this view to the screen, not any of the child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ConstraintLayout clBasicInfo;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView ivAvatarMore;

  @NonNull
  public final ShapeableImageView sivAvatar;

  @NonNull
  public final SettingItemView sivCompanyDepartment;

  @NonNull
  public final SettingItemView sivCompanyJobTitle;

  @NonNull
  public final SettingItemView sivCompanyName;

  @NonNull
  public final SettingItemView sivHospitalDepartment;

  @NonNull
  public final SettingItemView sivHospitalJobTitle;

  @NonNull
  public final SettingItemView sivHospitalName;

  @NonNull
  public final SettingItemView sivName;

  @NonNull
  public final SettingItemView sivSchoolMajor;

  @NonNull
  public final SettingItemView sivSchoolName;

  @NonNull
  public final TextView tvBasicInfo;

  @NonNull
  public final TextView tvBasicTip;

  /**
   * Private, so the only way to get an instance is through bind, after all sixteen lookups have
   * succeeded.
   */
  private LayoutBasicProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAvatar, @NonNull ConstraintLayout clBasicInfo,
      @NonNull View divider1, @NonNull ImageView ivAvatarMore, @NonNull ShapeableImageView sivAvatar,
      @NonNull SettingItemView sivCompanyDepartment, @NonNull SettingItemView sivCompanyJobTitle,
      @NonNull SettingItemView sivCompanyName, @NonNull SettingItemView sivHospitalDepartment,
      @NonNull SettingItemView sivHospitalJobTitle, @NonNull SettingItemView sivHospitalName,
      @NonNull SettingItemView sivName, @NonNull SettingItemView sivSchoolMajor,
      @NonNull SettingItemView sivSchoolName, @NonNull TextView tvBasicInfo,
      @NonNull TextView tvBasicTip) {
    this.rootView = rootView;
    this.clAvatar = clAvatar;
    this.clBasicInfo = clBasicInfo;
    this.divider1 = divider1;
    this.ivAvatarMore = ivAvatarMore;
    this.sivAvatar = sivAvatar;
    this.sivCompanyDepartment = sivCompanyDepartment;
    this.sivCompanyJobTitle = sivCompanyJobTitle;
    this.sivCompanyName = sivCompanyName;
    this.sivHospitalDepartment = sivHospitalDepartment;
    this.sivHospitalJobTitle = sivHospitalJobTitle;
    this.sivHospitalName = sivHospitalName;
    this.sivName = sivName;
    this.sivSchoolMajor = sivSchoolMajor;
    this.sivSchoolName = sivSchoolName;
    this.tvBasicInfo = tvBasicInfo;
    this.tvBasicTip = tvBasicTip;
  }

  /**
   * Returns ConstraintLayout rather than plain View, matching the cast performed in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The caller is responsible for placing getRoot()
   * into a container.
   */
  @NonNull
  public static LayoutBasicProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBasicProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only resolves the root's layout parameters. The inflater is told not
    // to attach.
    View root = inflater.inflate(R.layout.layout_basic_profile, parent, false);
    // Attaching is done here by hand. Passing true with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first null aborts the rest. For example, if cl_avatar
   * and cl_basic_info exist but divider_1 does not, the exception names divider_1 and no later id
   * is checked.
   */
  @NonNull
  public static LayoutBasicProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_avatar;
      ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clAvatar == null) {
        break missingId;
      }

      id = R.id.cl_basic_info;
      ConstraintLayout clBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBasicInfo == null) {
        break missingId;
      }

      // The field name drops the underscore from the id, so divider_1 becomes divider1, as the
      // other snake_case ids become camelCase fields.
      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_more;
      ImageView ivAvatarMore = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarMore == null) {
        break missingId;
      }

      id = R.id.siv_avatar;
      ShapeableImageView sivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivAvatar == null) {
        break missingId;
      }

      id = R.id.siv_company_department;
      SettingItemView sivCompanyDepartment = ViewBindings.findChildViewById(rootView, id);
      if (sivCompanyDepartment == null) {
        break missingId;
      }

      id = R.id.siv_company_job_title;
      SettingItemView sivCompanyJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (sivCompanyJobTitle == null) {
        break missingId;
      }

      id = R.id.siv_company_name;
      SettingItemView sivCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (sivCompanyName == null) {
        break missingId;
      }

      id = R.id.siv_hospital_department;
      SettingItemView sivHospitalDepartment = ViewBindings.findChildViewById(rootView, id);
      if (sivHospitalDepartment == null) {
        break missingId;
      }

      id = R.id.siv_hospital_job_title;
      SettingItemView sivHospitalJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (sivHospitalJobTitle == null) {
        break missingId;
      }

      id = R.id.siv_hospital_name;
      SettingItemView sivHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (sivHospitalName == null) {
        break missingId;
      }

      id = R.id.siv_name;
      SettingItemView sivName = ViewBindings.findChildViewById(rootView, id);
      if (sivName == null) {
        break missingId;
      }

      id = R.id.siv_school_major;
      SettingItemView sivSchoolMajor = ViewBindings.findChildViewById(rootView, id);
      if (sivSchoolMajor == null) {
        break missingId;
      }

      id = R.id.siv_school_name;
      SettingItemView sivSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (sivSchoolName == null) {
        break missingId;
      }

      id = R.id.tv_basic_info;
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      // This id is already camelCase in the layout, so the field name matches it exactly.
      id = R.id.tvBasicTip;
      TextView tvBasicTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicTip == null) {
        break missingId;
      }

      // The cast assumes the inflated or supplied root is a ConstraintLayout. Any other root type
      // throws a ClassCastException here.
      return new LayoutBasicProfileBinding((ConstraintLayout) rootView, clAvatar, clBasicInfo,
          divider1, ivAvatarMore, sivAvatar, sivCompanyDepartment, sivCompanyJobTitle,
          sivCompanyName, sivHospitalDepartment, sivHospitalJobTitle, sivHospitalName, sivName,
          sivSchoolMajor, sivSchoolName, tvBasicInfo, tvBasicTip);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
