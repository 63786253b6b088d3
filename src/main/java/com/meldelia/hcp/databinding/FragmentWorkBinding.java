/*
 * Holds typed references to the views of the fragment_work layout, whose root is a FrameLayout, so
 * callers reach its 23 inner views without repeated id lookups. Callers either inflate the layout
 * through one of the inflate overloads, both of which end in bind, or pass an already inflated
 * root straight to bind. bind looks up each required id beneath the root in a fixed order and then
 * either builds the binding or throws on the first id it cannot find. Every public field is final
 * and was checked for null before construction, so callers need no null checks on them.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;
import com.meldelia.hcp.view.BadgeFrameView;

public final class FragmentWorkBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed only through getRoot, which returns it typed
   * as FrameLayout rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BadgeFrameView badgeContainer;

  @NonNull
  public final LinearLayout chatLinearlayout;

  @NonNull
  public final TextView chatMore;

  @NonNull
  public final TextView chatOnline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llAllSend;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llMyPatient;

  @NonNull
  public final LinearLayout llMyzsData;

  @NonNull
  public final LinearLayout llNoMore;

  @NonNull
  public final LinearLayout llSearchData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlNotice;

  @NonNull
  public final ImageView tabContentImage;

  @NonNull
  public final TextView tabContentText;

  @NonNull
  public final TextView tvDotFen;

  @NonNull
  public final TextView tvMainFen;

  @NonNull
  public final TextView tvNearContent;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvYesContent;

  /**
   * viewDot and viewDotChatmy are held as plain View, so callers get only View methods on them
   * unless they cast.
   */
  @NonNull
  public final View viewDot;

  @NonNull
  public final View viewDotChatmy;

  private FragmentWorkBinding(@NonNull FrameLayout rootView,
      @NonNull BadgeFrameView badgeContainer, @NonNull LinearLayout chatLinearlayout,
      @NonNull TextView chatMore, @NonNull TextView chatOnline, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llAllSend, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llInvite,
      @NonNull LinearLayout llMyPatient, @NonNull LinearLayout llMyzsData,
      @NonNull LinearLayout llNoMore, @NonNull LinearLayout llSearchData,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlNotice,
      @NonNull ImageView tabContentImage, @NonNull TextView tabContentText,
      @NonNull TextView tvDotFen, @NonNull TextView tvMainFen, @NonNull TextView tvNearContent,
      @NonNull TextView tvUnit, @NonNull TextView tvYesContent, @NonNull View viewDot,
      @NonNull View viewDotChatmy) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.chatLinearlayout = chatLinearlayout;
    this.chatMore = chatMore;
    this.chatOnline = chatOnline;
    this.ivAvatar = ivAvatar;
    this.llAllSend = llAllSend;
    this.llEmpty = llEmpty;
    this.llInvite = llInvite;
    this.llMyPatient = llMyPatient;
    this.llMyzsData = llMyzsData;
    this.llNoMore = llNoMore;
    this.llSearchData = llSearchData;
    this.recyclerView = recyclerView;
    this.rlNotice = rlNotice;
    this.tabContentImage = tabContentImage;
    this.tabContentText = tabContentText;
    this.tvDotFen = tvDotFen;
    this.tvMainFen = tvMainFen;
    this.tvNearContent = tvNearContent;
    this.tvUnit = tvUnit;
    this.tvYesContent = tvYesContent;
    this.viewDot = viewDot;
    this.viewDotChatmy = viewDotChatmy;
  }

  /**
   * Returns the same FrameLayout object that was passed to bind, with the narrower return type
   * that the ViewBinding contract allows.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without layout params from a parent and is left
   * unattached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachment is wanted. Passing the parent still lets the
    // inflater build layout params for it, and the call returns the layout's own root rather than
    // the parent, which the FrameLayout cast in bind needs.
    View root = inflater.inflate(R.layout.fragment_work, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block gives failure a single exit: any null lookup breaks out, skipping the
    // constructor call, and control falls through to the exception below with id still holding the
    // id that failed.
    missingId: {
      id = R.id.badge_container;
      // findChildViewById searches the views beneath rootView, and its generic result is cast to
      // the declared type at this assignment. A view of a different class under this id throws
      // ClassCastException here rather than breaking out.
      BadgeFrameView badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.chat_linearlayout;
      LinearLayout chatLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLinearlayout == null) {
        break missingId;
      }

      id = R.id.chat_more;
      TextView chatMore = ViewBindings.findChildViewById(rootView, id);
      if (chatMore == null) {
        break missingId;
      }

      id = R.id.chat_online;
      TextView chatOnline = ViewBindings.findChildViewById(rootView, id);
      if (chatOnline == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_all_send;
      LinearLayout llAllSend = ViewBindings.findChildViewById(rootView, id);
      if (llAllSend == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.ll_my_patient;
      LinearLayout llMyPatient = ViewBindings.findChildViewById(rootView, id);
      if (llMyPatient == null) {
        break missingId;
      }

      id = R.id.ll_myzs_data;
      LinearLayout llMyzsData = ViewBindings.findChildViewById(rootView, id);
      if (llMyzsData == null) {
        break missingId;
      }

      id = R.id.ll_no_more;
      LinearLayout llNoMore = ViewBindings.findChildViewById(rootView, id);
      if (llNoMore == null) {
        break missingId;
      }

      id = R.id.ll_search_data;
      LinearLayout llSearchData = ViewBindings.findChildViewById(rootView, id);
      if (llSearchData == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_notice;
      RelativeLayout rlNotice = ViewBindings.findChildViewById(rootView, id);
      if (rlNotice == null) {
        break missingId;
      }

      id = R.id.tab_content_image;
      ImageView tabContentImage = ViewBindings.findChildViewById(rootView, id);
      if (tabContentImage == null) {
        break missingId;
      }

      id = R.id.tab_content_text;
      TextView tabContentText = ViewBindings.findChildViewById(rootView, id);
      if (tabContentText == null) {
        break missingId;
      }

      id = R.id.tv_dot_fen;
      TextView tvDotFen = ViewBindings.findChildViewById(rootView, id);
      if (tvDotFen == null) {
        break missingId;
      }

      id = R.id.tv_main_fen;
      TextView tvMainFen = ViewBindings.findChildViewById(rootView, id);
      if (tvMainFen == null) {
        break missingId;
      }

      id = R.id.tv_near_content;
      TextView tvNearContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNearContent == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_yes_content;
      TextView tvYesContent = ViewBindings.findChildViewById(rootView, id);
      if (tvYesContent == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      id = R.id.view_dot_chatmy;
      View viewDotChatmy = ViewBindings.findChildViewById(rootView, id);
      if (viewDotChatmy == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException at this cast, even
      // after all 23 lookups have succeeded.
      return new FragmentWorkBinding((FrameLayout) rootView, badgeContainer, chatLinearlayout,
          chatMore, chatOnline, ivAvatar, llAllSend, llEmpty, llInvite, llMyPatient, llMyzsData,
          llNoMore, llSearchData, recyclerView, rlNotice, tabContentImage, tabContentText,
          tvDotFen, tvMainFen, tvNearContent, tvUnit, tvYesContent, viewDot, viewDotChatmy);
    }
    // Reached only through a break, so id is the first missing view in lookup order. For example,
    // if chat_more and tv_unit were both absent, only chat_more is reported, by its full name in
    // the package:id/chat_more form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
