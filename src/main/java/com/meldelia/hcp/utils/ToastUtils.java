/*
 * Shows centred toasts through one Toast kept in a static field, so each call reuses and updates
 * that toast instead of creating a new one. Every toast is built with the application context from
 * MyApp, so it holds no reference to an Activity.
 */
package com.meldelia.hcp.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.meldelia.hcp.MyApp;

public class ToastUtils {
    /**
     * Created lazily by whichever show method runs first. Later calls only reset its text,
     * duration and gravity before showing it again, so a new message replaces the current one
     * instead of waiting behind it.
     */
    public static Toast toast;

    public static void showShortToast(String s) {
        if (toast == null) {
            toast = Toast.makeText(MyApp.getMyApplicationContext(), s, Toast.LENGTH_SHORT);
            toast.setText(s);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(s);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showLongToast(String s) {
        if (toast == null) {
            toast = Toast.makeText(MyApp.getMyApplicationContext(), s, Toast.LENGTH_LONG);
            toast.setText(s);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(s);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showLongToastDel(String s) {
        if (toast == null) {
            toast = Toast.makeText(MyApp.getMyApplicationContext(), s, Toast.LENGTH_LONG);
            toast.setText(s);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(s);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * time goes straight to Toast as the duration, so callers are expected to pass
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(String s, int time) {
        if (toast == null) {
            toast = Toast.makeText(MyApp.getMyApplicationContext(), s, time);
            toast.setText(s);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast.setDuration(time);
            toast.setText(s);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
