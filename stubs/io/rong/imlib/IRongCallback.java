// Stand-in for RongCloud IMLib (io.rong.imlib.IRongCallback), not served by the registry.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** Told when a sent message is stored (attached) and then when it is delivered or fails. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
