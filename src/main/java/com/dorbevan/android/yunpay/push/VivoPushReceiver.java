/*
 * Vivo push receiver that adds nothing to Rong's inherited message handling.
 */
package com.dorbevan.android.yunpay.push;

import io.rong.push.platform.vivo.VivoPushMessageReceiver;

public class VivoPushReceiver extends VivoPushMessageReceiver {
}
