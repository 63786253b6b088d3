package com.dorbevan.android.yunpay;

import android.content.Context;

/**
 * Launcher badge: keeps the unread count that the launcher icon should show in the "Setting"
 * preferences (launchers that draw badges take them from the posted notifications).
 */
public class AppShortCutUtil {
    public static final String BADGE_COUNT = "badge_count";

    /** Does nothing without a context (a fragment that is no longer attached). */
    public static void setCount(int count, Context context) {
        if (context == null) {
            return;
        }
        ShareUtils.putValue(context, BADGE_COUNT, (long) count);
    }
}
