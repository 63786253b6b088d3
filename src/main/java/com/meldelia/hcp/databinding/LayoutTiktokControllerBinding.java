package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

/**
 * A view binding class for the layout file R.layout.layout_tiktok_controller.
 * This class holds references to the views in the layout for easy access.
 */
public final class LayoutTiktokControllerBinding implements ViewBinding {
  /**
   * Cast from the root in bind, which also hands the same object out as flLayoutFull.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The TextView displaying the current time.
   */
  @NonNull
  public final TextView currTime;

  /**
   * The FrameLayout root layout for full screen mode.
   */
  @NonNull
  public final FrameLayout flLayoutFull;

  /**
   * The ImageView for closing the full screen view.
   */
  @NonNull
  public final ImageView ivFullClose;

  /**
   * The ImageView for the head icon in the full screen view.
   */
  @NonNull
  public final ImageView ivFullHead;

  /**
   * The ImageView for the like icon.
   */
  @NonNull
  public final ImageView ivLike;

  /**
   * The ImageView for the look icon.
   */
  @NonNull
  public final ImageView ivLook;

  /**
   * The ImageView for the message icon.
   */
  @NonNull
  public final ImageView ivMsg;

  /**
   * The ImageView for the play icon.
   */
  @NonNull
  public final ImageView ivPlay;

  /**
   * The ImageView for the share icon.
   */
  @NonNull
  public final ImageView ivShare;

  /**
   * The LinearLayout for the head section in the full screen view.
   */
  @NonNull
  public final LinearLayout llHeadFull;

  /**
   * The SeekBar for the progress indicator in full screen mode.
   */
  @NonNull
  public final SeekBar progressFull;

  /**
   * The TextView displaying the total time.
   */
  @NonNull
  public final TextView totalTime;

  /**
   * The TextView displaying the title in full screen mode.
   */
  @NonNull
  public final TextView tvFullTitle;

  /**
   * The TextView displaying the like count.
   */
  @NonNull
  public final TextView tvLikeFull;

  /**
   * The TextView displaying the message count.
   */
  @NonNull
  public final TextView tvMsgFull;

  /**
   * The TextView displaying the name.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The TextView displaying the share count.
   */
  @NonNull
  public final TextView tvShareFull;

  /**
   * Takes the root twice, as rootView and as flLayoutFull; both are the same FrameLayout.
   */
  private LayoutTiktokControllerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView currTime, @NonNull FrameLayout flLayoutFull,
      @NonNull ImageView ivFullClose, @NonNull ImageView ivFullHead, @NonNull ImageView ivLike,
      @NonNull ImageView ivLook, @NonNull ImageView ivMsg, @NonNull ImageView ivPlay,
      @NonNull ImageView ivShare, @NonNull LinearLayout llHeadFull,
      @NonNull SeekBar progressFull, @NonNull TextView totalTime, @NonNull TextView tvFullTitle,
      @NonNull TextView tvLikeFull, @NonNull TextView tvMsgFull, @NonNull TextView tvName,
      @NonNull TextView tvShareFull) {
    this.rootView = rootView;
    this.currTime = currTime;
    this.flLayoutFull = flLayoutFull;
    this.ivFullClose = ivFullClose;
    this.ivFullHead = ivFullHead;
    this.ivLike = ivLike;
    this.ivLook = ivLook;
    this.ivMsg = ivMsg;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.llHeadFull = llHeadFull;
    this.progressFull = progressFull;
    this.totalTime = totalTime;
    this.tvFullTitle = tvFullTitle;
    this.tvLikeFull = tvLikeFull;
    this.tvMsgFull = tvMsgFull;
    this.tvName = tvName;
    this.tvShareFull = tvShareFull;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTiktokControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTiktokControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so inflating with a parent
    // and attachToParent false yields a detached view with that parent's layout params.
    View root = inflater.inflate(R.layout.layout_tiktok_controller, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sixteen views are looked up in the order below, and only the first missing id is reported, so
   * fixing one missing view can reveal another on the next run.
   */
  @NonNull
  public static LayoutTiktokControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      // flLayoutFull is the root itself and is cast, not searched for. The cast sits after the
      // curr_time check, so a missing curr_time is reported before a wrong root type is.
      FrameLayout flLayoutFull = (FrameLayout) rootView;

      id = R.id.iv_full_close;
      ImageView ivFullClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFullClose == null) {
        break missingId;
      }

      id = R.id.iv_full_head;
      ImageView ivFullHead = ViewBindings.findChildViewById(rootView, id);
      if (ivFullHead == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_look;
      ImageView ivLook = ViewBindings.findChildViewById(rootView, id);
      if (ivLook == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_head_full;
      // Must be a LinearLayout or a subclass; a mismatched type fails with ClassCastException, not
      // the missing-id exception.
      LinearLayout llHeadFull = ViewBindings.findChildViewById(rootView, id);
      if (llHeadFull == null) {
        break missingId;
      }

      id = R.id.progress_full;
      // The view with this id must be a SeekBar; any other type throws ClassCastException here
      // instead of the missing-view message.
      SeekBar progressFull = ViewBindings.findChildViewById(rootView, id);
      if (progressFull == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_full_title;
      TextView tvFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFullTitle == null) {
        break missingId;
      }

      id = R.id.tv_like_full;
      TextView tvLikeFull = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeFull == null) {
        break missingId;
      }

      id = R.id.tv_msg_full;
      TextView tvMsgFull = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgFull == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_share_full;
      TextView tvShareFull = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFull == null) {
        break missingId;
      }

      // The same root object fills both the rootView and flLayoutFull parameters.
      return new LayoutTiktokControllerBinding((FrameLayout) rootView, currTime, flLayoutFull,
          ivFullClose, ivFullHead, ivLike, ivLook, ivMsg, ivPlay, ivShare, llHeadFull,
          progressFull, totalTime, tvFullTitle, tvLikeFull, tvMsgFull, tvName, tvShareFull);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
