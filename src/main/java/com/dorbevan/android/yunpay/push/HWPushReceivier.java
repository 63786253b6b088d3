/*
 * Receives Huawei HMS push callbacks, logs each callback's name under a fixed tag, and then hands
 * it to the Rong HMS receiver so the inherited handling still runs.
 */
package com.dorbevan.android.yunpay.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.platform.hms.HMSReceiver;

public class HWPushReceivier extends HMSReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.e("fdsfsdfdsfd", "onToken");
        super.onToken(context, token, extras);

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle extras) {
        Log.e("fdsfsdfdsfd", "onPushMsg");
        // Returns the superclass result unchanged, so this log line is the only added behaviour.
        return super.onPushMsg(context, msgBytes, extras);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Log.e("fdsfsdfdsfd", "onEvent");
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.e("fdsfsdfdsfd", "onPushState");
        super.onPushState(context, pushState);
    }
}
