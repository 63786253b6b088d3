/*
 * Connects TabFragment's view fields and its click handler to the inflated layout; TabFragment's
 * ButterKnife.bind(this, view) call constructs it. The constructor looks up 19 views by id and
 * assigns them to the fragment's fields. It also attaches a listener to 12 views, each of which
 * forwards to viewClick. The views that get listeners are kept in this object's own fields so that
 * unbind can detach them. unbind clears every field and listener, and only one call succeeds.
 */
package com.meldelia.hcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TabFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private TabFragment target;

  /**
   * This and the following view fields exist only so unbind can remove their click listeners.
   */
  private View layoutHeadVistorView;

  private View goEditRiqiView;

  private View btSettingView;

  private View btFankuiView;

  private View layoutWdzhView;

  private View layoutZxfszView;

  private View layoutWdscView;

  private View layoutWdzjView;

  private View layoutWdplView;

  private View layoutWddzView;

  private View layoutXzhcView;

  private View layoutShareView;

  /**
   * Each lookup throws, with a message naming the field or method, if source lacks that id or the
   * view has the wrong type. A layout missing any of these ids therefore fails when bound, not
   * later.
   */
  public TabFragment_ViewBinding(final TabFragment target, View source) {
    this.target = target;

    View view;
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", ConstraintLayout.class);
    target.go_varify = Utils.findRequiredViewAsType(source, R.id.go_varify, "field 'go_varify'", ImageView.class);
    // layout_head_vistor is both a field and a click target, so it is found once, cast for the
    // field and given a listener. go_edit_riqi follows the same pattern below.
    view = Utils.findRequiredView(source, R.id.layout_head_vistor, "field 'layout_head_vistor' and method 'viewClick'");
    target.layout_head_vistor = Utils.castView(view, R.id.layout_head_vistor, "field 'layout_head_vistor'", ConstraintLayout.class);
    layoutHeadVistorView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, before the click
    // reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // tv_wrz through tv_bottom_mouth are plain fields with no listener. Each is cast to the type
    // declared in the fragment.
    target.tv_wrz = Utils.findRequiredViewAsType(source, R.id.tv_wrz, "field 'tv_wrz'", TextView.class);
    target.tv_name_vistor = Utils.findRequiredViewAsType(source, R.id.tv_name_vistor, "field 'tv_name_vistor'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_adapter = Utils.findRequiredViewAsType(source, R.id.tv_adapter, "field 'tv_adapter'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.im_head_vistor = Utils.findRequiredViewAsType(source, R.id.im_head_vistor, "field 'im_head_vistor'", ImageView.class);
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
    target.tv_mouth = Utils.findRequiredViewAsType(source, R.id.tv_mouth, "field 'tv_mouth'", TextView.class);
    target.layout_riqi = Utils.findRequiredViewAsType(source, R.id.layout_riqi, "field 'layout_riqi'", LinearLayout.class);
    target.layout_week = Utils.findRequiredViewAsType(source, R.id.layout_week, "field 'layout_week'", LinearLayout.class);
    target.layout_am = Utils.findRequiredViewAsType(source, R.id.layout_am, "field 'layout_am'", LinearLayout.class);
    target.layout_pm = Utils.findRequiredViewAsType(source, R.id.layout_pm, "field 'layout_pm'", LinearLayout.class);
    target.layout_night = Utils.findRequiredViewAsType(source, R.id.layout_night, "field 'layout_night'", LinearLayout.class);
    target.tv_bottom_mouth = Utils.findRequiredViewAsType(source, R.id.tv_bottom_mouth, "field 'tv_bottom_mouth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_edit_riqi, "field 'go_edit_riqi' and method 'viewClick'");
    target.go_edit_riqi = Utils.castView(view, R.id.go_edit_riqi, "field 'go_edit_riqi'", ImageView.class);
    goEditRiqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The remaining ten views are click targets only. Each is looked up, kept for unbind, and
    // forwarded to viewClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.bt_setting, "method 'viewClick'");
    btSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fankui, "method 'viewClick'");
    btFankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdzh, "method 'viewClick'");
    layoutWdzhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_zxfsz, "method 'viewClick'");
    layoutZxfszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdsc, "method 'viewClick'");
    layoutWdscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdzj, "method 'viewClick'");
    layoutWdzjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdpl, "method 'viewClick'");
    layoutWdplView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wddz, "method 'viewClick'");
    layoutWddzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xzhc, "method 'viewClick'");
    layoutXzhcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'viewClick'");
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the fields can still be cleared after this.target is set to null.
    TabFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its view references. Any later read of them sees
    // null.
    target.layoutHead = null;
    target.go_varify = null;
    target.layout_head_vistor = null;
    target.tv_wrz = null;
    target.tv_name_vistor = null;
    target.tv_name = null;
    target.tv_adapter = null;
    target.tv_hospital = null;
    target.tv_title = null;
    target.im_head_vistor = null;
    target.im_head = null;
    target.tv_mouth = null;
    target.layout_riqi = null;
    target.layout_week = null;
    target.layout_am = null;
    target.layout_pm = null;
    target.layout_night = null;
    target.tv_bottom_mouth = null;
    target.go_edit_riqi = null;

    // Removing each listener drops the reference to the fragment that it holds through target.
    layoutHeadVistorView.setOnClickListener(null);
    layoutHeadVistorView = null;
    goEditRiqiView.setOnClickListener(null);
    goEditRiqiView = null;
    btSettingView.setOnClickListener(null);
    btSettingView = null;
    btFankuiView.setOnClickListener(null);
    btFankuiView = null;
    layoutWdzhView.setOnClickListener(null);
    layoutWdzhView = null;
    layoutZxfszView.setOnClickListener(null);
    layoutZxfszView = null;
    layoutWdscView.setOnClickListener(null);
    layoutWdscView = null;
    layoutWdzjView.setOnClickListener(null);
    layoutWdzjView = null;
    layoutWdplView.setOnClickListener(null);
    layoutWdplView = null;
    layoutWddzView.setOnClickListener(null);
    layoutWddzView = null;
    layoutXzhcView.setOnClickListener(null);
    layoutXzhcView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
  }
}
