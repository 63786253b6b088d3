/*
 * Handles push notifications for the app through PushMessageReceiver. When a push arrives, it asks
 * RongIMClient for the total unread count and then posts a notification via NotificationsUtils.
 * When a notification is tapped, it opens MainActivity if MyApp reports one exists and
 * HomeActivity otherwise, passing the message along. A third-party push state report for
 * PushType.HUAWEI sets the static needUpdate flag.
 */
package com.meldelia.hcp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorbevan.android.yunpay.AppShortCutUtil;
import com.dorbevan.android.yunpay.NotificationsUtils;
import com.dorbevan.android.yunpay.util.JsonUtils;
import com.meldelia.hcp.wxapi.HomeActivity;

import io.rong.imlib.RongIMClient;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {
    /**
     * Static, so the flag is shared process-wide; this class only ever sets it to true.
     */
    public static boolean needUpdate = false;
    public static int count = 0;

    @Override
    public boolean onNotificationMessageArrived(Context context, final PushType pushType, final PushNotificationMessage pushNotificationMessage) {

        Log.e("-=-", "[onNotifyMessageArrived] " + pushNotificationMessage.getPushContent());
        Log.e("-=-", pushType.getName());
        // The notification is posted in either case. The launcher badge is set to the total
        // unread count only once the count query succeeds.
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                NotificationsUtils.createNotification(context, HomeActivity.class, pushNotificationMessage);
                AppShortCutUtil.setCount(integer, context);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                NotificationsUtils.createNotification(context, HomeActivity.class, pushNotificationMessage);
            }
        });

        // Returns true only for RONG pushes, telling the receiver this code posts the notification
        // itself; other push types return false.
        return (pushType == PushType.RONG);
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, final PushType pushType, final PushNotificationMessage pushNotificationMessage) {
        Log.e("-=-123", JsonUtils.toJson(pushNotificationMessage));
        Log.e("-=-", pushType.getName());
        if (MyApp.getInstance().isExistMainActivity()) {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP
            // reuses an existing instance by removing the activities above it; the message travels
            // in the RemotePushObj extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("RemotePushObj", pushNotificationMessage);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("RemotePushObj", pushNotificationMessage);
            context.startActivity(intent);
        }


        // Returning true marks the click as handled here.
        return true;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, final String token, long resultCode) {

        super.onThirdPartyPushState(pushType, token, resultCode);
        if (pushType.equals(PushType.HUAWEI)) {
            needUpdate = true;
        }
    }

}
