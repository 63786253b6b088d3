/*
 * Connects HomeFragment's view fields and click handlers to an inflated layout. The constructor
 * finds each required view by id, assigns viewPager, viewDot and expandView on the fragment, and
 * routes clicks on the scan, search, notice and fab views to goToScan, goToSearch, goToMsg and
 * getFab. unbind undoes all of this and may run only once; a second call throws.
 */
package com.meldelia.hcp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbevan.android.yunpay.view.TabLayoutExpandView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The click-bound views are kept so that unbind can remove their listeners.
   */
  private View goScanView;

  private View searchView;

  private View noticeView;

  private View fabView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // A missing view throws, and the message names the quoted field or method.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", ViewPager2.class);
    target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
    target.expandView = Utils.findRequiredViewAsType(source, R.id.tab_layout_expand, "field 'expandView'", TabLayoutExpandView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.go_scan, "method 'goToScan'");
    goScanView = view;
    // The debouncing listener ignores a further click that arrives before the previous click has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'goToSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'goToMsg'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'getFab'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getFab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.viewPager = null;
    target.viewDot = null;
    target.expandView = null;

    // Removing the listeners drops their references to the fragment.
    goScanView.setOnClickListener(null);
    goScanView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
