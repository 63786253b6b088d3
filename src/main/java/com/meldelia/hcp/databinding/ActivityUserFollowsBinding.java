/*
 * Binds the activity_user_follows layout, whose root is a ConstraintLayout, to three typed fields:
 * a SmartRefreshLayout, a RecyclerView and a CommonTitleBar. The inflate overloads inflate the
 * layout, optionally attach the root to parent, and pass it to bind. bind looks up the three views
 * by id in a fixed order. It either builds the binding or throws an exception naming the first id
 * it could not find.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class ActivityUserFollowsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvFollows;

  @NonNull
  public final CommonTitleBar titleBar;

  private ActivityUserFollowsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvFollows,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvFollows = rvFollows;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFollowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params during inflation. When attachToParent is true it
   * must also be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityUserFollowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_follows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFollowsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after any break it holds the id of the missing view
    // for the message below.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvFollows;
      RecyclerView rvFollows = ViewBindings.findChildViewById(rootView, id);
      if (rvFollows == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all three views were found; rootView must be a ConstraintLayout, or
      // this cast fails.
      return new ActivityUserFollowsBinding((ConstraintLayout) rootView, refreshLayout, rvFollows,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking rvFollows fails here with a message ending in id/rvFollows,
    // after refreshLayout was already found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
