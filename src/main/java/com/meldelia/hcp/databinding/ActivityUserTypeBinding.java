/*
 * Binds the views of R.layout.activity_user_type, whose root and three cards are
 * ConstraintLayouts, to typed fields. Either inflate call creates the layout and passes its root
 * to bind. bind finds each view by id below that root in a fixed order and constructs the binding
 * only when all five are present. Otherwise bind throws a NullPointerException naming the first
 * absent view, so no field of a returned instance is null.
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
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Holds the five required views of R.layout.activity_user_type under a ConstraintLayout root: the
 * title bar, the three role cards and the next button.
 */
public final class ActivityUserTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clTE, clTM and clTMs share one type, so only their ids tell them apart, and bind looks each up
   * by its own id.
   */
  @NonNull
  public final ConstraintLayout clTE;

  @NonNull
  public final ConstraintLayout clTM;

  @NonNull
  public final ConstraintLayout clTMs;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  /**
   * Stores what bind found, in bind's order. It is private, so bind is the only way to get an
   * instance.
   */
  private ActivityUserTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTE, @NonNull ConstraintLayout clTM,
      @NonNull ConstraintLayout clTMs, @NonNull CommonTitleBar titleBar, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.clTE = clTE;
    this.clTM = clTM;
    this.clTMs = clTMs;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. parent, if given, is used by LayoutInflater for the root's
    // layout params. It must be non-null when attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_user_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTypeBinding bind(@NonNull View rootView) {
    int id;
    // The order runs clTE, clTM, clTMs, titleBar, tv_next, and only the first one absent is
    // reported; id always holds the id of the lookup that failed.
    missingId: {
      id = R.id.clTE;
      ConstraintLayout clTE = ViewBindings.findChildViewById(rootView, id);
      if (clTE == null) {
        break missingId;
      }

      id = R.id.clTM;
      ConstraintLayout clTM = ViewBindings.findChildViewById(rootView, id);
      if (clTM == null) {
        break missingId;
      }

      id = R.id.clTMs;
      ConstraintLayout clTMs = ViewBindings.findChildViewById(rootView, id);
      if (clTMs == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityUserTypeBinding((ConstraintLayout) rootView, clTE, clTM, clTMs, titleBar,
          tvNext);
    }
    // getResourceName gives the full resource name, for example com.meldelia.hcp:id/clTM, which
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
