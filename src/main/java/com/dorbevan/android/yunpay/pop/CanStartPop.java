/*
 * Shows a popup from the can layout with two image buttons, one that only closes it and one that
 * closes it and then runs a callback. The constructor keeps its arguments and inflates the layout,
 * and onViewCreated wires the buttons. The callback comes from setOnClickListener, so it can be
 * registered after construction as long as it is set before the add button is tapped.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorbevan.android.yunpay.R;

import razerdp.basepopup.BasePopupWindow;

public class CanStartPop extends BasePopupWindow {
    private Context context;
    private String name;
    private String id_2;

    public CanStartPop(Context context, String name, String id_2) {
        super(context);
        this.context = context;
        this.name = name;
        this.id_2 = id_2;
        setContentView(createPopupById(R.layout.layout_can_pop));
    }

    @Override
    public void onViewCreated(View contentView) {
        ImageView can_btn = contentView.findViewById(R.id.can_btn);
        ImageView add_btn = contentView.findViewById(R.id.add_btn);
        can_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        add_btn.setOnClickListener(new View.OnClickListener() {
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
