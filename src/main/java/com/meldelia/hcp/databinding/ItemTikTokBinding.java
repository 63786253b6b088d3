/*
 * Binds the item_tik_tok layout, whose root is a ConstraintLayout, to typed fields for its icons,
 * counters, texts, progress bar, player container and a project EmptyVideoView. inflate builds the
 * view tree and passes its root to bind, and bind can also be called directly on a root inflated
 * elsewhere. bind resolves twenty-one child views in a fixed order, stops at the first one absent
 * and throws with its resource name. Otherwise it builds a binding of final references. The root
 * is held twice: privately for getRoot and publicly as rootView.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;
import com.meldelia.hcp.video.EmptyVideoView;

public final class ItemTikTokBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
   * refers to the same root view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout flPort;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivOpenBtn;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final LinearLayout llLayoutAction;

  @NonNull
  public final LinearLayout llLayoutBtn;

  @NonNull
  public final LinearLayout llVideoFull;

  @NonNull
  public final LinearLayout llWarningLayout;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final SeekBar progress;

  /**
   * Public handle on the root itself. bind fills it from the same view it passes for rootView_, so
   * both fields point at one object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyVideoView tiktokView;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * The first parameter fills rootView_ and rootView2 fills the public rootView. bind passes the
   * same root for both.
   */
  private ItemTikTokBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flPort,
      @NonNull ImageView ivHead, @NonNull ImageView ivLike, @NonNull ImageView ivMsg,
      @NonNull ImageView ivOpenBtn, @NonNull ImageView ivShare, @NonNull ImageView ivThumb,
      @NonNull LinearLayout llLayoutAction, @NonNull LinearLayout llLayoutBtn,
      @NonNull LinearLayout llVideoFull, @NonNull LinearLayout llWarningLayout,
      @NonNull FrameLayout playerContainer, @NonNull SeekBar progress,
      @NonNull ConstraintLayout rootView2, @NonNull EmptyVideoView tiktokView,
      @NonNull TextView tvLikeNum, @NonNull TextView tvLook, @NonNull TextView tvMsgNum,
      @NonNull TextView tvName, @NonNull TextView tvShareNum, @NonNull TextView tvTitle,
      @NonNull TextView tvWarning) {
    this.rootView_ = rootView;
    this.flPort = flPort;
    this.ivHead = ivHead;
    this.ivLike = ivLike;
    this.ivMsg = ivMsg;
    this.ivOpenBtn = ivOpenBtn;
    this.ivShare = ivShare;
    this.ivThumb = ivThumb;
    this.llLayoutAction = llLayoutAction;
    this.llLayoutBtn = llLayoutBtn;
    this.llVideoFull = llVideoFull;
    this.llWarningLayout = llWarningLayout;
    this.playerContainer = playerContainer;
    this.progress = progress;
    this.rootView = rootView2;
    this.tiktokView = tiktokView;
    this.tvLikeNum = tvLikeNum;
    this.tvLook = tvLook;
    this.tvMsgNum = tvMsgNum;
    this.tvName = tvName;
    this.tvShareNum = tvShareNum;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemTikTokBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller adds getRoot to a container later if
    // it needs to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTikTokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is done by the explicit
    // addView below. That means parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_tik_tok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTikTokBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the code after the labelled block knows which view was
    // absent.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. If iv_like and tv_title are both
      // absent, the message names iv_like. Each result is cast to its declared field type, so a
      // view with the right id but the wrong class throws ClassCastException instead.
      id = R.id.fl_port;
      FrameLayout flPort = ViewBindings.findChildViewById(rootView, id);
      if (flPort == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_open_btn;
      ImageView ivOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBtn == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ll_layout_action;
      LinearLayout llLayoutAction = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutAction == null) {
        break missingId;
      }

      id = R.id.ll_layout_btn;
      LinearLayout llLayoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutBtn == null) {
        break missingId;
      }

      id = R.id.ll_video_full;
      LinearLayout llVideoFull = ViewBindings.findChildViewById(rootView, id);
      if (llVideoFull == null) {
        break missingId;
      }

      id = R.id.ll_warning_layout;
      LinearLayout llWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (llWarningLayout == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only after the thirteen lookups before it. A root of the wrong type with
      // one of those ids missing is therefore reported as a missing view, not as a
      // ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // Must resolve to the project's EmptyVideoView class, because the lookup result is cast to
      // that type on assignment.
      id = R.id.tiktok_View;
      EmptyVideoView tiktokView = ViewBindings.findChildViewById(rootView, id);
      if (tiktokView == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_look;
      TextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_share_num;
      TextView tvShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Both root parameters receive the same view. It is cast once more here for the first
      // parameter.
      return new ItemTikTokBinding((ConstraintLayout) rootView, flPort, ivHead, ivLike, ivMsg,
          ivOpenBtn, ivShare, ivThumb, llLayoutAction, llLayoutBtn, llVideoFull, llWarningLayout,
          playerContainer, progress, rootView2, tiktokView, tvLikeNum, tvLook, tvMsgNum, tvName,
          tvShareNum, tvTitle, tvWarning);
    }
    // Only reached after a break. The last assigned id becomes a full resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
