/*
 * Binds the video_msg_pop layout, a LinearLayout root carrying a comment panel. The panel has a
 * title and close icon, a SmartRefreshLayout with a RecyclerView, an empty-state image, and a
 * bottom bar with a reply input, reply icon and submit text. inflate builds the tree and hands it
 * to bind, which resolves eleven required children in a fixed order. It passes them all to the
 * private constructor, or throws a NullPointerException naming the first missing one.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.R;

/**
 * View binding for the {@code video_msg_pop} layout.
 */
public final class VideoMsgPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayoutCompat commentBottomBar;

  @NonNull
  public final TextView commitReply;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final EditText edReply;

  @NonNull
  public final RecyclerView expandedRecyclerview;

  @NonNull
  public final ImageView imReply;

  @NonNull
  public final ImageView noComments;

  /**
   * This field is typed with the third-party refresh container class, so the layout must declare
   * that class (or a subclass) under this id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so any widget with this id is accepted; only its presence is checked.
   */
  @NonNull
  public final View topview;

  private VideoMsgPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayoutCompat commentBottomBar, @NonNull TextView commitReply,
      @NonNull LinearLayout contentView, @NonNull EditText edReply,
      @NonNull RecyclerView expandedRecyclerview, @NonNull ImageView imReply,
      @NonNull ImageView noComments, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView title, @NonNull View topview) {
    this.rootView = rootView;
    this.close = close;
    this.commentBottomBar = commentBottomBar;
    this.commitReply = commitReply;
    this.contentView = contentView;
    this.edReply = edReply;
    this.expandedRecyclerview = expandedRecyclerview;
    this.imReply = imReply;
    this.noComments = noComments;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.topview = topview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoMsgPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMsgPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; when attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.video_msg_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMsgPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the failing view. For
    // example, if ed_reply is missing, the loop stops there and later views such as title are
    // never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.comment_bottom_bar;
      LinearLayoutCompat commentBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBottomBar == null) {
        break missingId;
      }

      id = R.id.commit_reply;
      TextView commitReply = ViewBindings.findChildViewById(rootView, id);
      if (commitReply == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.ed_reply;
      EditText edReply = ViewBindings.findChildViewById(rootView, id);
      if (edReply == null) {
        break missingId;
      }

      id = R.id.expanded_recyclerview;
      RecyclerView expandedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (expandedRecyclerview == null) {
        break missingId;
      }

      id = R.id.im_reply;
      ImageView imReply = ViewBindings.findChildViewById(rootView, id);
      if (imReply == null) {
        break missingId;
      }

      id = R.id.no_comments;
      ImageView noComments = ViewBindings.findChildViewById(rootView, id);
      if (noComments == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // findChildViewById's result is cast to the declared type on assignment, so a view with this
      // id of another class throws ClassCastException here rather than reporting it as missing.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topview;
      // Only a null result leaves the block; any view type satisfies this lookup.
      View topview = ViewBindings.findChildViewById(rootView, id);
      if (topview == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; the root must be a LinearLayout for the cast.
      return new VideoMsgPopBinding((LinearLayout) rootView, close, commentBottomBar, commitReply,
          contentView, edReply, expandedRecyclerview, imReply, noComments, refreshLayout, title,
          topview);
    }
    // Converts the failing numeric id to its resource name, so the message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
