// Stand-in for RongCloud push (io.rong.push.notification.PushMessageReceiver), not served by the
// registry.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

/**
 * Base of the app's push receiver. A push is handed over as a broadcast with one of the ACTION_*
 * actions (the receiver's intent filter names them) and the EXTRA_* extras; onReceive passes it to
 * the matching method. The boolean answers (whether the app showed the notification itself) are
 * not used: no SDK notification is shown by the stand-in.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    /** PushType name; RONG when absent. */
    public static final String EXTRA_PUSH_TYPE = "pushType";
    /** A PushNotificationMessage. */
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_RESULT_CODE = "resultCode";

    @Override
    public void onReceive(Context context, Intent intent) {
        String typeName = intent.getStringExtra(EXTRA_PUSH_TYPE);
        PushType type = typeName == null ? PushType.RONG : PushType.valueOf(typeName);
        String action = intent.getAction();
        if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
            onNotificationMessageArrived(context, type, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(action)) {
            PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
            onNotificationMessageClicked(context, type, message);
        } else if (ACTION_THIRD_PARTY_PUSH_STATE.equals(action)) {
            onThirdPartyPushState(type, intent.getStringExtra(EXTRA_TOKEN), intent.getLongExtra(EXTRA_RESULT_CODE, 0));
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    /** A vendor channel reported its token (resultCode 0) or a failure. */
    public void onThirdPartyPushState(PushType pushType, String token, long resultCode) {
    }
}
