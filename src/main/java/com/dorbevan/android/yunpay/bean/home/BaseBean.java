/*
 * getItemType returns the public viewType field, which is 0 until set, for the multi-item adapter.
 */
package com.dorbevan.android.yunpay.bean.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseBean implements MultiItemEntity {

    public int viewType;

    @Override
    public int getItemType() {
        return viewType;
    }
}
