/*
 * Shows a titled popup whose body is HTML rendered in a web view, with agree and disagree buttons.
 * The buttons forward to callbacks given through `setClickListener`, and neither button dismisses
 * the popup on its own.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.view.MyWebVIew;

import razerdp.basepopup.BasePopupWindow;

public class NoticePop extends BasePopupWindow {
    private String title_tx;
    private String web_html;
    private TextView title;
    private  MyWebVIew webVIew;
    private TextView agree;
    private TextView disagree;
    private View.OnClickListener agreeClick;
    private View.OnClickListener disAgreeClick;

    public NoticePop(Context context, String title, String content) {
        super(context);
        this.title_tx = title;
        this.web_html = content;
        setContentView(R.layout.layout_user_agent);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
    }

    @Override
    public void onViewCreated(View contentView) {
        title = contentView.findViewById(R.id.notice_title);
        webVIew = contentView.findViewById(R.id.notice_content);
        agree = contentView.findViewById(R.id.tv_agree);
        disagree = contentView.findViewById(R.id.tv_disagree);
        title.setText(title_tx);
        // A null base URL means relative links inside the HTML have nothing to resolve against.
        webVIew.loadDataWithBaseURL(null, web_html, "text/html", "utf-8", null);
        agree.setOnClickListener(v->{
            // The callbacks are read when the button is clicked, so `setClickListener` may be
            // called after the popup is built or shown; a button with no callback does nothing.
            if (agreeClick != null){
                agreeClick.onClick(v);
            }

        });
        disagree.setOnClickListener(v->{
            if (disAgreeClick != null){
                disAgreeClick.onClick(v);
            }
        });
    }

    /**
     * Either argument may be null, which leaves that button inactive.
     */
    public void setClickListener(View.OnClickListener agree,View.OnClickListener disagree){
        this.agreeClick = agree;
        this.disAgreeClick = disagree;
    }


}
