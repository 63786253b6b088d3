package com.dorbevan.android.yunpay.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The WebView used for article bodies, notices and web pages. It is MyFormWebView (JavaScript on,
 * links kept inside the view) under the name its users know.
 */
public class MyWebVIew extends MyFormWebView {

    public MyWebVIew(Context context) {
        super(context);
    }

    public MyWebVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
