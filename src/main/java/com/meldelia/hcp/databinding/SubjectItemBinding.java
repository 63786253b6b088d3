/*
 * Binds the subject_item layout, a LinearLayout root holding an EditText, an ImageView, a plain
 * View, a RelativeLayout and a TextView, each exposed as a final field. inflate inflates the
 * layout and passes the root to bind. bind looks up the five children by ID and builds the binding
 * only if all are found. Otherwise it throws, naming the first missing ID.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

public final class SubjectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Typed as plain View, so any view class with the line ID satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlSelectLayout;

  @NonNull
  public final TextView tvName;

  private SubjectItemBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivSelect, @NonNull View line, @NonNull RelativeLayout rlSelectLayout,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivSelect = ivSelect;
    this.line = line;
    this.rlSelectLayout = rlSelectLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.subject_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // The lookup order is et_input, iv_select, line, rl_select_layout, tv_name. If iv_select and
      // tv_name are both missing, the message names iv_select.
      id = R.id.et_input;
      // The lookup's result is cast to the declared type on assignment, so a view with et_input
      // that is not an EditText throws ClassCastException here, not the missing-ID error.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_select_layout;
      RelativeLayout rlSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found.
      return new SubjectItemBinding((LinearLayout) rootView, etInput, ivSelect, line,
          rlSelectLayout, tvName);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
