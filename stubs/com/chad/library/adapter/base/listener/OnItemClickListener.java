// Stand-in for BaseRecyclerViewAdapterHelper v3 (com.chad.library.adapter.base), not served by the registry.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Tap on a whole row; position is the index in the adapter's data (headers not counted). */
public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
