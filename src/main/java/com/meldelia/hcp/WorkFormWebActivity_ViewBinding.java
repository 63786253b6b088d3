/*
 * ButterKnife binding that assigns WorkFormWebActivity.webView from R.id.webview, which must exist
 * and be a WebView, and sets it back to null on unbind, which may run only once.
 */
package com.meldelia.hcp;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WorkFormWebActivity_ViewBinding implements Unbinder {
  private WorkFormWebActivity target;

  public WorkFormWebActivity_ViewBinding(WorkFormWebActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WorkFormWebActivity_ViewBinding(WorkFormWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WorkFormWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
