/*
 * Shows a popup with a call row and a cancel label, and forwards a tap on the call row to a
 * callback supplied by the caller. onViewCreated wires both views: cancel only dismisses, while
 * the call row dismisses first and then invokes the listener set through setOnClickListener.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;

import razerdp.basepopup.BasePopupWindow;

public class CallPop extends BasePopupWindow {
    private Context context;

    public CallPop(Context context) {
        super(context);
        this.context = context;
        setContentView(createPopupById(R.layout.layout_call_pop));
    }

    @Override
    public void onViewCreated(View contentView) {
        LinearLayout ll_call = contentView.findViewById(R.id.ll_call);
        // The variable named tv_call is bound to the cancel view, so a tap on it only closes the
        // popup.
        TextView tv_call = contentView.findViewById(R.id.tv_cancel);
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    onClickListener listener;

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        void onClick();
    }
}
