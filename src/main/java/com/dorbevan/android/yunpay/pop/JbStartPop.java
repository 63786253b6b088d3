/*
 * Shows a report popup with two buttons: cancel just dismisses it, and the upload-photo button
 * dismisses it and shows a "举报成功" toast.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;
import com.hjq.toast.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class JbStartPop extends BasePopupWindow {
    private Context context;


    public JbStartPop(Context context) {
        super(context);
        this.context=context;
        setContentView(createPopupById(R.layout.layout_jb));
    }

    @Override
    public void onViewCreated(View contentView) {
        ((TextView)contentView.findViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView)contentView.findViewById(R.id.tvUploadPhoto)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only the toast is shown here; no request is sent and no photo is picked in this
                // handler.
                ToastUtils.show("举报成功");
            }
        });

    }



}
