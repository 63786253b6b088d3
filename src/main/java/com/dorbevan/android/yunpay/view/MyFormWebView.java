/*
 * A WebView that turns JavaScript on when it is built and gives page scripts a bridge object named
 * android, whose one method logs each string a page passes to it.
 */
package com.dorbevan.android.yunpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

public class MyFormWebView extends WebView {

    private Context context;
    private List<String> imageDataSource;


    public MyFormWebView(Context context) {
        this(context, null);
    }

    public MyFormWebView(final Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public MyFormWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Setup runs only here, but the two shorter constructors chain into this one, so every way
        // of creating the view gets it.
        initView();
    }

    private void initView() {
        getSettings().setJavaScriptEnabled(true);

        // Setting any WebViewClient keeps link loads inside this view; the override only defers to
        // the default.
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });

        // Page scripts reach the bridge as android.jsCallOC(text); only methods marked
        // JavascriptInterface are visible to them.
        addJavascriptInterface(new JS(), "android");
    }

    //JS与Java交互的桥梁类
    class JS {

        @JavascriptInterface
        public void jsCallOC(String str) {
            Log.d("webview", "点击图片" + str);
            if (!TextUtils.isEmpty(str)) {
                if (str.equals("发送成功")) {
                }
            }
        }
    }

}
