/*
 * Hosts an embedded web app from the DCloud SDK inside the given root view. onCoreReady sets up
 * the SDK, and onCoreInitEnd then starts the app and watches its webview states. The app's view is
 * added hidden behind the other children, a progress dialog tracks loading, and the view is made
 * visible when the page finishes. An empty FrameLayout serves as the splash and is removed when
 * the splash closes.
 */
package com.dorbevan.android.yunpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.feature.internal.sdk.SDK;

public class WebappModeListener implements ICore.ICoreStatusListener,IOnCreateSplashView {

	View splashView = null;
	IApp app = null;
	ProgressDialog pd = null;
	Activity activity;
	ViewGroup rootView;

	public WebappModeListener(Activity activity, ViewGroup rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	@Override
	public void onCoreInitEnd(ICore pCore) {

		// The returned app is stored in app, which the page-finished case uses to show the view.
		app = SDK.startWebApp(activity, "/apps/__UNI__APPID/www/", "{url:'http://www.baidu.com'}", //传入界面流
         new IWebviewStateListener() { //设置webview加载状态监听
         @Override public Object onCallBack(int pType, Object pArgs) {
		 switch (pType) {
			 case -1: {
			// webview ready
			IWebview appWebview = (IWebview) pArgs;
                        //然后可以获取到这个app的root view，并显示在指定的容器中
            	View rootView = appWebview.obtainApp().obtainWebAppRootView().obtainMainView();
            	// Kept invisible until the page-finished event.
            	rootView.setVisibility(View.INVISIBLE);
            	// The field is reached through WebappModeListener.this because the local rootView
            	// shadows it; index 0 places the app behind the existing children.
            	WebappModeListener.this.rootView.addView(rootView,0);
                break;
        	}
			case 0:
             //在start的时候显示加载进度的提示框
            pd = ProgressDialog.show(activity, "加载中","0/100");
            break;
			case 3:
			// progress changed
            if (pd != null) {
                pd.setMessage(pArgs + "/100");
            }
            break;
			case 1:
			// page finished
			if (pd != null) {
				pd.dismiss();
				// Cleared so that a later event does not dismiss the dialog a second time.
				pd = null;
			}
			app.obtainWebAppRootView().obtainMainView().setVisibility(View.VISIBLE);
                break;
			}
				return null;
			}
		},this);
	}
	@Override
	public void onCoreReady(ICore pCore) {
		//SDK中有一些静态成员需要初始化
		SDK.initSDK(pCore);
		//SDK默认创建SDK的WebviewObjectFactory、和基础模块
		SDK.requestAllFeature();
	}
	@Override
	public boolean onCoreStop() {
		return false;
	}

	@Override
	public Object onCreateSplash(Context pContext) {
		FrameLayout fl = new FrameLayout(activity);
		// Kept so onCloseSplash can remove the same view; null is returned to the SDK.
		splashView = fl;
		rootView.addView(fl);
		// 通过以上代码将Splash View添加到容器中
		return null;
	}

	@Override
	public void onCloseSplash() {
		// 移除Splash View
		rootView.removeView(splashView);
	}
}
