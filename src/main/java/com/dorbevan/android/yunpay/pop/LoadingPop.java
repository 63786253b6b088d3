/*
 * Holds the loading indicator layout in a popup that callers show and dismiss around their work.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;

import com.dorbevan.android.yunpay.R;

import razerdp.basepopup.BasePopupWindow;

/***
 *@Description: 加载中dialog
 ***/
public class LoadingPop extends BasePopupWindow {
    private Context context;

    public LoadingPop(Context context) {
        super(context);
        this.context=context;
        setContentView(createPopupById(R.layout.load_layout));
    }




}
