/*
 * Turns the inflated login layout into typed view references. Both inflate methods inflate the
 * layout and hand its root to bind. bind looks up each of the fourteen ids in turn and calls the
 * private constructor only when all of them are found, so every instance has all its fields
 * non-null. At the first id that is not found it leaves the labelled block and throws a
 * NullPointerException naming that id's resource. The fields are final and set once, so a binding
 * keeps no other state.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

/**
 * Holds the fourteen views of R.layout.activity_login under a ConstraintLayout root. One layout
 * serves every login mode; LoginActivity hides the views a mode does not use, so all of them are
 * required here.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbLoginPwd;

  @NonNull
  public final CheckBox cbLoginXy;

  @NonNull
  public final View dividerCode;

  @NonNull
  public final View dividerPwd;

  @NonNull
  public final EditText etLoginCode;

  @NonNull
  public final EditText etLoginMobile;

  @NonNull
  public final EditText etLoginPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCodeTip;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvGetLoginCode;

  @NonNull
  public final TextView tvLoginAction;

  @NonNull
  public final TextView tvLoginOther;

  @NonNull
  public final TextView tvLoginTerms;

  /**
   * Private, so bind is the only way to get an instance and it passes in only views it has found.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbLoginPwd,
      @NonNull CheckBox cbLoginXy, @NonNull View dividerCode, @NonNull View dividerPwd,
      @NonNull EditText etLoginCode, @NonNull EditText etLoginMobile, @NonNull EditText etLoginPwd,
      @NonNull ImageView ivBack, @NonNull TextView tvCodeTip, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvGetLoginCode, @NonNull TextView tvLoginAction,
      @NonNull TextView tvLoginOther, @NonNull TextView tvLoginTerms) {
    this.rootView = rootView;
    this.cbLoginPwd = cbLoginPwd;
    this.cbLoginXy = cbLoginXy;
    this.dividerCode = dividerCode;
    this.dividerPwd = dividerPwd;
    this.etLoginCode = etLoginCode;
    this.etLoginMobile = etLoginMobile;
    this.etLoginPwd = etLoginPwd;
    this.ivBack = ivBack;
    this.tvCodeTip = tvCodeTip;
    this.tvForgetPwd = tvForgetPwd;
    this.tvGetLoginCode = tvGetLoginCode;
    this.tvLoginAction = tvLoginAction;
    this.tvLoginOther = tvLoginOther;
    this.tvLoginTerms = tvLoginTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent LayoutParams are built from the root's layout attributes until
    // the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the root itself: when attaching, LayoutInflater
    // returns the parent rather than the layout's root, and bind needs the layout's root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    // A view missing from the inflated layout makes bind throw here, before the caller gets any
    // binding.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw after the block can name the view that failed.
    int id;
    // Lookups run in field order, cb_login_pwd first and tv_login_terms last; id always names the
    // view being looked up, so a break reports the first one missing.
    missingId: {
      id = R.id.cb_login_pwd;
      // Searches the views below rootView, so a matching view anywhere in that tree counts, while
      // rootView itself is never matched.
      CheckBox cbLoginPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginPwd == null) {
        // Jumps past the return to the throw after the block, with id still holding cb_login_pwd.
        break missingId;
      }

      id = R.id.cb_login_xy;
      CheckBox cbLoginXy = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginXy == null) {
        break missingId;
      }

      id = R.id.divider_code;
      View dividerCode = ViewBindings.findChildViewById(rootView, id);
      if (dividerCode == null) {
        break missingId;
      }

      id = R.id.divider_pwd;
      View dividerPwd = ViewBindings.findChildViewById(rootView, id);
      if (dividerPwd == null) {
        break missingId;
      }

      id = R.id.et_login_code;
      EditText etLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginCode == null) {
        break missingId;
      }

      id = R.id.et_login_mobile;
      EditText etLoginMobile = ViewBindings.findChildViewById(rootView, id);
      if (etLoginMobile == null) {
        break missingId;
      }

      id = R.id.et_login_pwd;
      EditText etLoginPwd = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPwd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_code_tip;
      TextView tvCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTip == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_get_login_code;
      TextView tvGetLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetLoginCode == null) {
        break missingId;
      }

      id = R.id.tv_login_action;
      TextView tvLoginAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAction == null) {
        break missingId;
      }

      id = R.id.tv_login_other;
      TextView tvLoginOther = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOther == null) {
        break missingId;
      }

      // The last lookup; once it succeeds, control reaches the return below and the throw is
      // skipped.
      id = R.id.tv_login_terms;
      TextView tvLoginTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTerms == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbLoginPwd, cbLoginXy,
          dividerCode, dividerPwd, etLoginCode, etLoginMobile, etLoginPwd, ivBack, tvCodeTip,
          tvForgetPwd, tvGetLoginCode, tvLoginAction, tvLoginOther, tvLoginTerms);
    }
    // getResourceName gives the full "package:type/entry" name, for example
    // "com.meldelia.hcp:id/tv_login_terms" when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflate and other callers pass it on without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
