/*
 * Xiaomi push receiver that keeps Rong's inherited behaviour and only adds a push endpoint
 * constant.
 */
package com.dorbevan.android.yunpay.push;

import io.rong.push.platform.mi.MiMessageReceiver;

public class MiPushReceiver extends MiMessageReceiver {

    public static final String PUSH_INIT = "http://push.example/api/WeiXin/push";


}
