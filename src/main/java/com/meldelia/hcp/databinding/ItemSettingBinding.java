/*
 * Binds the views of the item_setting layout to typed fields, so callers reach them without
 * repeated lookups. A binding comes either from inflate, which inflates the layout and hands its
 * root to bind, or from bind called on a root inflated elsewhere. bind checks each required child
 * in a fixed order and stops at the first one absent, throwing with its resource name. Otherwise
 * it stores final references for the life of the binding.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

public final class ItemSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as clContainer, since bind casts the root once and
   * passes it for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivLeftImage;

  @NonNull
  public final ImageView ivRightImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvSubContent;

  @NonNull
  public final View vDivider;

  private ItemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull EditText etContent,
      @NonNull ImageView ivLeftImage, @NonNull ImageView ivRightImage,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvStar,
      @NonNull TextView tvSubContent, @NonNull View vDivider) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.etContent = etContent;
    this.ivLeftImage = ivLeftImage;
    this.ivRightImage = ivRightImage;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvStar = tvStar;
    this.tvSubContent = tvSubContent;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the root. Attaching is left to the explicit addView below, so parent must be
    // non-null whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // absent.
    int id;
    missingId: {
      // The root itself serves as the container. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any child is checked.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.et_content;
      // Lookups run in this order and stop at the first null. If both tv_name and tv_star are
      // absent, the error names tv_name and tv_star is never looked up.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_left_image;
      ImageView ivLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftImage == null) {
        break missingId;
      }

      id = R.id.iv_right_image;
      ImageView ivRightImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tv_sub_content;
      TextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ItemSettingBinding((ConstraintLayout) rootView, clContainer, etContent,
          ivLeftImage, ivRightImage, tvContent, tvName, tvStar, tvSubContent, vDivider);
    }
    // Reached only through a break. It turns the remembered id into its full resource name, of the
    // form package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
