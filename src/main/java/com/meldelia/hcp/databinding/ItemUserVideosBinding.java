/*
 * Binds the item_user_videos layout, whose root is a CardView, to typed fields for an inner
 * ConstraintLayout, a view-count FrameLayout, a cover image and two text views. inflate creates
 * the tree and passes its root to bind, and bind may also wrap a root inflated elsewhere. All five
 * children are required, and bind throws naming the first one absent in its lookup order.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

public final class ItemUserVideosBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView. It is set only from bind's cast of the root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final FrameLayout flViewCount;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCount;

  private ItemUserVideosBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clVideo,
      @NonNull FrameLayout flViewCount, @NonNull ImageView ivCover, @NonNull TextView tvTitle,
      @NonNull TextView tvViewCount) {
    this.rootView = rootView;
    this.clVideo = clVideo;
    this.flViewCount = flViewCount;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the root free to be added
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in addView below. For that reason
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserVideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Remembers each id before its lookup and stops at the first null. If clVideo and ivCover
      // are both absent, the error names clVideo.
      id = R.id.clVideo;
      ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
      if (clVideo == null) {
        break missingId;
      }

      id = R.id.flViewCount;
      FrameLayout flViewCount = ViewBindings.findChildViewById(rootView, id);
      if (flViewCount == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // The CardView cast comes after every lookup succeeds. A root of another type with all
      // children present throws ClassCastException here.
      return new ItemUserVideosBinding((CardView) rootView, clVideo, flViewCount, ivCover, tvTitle,
          tvViewCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
