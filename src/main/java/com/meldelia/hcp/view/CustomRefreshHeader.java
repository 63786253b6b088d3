package com.meldelia.hcp.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorbevan.android.yunpay.view.MyRefreshHeader;

/**
 * The refresh header of the short-video follow lists: the app's GIF header, MyRefreshHeader.
 */
public class CustomRefreshHeader extends MyRefreshHeader {

    public CustomRefreshHeader(@NonNull Context context) {
        super(context);
    }
}
