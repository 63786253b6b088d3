/*
 * Fills the avatar, name and msg fields of ScanLoginActivity from the layout and sends clicks on
 * cancel and login to its doClick. The clicked view is passed along so doClick can switch on its
 * id. unbind reverses all of this.
 */
package com.meldelia.hcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScanLoginActivity_ViewBinding implements Unbinder {
  private ScanLoginActivity target;

  private View view7f0a00b3;

  private View view7f0a0337;

  public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each field lookup also checks the view's type and throws if the id is missing, so the
    // activity's fields are non-null once binding completes.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'doClick'");
    view7f0a00b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'doClick'");
    view7f0a0337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target is cleared, which also
    // makes a second unbind throw.
    ScanLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.msg = null;

    view7f0a00b3.setOnClickListener(null);
    view7f0a00b3 = null;
    view7f0a0337.setOnClickListener(null);
    view7f0a0337 = null;
  }
}
