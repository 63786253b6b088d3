/*
 * Wraps the layout_user_profile_update layout, whose root is a ConstraintLayout, and gives typed
 * access to the root and its eleven child views through final public fields. A caller can call
 * inflate, which inflates the layout and passes the root to bind, or can call bind directly on a
 * view it already holds. Both paths end in the private constructor, so a binding exists only after
 * every required child has been found. The object holds no state beyond these references, each set
 * once.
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

public final class LayoutUserProfileUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserProfileUpdate;

  @NonNull
  public final View divider2;

  @NonNull
  public final SettingItemView sivBusinessCard;

  @NonNull
  public final SettingItemView sivDoctorZczs;

  @NonNull
  public final SettingItemView sivDoctorZgz;

  @NonNull
  public final SettingItemView sivDoctorZyz;

  @NonNull
  public final SettingItemView sivGoodAt;

  @NonNull
  public final SettingItemView sivIdCard;

  @NonNull
  public final SettingItemView sivIntroduction;

  @NonNull
  public final SettingItemView sivWorkStudentCard;

  @NonNull
  public final TextView tvDoctorTip;

  @NonNull
  public final TextView tvUserProfileTitle;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument is non-null.
   */
  private LayoutUserProfileUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserProfileUpdate, @NonNull View divider2,
      @NonNull SettingItemView sivBusinessCard, @NonNull SettingItemView sivDoctorZczs,
      @NonNull SettingItemView sivDoctorZgz, @NonNull SettingItemView sivDoctorZyz,
      @NonNull SettingItemView sivGoodAt, @NonNull SettingItemView sivIdCard,
      @NonNull SettingItemView sivIntroduction, @NonNull SettingItemView sivWorkStudentCard,
      @NonNull TextView tvDoctorTip, @NonNull TextView tvUserProfileTitle) {
    this.rootView = rootView;
    this.clUserProfileUpdate = clUserProfileUpdate;
    this.divider2 = divider2;
    this.sivBusinessCard = sivBusinessCard;
    this.sivDoctorZczs = sivDoctorZczs;
    this.sivDoctorZgz = sivDoctorZgz;
    this.sivDoctorZyz = sivDoctorZyz;
    this.sivGoodAt = sivGoodAt;
    this.sivIdCard = sivIdCard;
    this.sivIntroduction = sivIntroduction;
    this.sivWorkStudentCard = sivWorkStudentCard;
    this.tvDoctorTip = tvDoctorTip;
    this.tvUserProfileTitle = tvUserProfileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserProfileUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type without attaching it, and the addView below does the attaching. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_user_profile_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated and existing views go through the same bind checks.
    return bind(root);
  }

  @NonNull
  public static LayoutUserProfileUpdateBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-ID report.
      ConstraintLayout clUserProfileUpdate = (ConstraintLayout) rootView;

      // id is reassigned before each lookup so that after a break it holds the ID that failed. For
      // example, if divider_2 is found but siv_business_card is not, the message names
      // siv_business_card.
      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.siv_business_card;
      SettingItemView sivBusinessCard = ViewBindings.findChildViewById(rootView, id);
      if (sivBusinessCard == null) {
        break missingId;
      }

      id = R.id.siv_doctor_zczs;
      SettingItemView sivDoctorZczs = ViewBindings.findChildViewById(rootView, id);
      if (sivDoctorZczs == null) {
        break missingId;
      }

      id = R.id.siv_doctor_zgz;
      SettingItemView sivDoctorZgz = ViewBindings.findChildViewById(rootView, id);
      if (sivDoctorZgz == null) {
        break missingId;
      }

      id = R.id.siv_doctor_zyz;
      SettingItemView sivDoctorZyz = ViewBindings.findChildViewById(rootView, id);
      if (sivDoctorZyz == null) {
        break missingId;
      }

      id = R.id.siv_good_at;
      SettingItemView sivGoodAt = ViewBindings.findChildViewById(rootView, id);
      if (sivGoodAt == null) {
        break missingId;
      }

      id = R.id.siv_id_card;
      SettingItemView sivIdCard = ViewBindings.findChildViewById(rootView, id);
      if (sivIdCard == null) {
        break missingId;
      }

      id = R.id.siv_introduction;
      SettingItemView sivIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (sivIntroduction == null) {
        break missingId;
      }

      id = R.id.siv_work_student_card;
      SettingItemView sivWorkStudentCard = ViewBindings.findChildViewById(rootView, id);
      if (sivWorkStudentCard == null) {
        break missingId;
      }

      id = R.id.tv_doctor_tip;
      TextView tvDoctorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorTip == null) {
        break missingId;
      }

      id = R.id.tv_user_profile_title;
      TextView tvUserProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProfileTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The argument order must match the
      // constructor, since eight arguments are SettingItemViews and a swap would still compile.
      return new LayoutUserProfileUpdateBinding((ConstraintLayout) rootView, clUserProfileUpdate,
          divider2, sivBusinessCard, sivDoctorZczs, sivDoctorZgz, sivDoctorZyz, sivGoodAt,
          sivIdCard, sivIntroduction, sivWorkStudentCard, tvDoctorTip, tvUserProfileTitle);
    }
    // Turns the int ID into its full resource name for the message, so the failure is readable
    // without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
