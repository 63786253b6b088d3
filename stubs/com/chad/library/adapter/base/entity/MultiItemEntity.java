// Stand-in for BaseRecyclerViewAdapterHelper v3 (com.chad.library.adapter.base), not served by the registry.
package com.chad.library.adapter.base.entity;

/** A list item that tells a BaseMultiItemQuickAdapter which row layout it uses. */
public interface MultiItemEntity {
    int getItemType();
}
