/*
 * Routes incoming intents by their "router" extra, both at first launch and when onNewIntent
 * delivers a new intent. The "/app/hcp/uni" route brings MainActivity forward and closes this
 * screen. Other non-empty routes open EmptyActivity, and every route except login first posts a
 * RouterEvent on the default EventBus. handleStartUni sets up the uni-app WEBAPP runtime through
 * EntryProxy, and does so only while mEntryProxy is still null.
 */
package com.meldelia.hcp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dorbevan.android.yunpay.WebappModeListener;
import com.dorbevan.android.yunpay.event.RouterEvent;

import io.dcloud.EntryProxy;
import io.dcloud.PandoraEntry;
import io.dcloud.feature.internal.sdk.SDK;

import org.greenrobot.eventbus.EventBus;

public class UniActivity extends PandoraEntry {
    boolean doHardAcc = true;
    EntryProxy mEntryProxy = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Routing runs after super.onCreate, so PandoraEntry has finished its own setup first; a
        // null or empty router leaves the activity as the parent built it.
        handleIntent(intent);
    }

    /**
     * 初始化uni-app运行环境
     */
    private void handleStartUni(Bundle savedInstanceState) {
        if (mEntryProxy == null) {
            FrameLayout mCustomLayout = new FrameLayout(this);

            // The listener renders into mCustomLayout, which becomes the content view only when
            // the launch intent carries a non-empty router.
            mEntryProxy = EntryProxy.init(this, new WebappModeListener(this, mCustomLayout));
            mEntryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBAPP, null);
            String router = getIntent().getStringExtra("router");
            if (!TextUtils.isEmpty(router)) {
                this.setContentView(mCustomLayout);
            }
        }
    }


    private void handleData(String router) {
        RouterEvent routerEvent = new RouterEvent(router);
        // Uses post rather than postSticky, so only subscribers registered at this moment receive
        // the route; it is sent before EmptyActivity is started.
        EventBus.getDefault().post(routerEvent);
        Intent intent = new Intent(this, EmptyActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Unlike the cert and userInfo branch, this path also closes the activity after the fade
        // transition.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes on the new intent; getIntent still returns the original one because setIntent is
        // not called here.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String router = intent.getStringExtra("router");
        if (TextUtils.equals("/app/hcp/uni", router)) {
            Intent main = new Intent(getApplicationContext(), MainActivity.class);
            // The intent is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is set; REORDER_TO_FRONT brings an existing MainActivity
            // forward instead of stacking another.
            main.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(main);
            finish();
        } else if (!TextUtils.isEmpty(router)) {
            if (TextUtils.equals(router, "/pages/login/login")) {
                // The login route opens EmptyActivity without posting a RouterEvent and without
                // finishing this activity.
                Intent login = new Intent(this, EmptyActivity.class);
                startActivity(login);
            } else if (TextUtils.equals(router, "/pages/user/cert") ||
                    TextUtils.equals(router, "/pages/user/userInfo")) {
                // These two routes keep this activity alive beneath EmptyActivity, while any other
                // non-empty route goes through handleData, which finishes it.
                RouterEvent routerEvent = new RouterEvent(router);
                EventBus.getDefault().post(routerEvent);
                Intent intent2 = new Intent(this, EmptyActivity.class);
                startActivity(intent2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                handleData(router);
            }
        }
    }
}
