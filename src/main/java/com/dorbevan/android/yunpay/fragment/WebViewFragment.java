/*
 * Shows an HTML string in a WebView. newInstance stores the string in the arguments bundle,
 * onCreate reads it back into htmlS, and once the view exists onViewCreated finds the WebView and
 * loads the string. setData replaces the string and reloads the same WebView, so it relies on
 * onViewCreated having already run.
 */
package com.dorbevan.android.yunpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dorbevan.android.yunpay.R;

import java.util.List;

public class WebViewFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";


    private String htmlS;

    private List<String> imageDataSource;
    private WebView wbWebview;

    public WebViewFragment() {
        // Required empty public constructor
    }

    public static WebViewFragment newInstance(String htmlS) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, htmlS);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The string is taken from the arguments bundle, which is kept when the fragment is
            // re-created, rather than relying on the field.
            htmlS = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wbWebview = view.findViewById(R.id.webview);
        initView();
    }

    private void initView() {
        // With a null base URL and a null history URL, the markup loads with no page origin, and
        // the string is read as UTF-8 text/html.
        wbWebview.loadDataWithBaseURL(null, htmlS, "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    public void setData(String htmlS) {
        this.htmlS = htmlS;
        wbWebview.loadDataWithBaseURL(null, htmlS, "text/html", "utf-8", null);
    }
}
