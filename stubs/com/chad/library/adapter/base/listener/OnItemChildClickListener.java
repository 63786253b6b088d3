// Stand-in for BaseRecyclerViewAdapterHelper v3 (com.chad.library.adapter.base), not served by the registry.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Tap on a child view registered with addChildClickViewIds; position is the data index. */
public interface OnItemChildClickListener {
    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
