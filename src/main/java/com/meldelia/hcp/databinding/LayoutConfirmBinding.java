/*
 * Gives typed access to the views of the layout_confirm layout: two divider views and three
 * TextViews under a ConstraintLayout root. inflate builds the tree from R.layout.layout_confirm
 * and calls bind. bind finds each child by id and constructs the binding only when all five exist.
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

public final class LayoutConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerH;

  @NonNull
  public final View dividerV;

  @NonNull
  public final TextView tvPopCancel;

  @NonNull
  public final TextView tvPopConfirm;

  @NonNull
  public final TextView tvPopMsg;

  private LayoutConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerH,
      @NonNull View dividerV, @NonNull TextView tvPopCancel, @NonNull TextView tvPopConfirm,
      @NonNull TextView tvPopMsg) {
    this.rootView = rootView;
    this.dividerH = dividerH;
    this.dividerV = dividerV;
    this.tvPopCancel = tvPopCancel;
    this.tvPopConfirm = tvPopConfirm;
    this.tvPopMsg = tvPopMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters without attaching. Attachment is done
    // explicitly just after.
    View root = inflater.inflate(R.layout.layout_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks divider_h, divider_v, tv_pop_cancel, tv_pop_confirm and tv_pop_msg in that order. It
   * throws a NullPointerException for the first one missing, and a ClassCastException if the root
   * is not a ConstraintLayout.
   */
  @NonNull
  public static LayoutConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider_h;
      View dividerH = ViewBindings.findChildViewById(rootView, id);
      if (dividerH == null) {
        break missingId;
      }

      id = R.id.divider_v;
      View dividerV = ViewBindings.findChildViewById(rootView, id);
      if (dividerV == null) {
        break missingId;
      }

      id = R.id.tv_pop_cancel;
      TextView tvPopCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPopCancel == null) {
        break missingId;
      }

      id = R.id.tv_pop_confirm;
      TextView tvPopConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvPopConfirm == null) {
        break missingId;
      }

      id = R.id.tv_pop_msg;
      TextView tvPopMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPopMsg == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new LayoutConfirmBinding((ConstraintLayout) rootView, dividerH, dividerV, tvPopCancel,
          tvPopConfirm, tvPopMsg);
    }
    // The resource name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
