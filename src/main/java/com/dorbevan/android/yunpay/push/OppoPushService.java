/*
 * Rong push service subclass with no additions, so all behaviour is inherited.
 */
package com.dorbevan.android.yunpay.push;

import io.rong.push.rongpush.PushService;

public class OppoPushService extends PushService {
}
