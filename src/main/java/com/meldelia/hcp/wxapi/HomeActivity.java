/*
 * Entry activity that decides where the app starts. A logged-in user is sent on to MainActivity
 * after a one-second delay, carrying any notice_id, options, push message or data URI from the
 * launching intent. A logged-out user is routed to the login page instead. Intents delivered to an
 * existing instance go through the same forwarding in onNewIntent, without the delay. The delayed
 * task is held in a CompositeDisposable that onDestroy disposes, and a second copy started from
 * the launcher icon while the task already has a root finishes itself.
 */
package com.meldelia.hcp.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dorbevan.android.yunpay.WebappModeListener;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.meldelia.hcp.MainActivity;

import io.dcloud.EntryProxy;
import io.dcloud.PandoraEntry;
import io.dcloud.feature.internal.sdk.SDK;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.push.notification.PushNotificationMessage;

import java.util.concurrent.TimeUnit;

public class HomeActivity extends PandoraEntry {

    /**
     * Created in onCreate before any subscription is added to it.
     */
    public CompositeDisposable disposable;

    boolean doHardAcc = true;

    EntryProxy mEntryProxy = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposable = new CompositeDisposable();

        // Logged in: forward to MainActivity after a delay. Otherwise open the login page through
        // the router and stay on this screen.
        if (LoginUtils.isLogin()) {
            requestRoleMsg(getIntent());
        } else {
            RouterUtils.RouterUni("/pages/login/login");
        }
        //判断当前的activity是不是任务栈的根
        if (!isTaskRoot()) {
            //当前类不是任务栈的根
            //获取该Activity的Intent
            Intent intent = getIntent();
            String action = intent.getAction();
            //判断当前的activity是否是由桌面图标的方式打开
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                //栈中已经保持了该Activity的实例
                //直接结束当前创建的多余实例
                finish();
            }
        }
    }

    private void handleStartUni(Bundle savedInstanceState) {

        if (mEntryProxy == null) {
            FrameLayout rootView = new FrameLayout(this);
            mEntryProxy = EntryProxy.init(this, new WebappModeListener(this, rootView));
            mEntryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBAPP, null);
        }

    }

    /**
     * Copies notice_id and options only when they are non-empty. It then attaches the push object
     * or, when there is none, the intent's data URI as a string, so a push object takes precedence
     * over a URI. Both branches start MainActivity and finish this activity.
     */
    private void handlerPush(Intent intent) {
        PushNotificationMessage pushNotificationMessage = intent.getParcelableExtra("RemotePushObj");
        String notice_id = intent.getStringExtra("notice_id");
        String options = intent.getStringExtra("options");
        Intent mainIntent = new Intent(this, MainActivity.class);
        if (!TextUtils.isEmpty(notice_id)) {
            mainIntent.putExtra("notice_id", notice_id);
        }
        if (!TextUtils.isEmpty(options)) {
            mainIntent.putExtra("options", options);
        }
        if (pushNotificationMessage != null) {
            mainIntent.putExtra("RemotePushObj", pushNotificationMessage);
            startActivity(mainIntent);
            finish();
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                mainIntent.putExtra("uri", uri.toString());
            }
            startActivity(mainIntent);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles the new intent at once, without the one-second delay used on first creation.
        handlerPush(intent);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending delayed task, so handlerPush does not run after the activity
        // is gone.
        disposable.dispose();
        super.onDestroy();
    }

    private void requestRoleMsg(Intent intent) {
            // Emits one empty string after one second on the io scheduler and switches to the main
            // thread, so handlerPush runs there. When the timer fires it reads getIntent() rather
            // than the intent parameter.
            Observable.just("")
                    .delay(1, TimeUnit.SECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the subscription here is what lets onDestroy cancel the
                            // delay.
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(String s) {
                            handlerPush(getIntent());
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
    }

}
