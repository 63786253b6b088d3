/*
 * Shows a single-button alert whose title, message and button label are supplied by the caller.
 * The constructor stores the texts and the optional click handler before inflating the layout, and
 * onViewCreated copies them into the views.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;

import razerdp.basepopup.BasePopupWindow;

public class CommonAlertPop extends BasePopupWindow {
    private String title;
    private String content;
    private String button;
    private View.OnClickListener buttonClick;

    public CommonAlertPop(
            Context context,
            String title,
            String content,
            String button,
            View.OnClickListener buttonClick) {
        super(context);
        this.title = title;
        this.content = content;
        this.button = button;
        this.buttonClick = buttonClick;
        setContentView(createPopupById(R.layout.layout_dialog_common));
    }

    @Override
    public void onViewCreated(View contentView) {
        TextView dialog_title = contentView.findViewById(R.id.dialog_title);
        dialog_title.setText(title);

        TextView tv_agree = contentView.findViewById(R.id.dialog_content);
        tv_agree.setText(content);

        TextView bt_confirm = contentView.findViewById(R.id.dialog_bottom_bt);
        bt_confirm.setText(button);

        // The caller's handler runs first, while the popup is still showing, and the popup is
        // dismissed afterwards in every case; a null handler, such as the one CacheListPop passes,
        // simply makes the button close the alert.
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonClick != null) {
                    buttonClick.onClick(view);
                }
                dismiss();
            }
        });
    }
}
