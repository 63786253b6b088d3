/*
 * Binds five views of a VideoDetailFragment from the source view into its fields, through
 * Utils.findRequiredViewAsType, which fails when an id is missing or has the wrong view type.
 * unbind nulls those fields and drops the target.
 */
package com.dorbevan.android.yunpay.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.android.yunpay.R;
import com.google.android.material.tabs.TabLayout;

public class VideoDetailFragment_ViewBinding implements Unbinder {
  private VideoDetailFragment target;

  @UiThread
  public VideoDetailFragment_ViewBinding(VideoDetailFragment target, View source) {
    this.target = target;

    target.layout_collections = Utils.findRequiredViewAsType(source, R.id.layout_collections, "field 'layout_collections'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.im_live_expand = Utils.findRequiredViewAsType(source, R.id.im_expanded, "field 'im_live_expand'", ImageView.class);
    target.live_collection_rc = Utils.findRequiredViewAsType(source, R.id.live_collection_rc, "field 'live_collection_rc'", RecyclerView.class);
    target.layout_video_info = Utils.findRequiredViewAsType(source, R.id.layout_video_info, "field 'layout_video_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailFragment target = this.target;
    // Because target is cleared after the first call, a second unbind throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_collections = null;
    target.tabLayout = null;
    target.im_live_expand = null;
    target.live_collection_rc = null;
    target.layout_video_info = null;
  }
}
