/*
 * Connects the two back controls of ScanErrorActivity, im_back and tv_back, to finishSelf and
 * undoes this on unbind.
 */
package com.meldelia.hcp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScanErrorActivity_ViewBinding implements Unbinder {
  private ScanErrorActivity target;

  private View view7f0a022b;

  private View view7f0a0665;

  public ScanErrorActivity_ViewBinding(ScanErrorActivity target) {
    // Uses the window's decor view as the root, so both ids are searched in the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ScanErrorActivity_ViewBinding(final ScanErrorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming 'finishSelf', if the id is not in the layout; the view is
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'finishSelf'");
    view7f0a022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'finishSelf'");
    view7f0a0665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSelf();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a022b.setOnClickListener(null);
    view7f0a022b = null;
    view7f0a0665.setOnClickListener(null);
    view7f0a0665 = null;
  }
}
