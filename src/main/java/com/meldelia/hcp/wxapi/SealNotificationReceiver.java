/*
 * Receives push callbacks from the Rong IM SDK. When a push arrives, it asks for the total unread
 * count and, once that succeeds, posts a local notification that opens HomeActivity and sets the
 * launcher badge to that count. When a notification is clicked, it opens a private chat for
 * conversation type value 1 and reports the click as unhandled.
 */
package com.meldelia.hcp.wxapi;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dorbevan.android.yunpay.AppShortCutUtil;
import com.dorbevan.android.yunpay.NotificationsUtils;
import com.dorbevan.android.yunpay.util.JsonUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    public static boolean needUpdate;
    public static int count;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage pushNotificationMessage) {
        Log.e("-=-", "[" + "onNotifyMessageArrived" + "]" + " " + pushNotificationMessage.getPushContent());

        Log.e("-=-", type.getName());
        // The notification and the badge are both set only on success; on error neither happens.
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                NotificationsUtils.createNotification(context, HomeActivity.class, pushNotificationMessage);

                AppShortCutUtil.setCount(integer, context);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // The local notification is requested for every push type; only the return value differs,
        // true for RONG pushes and false for all others.
        return type == PushType.RONG;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message) {

        Log.e("-=-", JsonUtils.toJson(message));

        Log.e("-=-", type.getName());

        // Created on the thread running this callback, so the delayed start runs on that thread's
        // looper.
        final Handler handler = new Handler();
        // The numeric type value is compared as a string; for example, a value of 1 becomes "1".
        final String conversationType = String.valueOf(message.getConversationType().getValue());
        switch (conversationType) {
            // A conversation type value of "1" opens the private chat with the sender after five
            // seconds.
            case "1"://单聊
                handler.postDelayed(() -> RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, message.getTargetId(), "消息"), 5000);
                break;
            case "PUSH_SERVICE":

                message.getExtra();
                break;
        }

        // Returns false for every conversation type.
        return false;
    }

}
