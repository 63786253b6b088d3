/*
 * Wraps the layout_form_red layout, whose root is itself a BadgeFrameView. The inflate overloads
 * build the tree from R.layout.layout_form_red and hand it to bind. bind needs no child lookups,
 * because both fields refer to the root view.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldelia.hcp.R;
import com.meldelia.hcp.view.BadgeFrameView;

public final class LayoutFormRedBinding implements ViewBinding {
  @NonNull
  private final BadgeFrameView rootView;

  @NonNull
  public final BadgeFrameView badgeContainer;

  private LayoutFormRedBinding(@NonNull BadgeFrameView rootView,
      @NonNull BadgeFrameView badgeContainer) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
  }

  @Override
  @NonNull
  public BadgeFrameView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_form_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormRedBinding bind(@NonNull View rootView) {
    // An explicit null check, because this bind performs no lookup that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // badgeContainer is the root view itself, not a child. A root of any other type throws a
    // ClassCastException here.
    BadgeFrameView badgeContainer = (BadgeFrameView) rootView;

    return new LayoutFormRedBinding((BadgeFrameView) rootView, badgeContainer);
  }
}
