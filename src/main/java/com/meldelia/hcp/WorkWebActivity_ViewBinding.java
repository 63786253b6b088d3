/*
 * Connects WorkWebActivity's webView field to the view with id webview, found under the window's
 * decor view unless another root is given; unbind clears the field once and throws if called
 * again.
 */
package com.meldelia.hcp;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WorkWebActivity_ViewBinding implements Unbinder {
  private WorkWebActivity target;

  public WorkWebActivity_ViewBinding(WorkWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkWebActivity_ViewBinding(WorkWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WorkWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
