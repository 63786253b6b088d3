/*
 * Binds the views of R.layout.fragment_mine to typed fields: an avatar, ten ConstraintLayout
 * containers, three ImageViews, a NestedScrollView, four SettingItemViews and nine TextViews.
 * inflate creates the layout and hands its root to bind. bind looks up every view by id below that
 * root in field order and constructs the object only after all 28 lookups succeed. The first
 * lookup that returns null stops bind, which then throws a NullPointerException carrying that
 * view's resource name, so no instance with a partial set of views can exist.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;
import com.meldelia.hcp.view.SettingItemView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the 28 required views of R.layout.fragment_mine under a FrameLayout root. An instance
 * exists only once every one of them was found, so no field is ever null.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * The FrameLayout that getRoot returns. It is the view passed to bind, not one looked up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * civAvatar is the first lookup in bind, so a layout missing it fails before any other view is
   * checked.
   */
  @NonNull
  public final CircleImageView civAvatar;

  /**
   * clCollects through clPosts are ten ConstraintLayouts. Only their ids tell them apart, so each
   * is looked up by its own id in bind.
   */
  @NonNull
  public final ConstraintLayout clCollects;

  @NonNull
  public final ConstraintLayout clFollows;

  @NonNull
  public final ConstraintLayout clMineHead;

  @NonNull
  public final ConstraintLayout clMineMember;

  @NonNull
  public final ConstraintLayout clMineTitle;

  @NonNull
  public final ConstraintLayout clMyAccount;

  @NonNull
  public final ConstraintLayout clMyComment;

  @NonNull
  public final ConstraintLayout clMyHistory;

  @NonNull
  public final ConstraintLayout clMyLike;

  @NonNull
  public final ConstraintLayout clPosts;

  /**
   * ivAuthStatus, ivMineEdit and ivUserLevel are plain ImageViews, and the binding sets no image
   * or listener on them.
   */
  @NonNull
  public final ImageView ivAuthStatus;

  @NonNull
  public final ImageView ivMineEdit;

  @NonNull
  public final ImageView ivUserLevel;

  /**
   * bind searches from rootView, so where this NestedScrollView or any other view sits in the tree
   * does not matter to the lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The four SettingItemView fields use the app's own view class from com.meldelia.hcp.view, and
   * bind treats them like any other required view.
   */
  @NonNull
  public final SettingItemView sivDownloadCache;

  @NonNull
  public final SettingItemView sivFeedback;

  @NonNull
  public final SettingItemView sivSetting;

  @NonNull
  public final SettingItemView sivShareApp;

  /**
   * The nine TextView fields run from tvCollectsCount to tvUsername and are the last lookups in
   * bind. One of them is reported missing only when every view before it was found.
   */
  @NonNull
  public final TextView tvCollectsCount;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvFollowsCount;

  @NonNull
  public final TextView tvMemberNow;

  @NonNull
  public final TextView tvMyCommentCount;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvPostsCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  /**
   * Takes the 28 views in the same order as the fields and bind's lookups. Adding a view needs a
   * field, a lookup block in bind and an argument here, all three in matching positions.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView civAvatar,
      @NonNull ConstraintLayout clCollects, @NonNull ConstraintLayout clFollows,
      @NonNull ConstraintLayout clMineHead, @NonNull ConstraintLayout clMineMember,
      @NonNull ConstraintLayout clMineTitle, @NonNull ConstraintLayout clMyAccount,
      @NonNull ConstraintLayout clMyComment, @NonNull ConstraintLayout clMyHistory,
      @NonNull ConstraintLayout clMyLike, @NonNull ConstraintLayout clPosts,
      @NonNull ImageView ivAuthStatus, @NonNull ImageView ivMineEdit,
      @NonNull ImageView ivUserLevel, @NonNull NestedScrollView scrollView,
      @NonNull SettingItemView sivDownloadCache, @NonNull SettingItemView sivFeedback,
      @NonNull SettingItemView sivSetting, @NonNull SettingItemView sivShareApp,
      @NonNull TextView tvCollectsCount, @NonNull TextView tvDepartment,
      @NonNull TextView tvFollowsCount, @NonNull TextView tvMemberNow,
      @NonNull TextView tvMyCommentCount, @NonNull TextView tvPlace, @NonNull TextView tvPostsCount,
      @NonNull TextView tvTitle, @NonNull TextView tvUsername) {
    // Plain stores. The constructor does no checks of its own and relies on bind having found
    // every view.
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.clCollects = clCollects;
    this.clFollows = clFollows;
    this.clMineHead = clMineHead;
    this.clMineMember = clMineMember;
    this.clMineTitle = clMineTitle;
    this.clMyAccount = clMyAccount;
    this.clMyComment = clMyComment;
    this.clMyHistory = clMyHistory;
    this.clMyLike = clMyLike;
    this.clPosts = clPosts;
    this.ivAuthStatus = ivAuthStatus;
    this.ivMineEdit = ivMineEdit;
    this.ivUserLevel = ivUserLevel;
    this.scrollView = scrollView;
    this.sivDownloadCache = sivDownloadCache;
    this.sivFeedback = sivFeedback;
    this.sivSetting = sivSetting;
    this.sivShareApp = sivShareApp;
    this.tvCollectsCount = tvCollectsCount;
    this.tvDepartment = tvDepartment;
    this.tvFollowsCount = tvFollowsCount;
    this.tvMemberNow = tvMemberNow;
    this.tvMyCommentCount = tvMyCommentCount;
    this.tvPlace = tvPlace;
    this.tvPostsCount = tvPostsCount;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the FrameLayout root, typed narrower than ViewBinding's View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params derived from one and is not
   * attached.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the new root rather than parent. Attaching is
    // done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the missing view. The order runs
    // civAvatar to tvUsername, and only the first one absent is reported.
    missingId: {
      // Each findChildViewById result is assigned to a typed local. If the view under an id has
      // another class, that assignment throws ClassCastException instead of taking the
      // missing-view path.
      id = R.id.civAvatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.clCollects;
      ConstraintLayout clCollects = ViewBindings.findChildViewById(rootView, id);
      if (clCollects == null) {
        break missingId;
      }

      id = R.id.clFollows;
      ConstraintLayout clFollows = ViewBindings.findChildViewById(rootView, id);
      if (clFollows == null) {
        break missingId;
      }

      id = R.id.clMineHead;
      ConstraintLayout clMineHead = ViewBindings.findChildViewById(rootView, id);
      if (clMineHead == null) {
        break missingId;
      }

      id = R.id.clMineMember;
      ConstraintLayout clMineMember = ViewBindings.findChildViewById(rootView, id);
      if (clMineMember == null) {
        break missingId;
      }

      id = R.id.clMineTitle;
      ConstraintLayout clMineTitle = ViewBindings.findChildViewById(rootView, id);
      if (clMineTitle == null) {
        break missingId;
      }

      id = R.id.clMyAccount;
      ConstraintLayout clMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (clMyAccount == null) {
        break missingId;
      }

      id = R.id.clMyComment;
      ConstraintLayout clMyComment = ViewBindings.findChildViewById(rootView, id);
      if (clMyComment == null) {
        break missingId;
      }

      id = R.id.clMyHistory;
      ConstraintLayout clMyHistory = ViewBindings.findChildViewById(rootView, id);
      if (clMyHistory == null) {
        break missingId;
      }

      id = R.id.clMyLike;
      ConstraintLayout clMyLike = ViewBindings.findChildViewById(rootView, id);
      if (clMyLike == null) {
        break missingId;
      }

      id = R.id.clPosts;
      ConstraintLayout clPosts = ViewBindings.findChildViewById(rootView, id);
      if (clPosts == null) {
        break missingId;
      }

      id = R.id.ivAuthStatus;
      ImageView ivAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthStatus == null) {
        break missingId;
      }

      id = R.id.ivMineEdit;
      ImageView ivMineEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivMineEdit == null) {
        break missingId;
      }

      id = R.id.ivUserLevel;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      // scrollView is the fifteenth lookup. A missing one is reported only if the avatar, the ten
      // containers and the three images were all found.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sivDownloadCache;
      SettingItemView sivDownloadCache = ViewBindings.findChildViewById(rootView, id);
      if (sivDownloadCache == null) {
        break missingId;
      }

      id = R.id.sivFeedback;
      SettingItemView sivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sivFeedback == null) {
        break missingId;
      }

      id = R.id.sivSetting;
      SettingItemView sivSetting = ViewBindings.findChildViewById(rootView, id);
      if (sivSetting == null) {
        break missingId;
      }

      id = R.id.sivShareApp;
      SettingItemView sivShareApp = ViewBindings.findChildViewById(rootView, id);
      if (sivShareApp == null) {
        break missingId;
      }

      id = R.id.tvCollectsCount;
      TextView tvCollectsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectsCount == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvFollowsCount;
      TextView tvFollowsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowsCount == null) {
        break missingId;
      }

      id = R.id.tvMemberNow;
      TextView tvMemberNow = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNow == null) {
        break missingId;
      }

      id = R.id.tvMyCommentCount;
      TextView tvMyCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCommentCount == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tvPostsCount;
      TextView tvPostsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPostsCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvUsername is the 28th and last lookup; passing it means all views were found and the
      // constructor is reached.
      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type throws ClassCastException.
      return new FragmentMineBinding((FrameLayout) rootView, civAvatar, clCollects, clFollows,
          clMineHead, clMineMember, clMineTitle, clMyAccount, clMyComment, clMyHistory, clMyLike,
          clPosts, ivAuthStatus, ivMineEdit, ivUserLevel, scrollView, sivDownloadCache, sivFeedback,
          sivSetting, sivShareApp, tvCollectsCount, tvDepartment, tvFollowsCount, tvMemberNow,
          tvMyCommentCount, tvPlace, tvPostsCount, tvTitle, tvUsername);
    }
    // Only reached by a break. For example, if tvPlace and tvTitle were both absent, tvPlace is
    // checked first and is the one named, as com.meldelia.hcp:id/tvPlace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
