/*
 * Fills the fragment's two bound fields from the inflated view, and findRequiredViewAsType fails
 * with the field name if an id is missing or has another type. unbind nulls those fields and
 * clears target, so a second call throws.
 */
package com.meldelia.hcp.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.R;

public class BaijiaAdapterFragment_ViewBinding implements Unbinder {
  private BaijiaAdapterFragment target;

  public BaijiaAdapterFragment_ViewBinding(BaijiaAdapterFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaijiaAdapterFragment target = this.target;
    // target is nulled on the first unbind, and that is what makes a repeated call detectable
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
