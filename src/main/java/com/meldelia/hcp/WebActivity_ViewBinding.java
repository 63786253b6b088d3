/*
 * Binds WebActivity's webView and titleBar fields to views looked up by id, and sets them back to
 * null on unbind, following ButterKnife's Unbinder pattern.
 */
package com.meldelia.hcp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.android.yunpay.view.MyWebVIew;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails immediately if the id is missing or the view has a different
    // type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebVIew.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleBar = null;
  }
}
