// Stand-in for HMS push 2.x (com.huawei.hms.support.api.push.PushReceiver), not served by the registry.
// Plain: only the nested Event type that the app's receiver names.
package com.huawei.hms.support.api.push;

public class PushReceiver {

    /** Kinds of push events. */
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }
}
