/*
 * ButterKnife binder for SubjectActivity. The constructor finds the required back view and gives
 * it a debounced click listener that calls BackBt, and unbind clears that listener and both
 * references. unbind may run only once; a second call throws IllegalStateException.
 */
package com.meldelia.hcp.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldelia.hcp.R;

public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  private View backView;

  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectActivity_ViewBinding(final SubjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the method the view
    // was meant to serve.
    view = Utils.findRequiredView(source, R.id.back, "method 'BackBt'");
    backView = view;
    // The debouncing listener suppresses rapid repeat clicks, so BackBt is not run several times
    // by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BackBt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding cleared, so a repeat unbind fails the check above.
    target = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
