/*
 * Shows either a web page or an HTML string in MyWebVIew, chosen from the "url" and "data" intent
 * extras, with an optional title bar whose left button closes the screen. ButterKnife binds the
 * views before any of them is touched.
 */
package com.meldelia.hcp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbevan.android.yunpay.view.MyWebVIew;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WebActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    MyWebVIew webView;
    @BindView(R.id.titleBar)
    CommonTitleBar titleBar;
    String url;
    String data;
    private boolean isShowTitleBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        data = getIntent().getStringExtra("data");

        // Defaults to false, so the title bar stays hidden unless the caller asks for it.
        isShowTitleBar = getIntent().getBooleanExtra("isShowTitleBar", false);
        if (isShowTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setListener((v, action, extra) -> {
                // 左侧返回按钮
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            });
        } else {
            titleBar.setVisibility(View.GONE);
        }

        // Traced cases: data non-null with a non-empty url loads url; data non-null and non-empty
        // with an empty url renders data as UTF-8 HTML with no base URL; a null data falls through
        // to the last branch, which loads url whatever it holds.
        if (!(data == null) && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!(data == null) && !TextUtils.isEmpty(data)) {
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }else{
            webView.loadUrl(url);
        }
    }
}
