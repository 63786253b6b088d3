package com.meldelia.hcp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.arialyy.aria.core.Aria;
import com.billy.android.loading.Gloading;
import com.dorbevan.android.yunpay.RongIM_AppProxy;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.meldelia.hcp.view.loading.GlobalAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up routing, the shared context, the loading views and the IM/push start-up
 * of RongIM_AppProxy, and keeps the list of live activities.
 */
public class MyApp extends Application {
    /** The MainActivity tab to select when the main screen comes back. */
    public static int tabIndex = 0;
    private static MyApp instance;
    /** The research topic being worked on: its code and its name. */
    public String id;
    public String topicName;
    private final List<Activity> activities = new ArrayList<>();

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getMyApplicationContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextProvider.init(this);
        // the downloader (DownloadManager, the download screens) needs its manager set up first
        Aria.init(this);
        registerRoutes("Root$$arouterapi", "Providers$$arouterapi", "Root$$rongim", "Providers$$rongim", "Root$$app");
        ARouter.init(this);
        Gloading.initDefault(new GlobalAdapter());
        new RongIM_AppProxy().onCreate(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * ARouter finds its route classes by scanning the installed dex files, or through the register
     * calls that its gradle plugin (arouter-register) writes into LogisticsCenter. A build without
     * that plugin on a host without dex files (Robolectric) has neither, so the same calls are made
     * here, before ARouter.init.
     */
    private static void registerRoutes(String... classNames) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : classNames) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + className);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isExistMainActivity() {
        for (Activity activity : activities) {
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }
}
