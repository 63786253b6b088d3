// Stand-in for the DCloud uni-app SDK (io.dcloud.feature.internal.sdk.SDK), not served by the registry.
// Plain: uni pages are not run. A started uni app is a text view that says which app, arguments and
// page (the activity's intent extras, e.g. "router") were asked for.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebAppRootView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

public class SDK {

    public enum IntegratedMode {
        WEBVIEW, WEBAPP, RUNTIME
    }

    private static ICore core;

    public static void initSDK(ICore pCore) {
        core = pCore;
    }

    public static void requestAllFeature() {
    }

    /**
     * Shows the splash, returns the app, then (on the main thread, after this returns) reports
     * start, ready with the page view, progress 100, finished, and closes the splash.
     */
    public static IApp startWebApp(Activity activity, String appBasePath, String args,
                                   final IWebviewStateListener listener, final IOnCreateSplashView splashView) {
        StringBuilder text = new StringBuilder("uni-app: ").append(appBasePath);
        text.append("\nargs: ").append(args);
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        final TextView page = new TextView(activity);
        page.setText(text);
        final IWebAppRootView rootView = () -> page;
        final IApp app = () -> rootView;
        final IWebview webview = () -> app;
        if (splashView != null) {
            splashView.onCreateSplash(activity);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onCallBack(0, null);
            listener.onCallBack(-1, webview);
            listener.onCallBack(3, 100);
            listener.onCallBack(1, null);
            if (splashView != null) {
                splashView.onCloseSplash();
            }
        });
        return app;
    }
}
