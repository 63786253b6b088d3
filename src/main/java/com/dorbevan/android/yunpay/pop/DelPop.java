/*
 * The constructor sets layout_del_pop as the content, and onViewCreated then wires the cancel and
 * confirm buttons. setOnClickListener may be called before or after the popup is shown, because
 * the listener is read only when confirm is clicked.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks whether to clear the search history. Only the confirm button reports back, through the
 * listener; cancel just closes.
 */
public class DelPop extends BasePopupWindow {

    public DelPop(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.layout_del_pop));
    }

    @Override
    public void onViewCreated(View contentView) {
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvSure = contentView.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the listener runs. With no listener set, confirm only
                // closes, just like cancel.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    /**
     * Null until setOnClickListener is called.
     */
    onClickListener listener;

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        void onClick();
    }
}
