/*
 * Binds the activity_user_profile layout, rooted in a LinearLayout, to ten typed fields: a
 * CircleImageView, a FrameLayout, two ImageViews, a SmartRefreshLayout, a RecyclerView and four
 * TextViews. The inflate overloads inflate the layout, attach the root to parent only on request,
 * and pass it to bind. bind looks up every field's view by id, in declaration order. Only when all
 * ten are present does it call the private constructor; otherwise it throws with the name of the
 * first missing id.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * same view objects it was built with.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed a
   * null check.
   */
  private ActivityUserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull FrameLayout flTitle, @NonNull ImageView ivBack,
      @NonNull ImageView ivShare, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvVideo, @NonNull TextView tvFansCount, @NonNull TextView tvFollow,
      @NonNull TextView tvInfo, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.flTitle = flTitle;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.refreshLayout = refreshLayout;
    this.rvVideo = rvVideo;
    this.tvFansCount = tvFansCount;
    this.tvFollow = tvFollow;
    this.tvInfo = tvInfo;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the root that bind received, typed to match the cast applied there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root is detached and gets no
   * parent-based layout params.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The third argument to inflate is false even when attaching is requested; attaching is done by
   * the explicit addView below, which needs a non-null parent.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // The root joins parent before bind validates it, so a later lookup failure leaves it already
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For example, if ivShare and tvInfo are both missing, the exception
   * names ivShare, because its check comes first and skips the rest.
   */
  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break leaves this block, id still names the view
    // that was not found.
    missingId: {
      id = R.id.civAvatar;
      // The generic lookup is cast by assignment. A view with id civAvatar that is not a
      // CircleImageView throws ClassCastException here rather than reaching the null check.
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvVideo;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tvFansCount;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout fails this
      // cast.
      return new ActivityUserProfileBinding((LinearLayout) rootView, civAvatar, flTitle, ivBack,
          ivShare, refreshLayout, rvVideo, tvFansCount, tvFollow, tvInfo, tvUsername);
    }
    // The resource name, e.g. "com.meldelia.hcp:id/rvVideo", makes the failure readable instead of
    // a bare int id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate overloads never return a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
