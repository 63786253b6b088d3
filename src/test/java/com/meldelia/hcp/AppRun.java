package com.meldelia.hcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meldelia.hcp.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app as Android would under Robolectric, against the backend stand-in on this machine. */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Starts the backend stand-in (once) and points the app at it. Robolectric makes a new application
     * for each test, while ARouter, a singleton set up once per class loader, keeps the first one's
     * context to start activities from: it is handed this test's application. The main screen's tab
     * starts at home, as in a new process.
     */
    public static String backend() {
        MyApp.tabIndex = 0;
        try {
            for (String router : new String[]{"launcher._ARouter", "core.LogisticsCenter"}) {
                Field context = Class.forName("com.alibaba.android.arouter." + router).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return BackendServer.startAndPoint();
    }

    /** Runs the main looper for about ms of real time, so that network replies and delays land. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(1500);
        return activity;
    }

    /** The next activity that the app started, created and shown, or null when none was started. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the MAIN/LAUNCHER activity and each activity started after it, at most max in all. */
    public static List<Activity> start(int max) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> opened = new ArrayList<>();
        try {
            opened.add(open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        for (Activity next; opened.size() < max && (next = next()) != null; ) {
            opened.add(next);
        }
        return opened;
    }
}
