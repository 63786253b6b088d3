/*
 * Holds typed references to the close icon, title and two RecyclerViews of the multi-selector
 * layout. Either inflate overload loads the layout and passes its root to bind. bind looks up each
 * required child by id and builds the binding only when all four are found; otherwise it throws,
 * naming the first missing id. The fields are final and set once in the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

/**
 * A view binding class for the layout file R.layout.layout_multi_selector.
 * This class holds references to the views in the layout for easy access.
 */
public final class LayoutMultiSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ImageView for closing the popup.
   */
  @NonNull
  public final ImageView ivClosePop;

  /**
   * The RecyclerView for the left side options.
   */
  @NonNull
  public final RecyclerView rvLeft;

  /**
   * The RecyclerView for the right side options.
   */
  @NonNull
  public final RecyclerView rvRight;

  /**
   * The TextView displaying the title.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field holds a
   * view that was found.
   */
  private LayoutMultiSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClosePop, @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClosePop = ivClosePop;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultiSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind needs; parent still supplies layout params, and the root is added by hand
    // below.
    View root = inflater.inflate(R.layout.layout_multi_selector, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultiSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so after a break id holds the one that failed.
      // Checks run ivClosePop, rvLeft, rvRight, tvTitle, so if both rvLeft and tvTitle are absent
      // the message names rvLeft.
      id = R.id.ivClosePop;
      ImageView ivClosePop = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePop == null) {
        break missingId;
      }

      id = R.id.rvLeft;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rvRight;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutMultiSelectorBinding((ConstraintLayout) rootView, ivClosePop, rvLeft,
          rvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
