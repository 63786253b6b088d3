/*
 * Shows a confirmation popup that displays a name and has a cancel and an add image button. The
 * constructor stores its arguments and inflates the layout, then onViewCreated fills in the name
 * and wires the buttons. Both buttons dismiss the popup, and only the add button also notifies the
 * callback registered through setOnClickListener, if one is set.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;

import razerdp.basepopup.BasePopupWindow;

public class AddStartPop extends BasePopupWindow {
    private Context context;
    private String name;
    private String id_2;

    public AddStartPop(Context context, String name, String id_2) {
        super(context);
        this.context = context;
        this.name = name;
        this.id_2 = id_2;
        // The fields are assigned before the layout is set, so they already hold values when
        // onViewCreated reads them.
        setContentView(createPopupById(R.layout.layout_start_pop));
    }

    @Override
    public void onViewCreated(View contentView) {
        TextView name = contentView.findViewById(R.id.name);
        name.setText(this.name);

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
                // Without a registered listener, add behaves like cancel.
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
