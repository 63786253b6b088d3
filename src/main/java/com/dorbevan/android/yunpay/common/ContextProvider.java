package com.dorbevan.android.yunpay.common;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand (utils, field initialisers, prefs).
 * The application class calls {@link #init(Context)} first thing in its onCreate.
 */
public class ContextProvider {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
