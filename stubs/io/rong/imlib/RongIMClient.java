// Stand-in for RongCloud IMLib (io.rong.imlib.RongIMClient), not served by the registry.
// A small working replacement: there is no IM server, so conversations and their messages are
// kept in memory for the life of the process (until logout).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The message store and its operations. A sent message is stored in its conversation (created on
 * its first message), the send callback is told, and then the receive listener. Messages of the
 * other side come in through {@link #insertIncomingMessage} and count as unread until
 * {@link #clearMessagesUnreadStatus} marks them read. Callbacks run on the main thread.
 */
public class RongIMClient {

    public enum ErrorCode {
        PARAMETER_ERROR, NOT_IN_CHATROOM, UNKNOWN
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages are still to come in this batch. */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Set<Class<? extends MessageContent>> MESSAGE_TYPES = new HashSet<>();
    private static OnReceiveMessageListener receiveMessageListener;

    static {
        MESSAGE_TYPES.add(TextMessage.class);
        MESSAGE_TYPES.add(ImageMessage.class);
        MESSAGE_TYPES.add(VoiceMessage.class);
    }

    /** Messages per conversation, keyed by type and target id, in the order they were stored. */
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private final Set<String> chatRooms = new HashSet<>();
    private int nextMessageId = 1;
    private String currentUserId;
    private long lastSentTime;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (MESSAGE_TYPES) {
            MESSAGE_TYPES.add(type);
        }
    }

    /** One listener at a time; a new one replaces the last. */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Connects as the user whom the token names: with no IM server, the token that the backend
     * (stand-in) hands out, "im-" followed by the user id, is read here. Messages sent afterwards carry
     * that user as their sender.
     */
    public static void connect(String token, final ConnectCallback callback) {
        final String userId = token == null || !token.startsWith("im-") ? null : token.substring(3);
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId;
        }
        INSTANCE.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (userId == null) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                } else {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        boolean registered;
        synchronized (MESSAGE_TYPES) {
            registered = message.getContent() != null && MESSAGE_TYPES.contains(message.getContent().getClass());
        }
        final ErrorCode error;
        synchronized (this) {
            if (!registered) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && !chatRooms.contains(message.getTargetId())) {
                error = ErrorCode.NOT_IN_CHATROOM;
            } else {
                error = null;
                message.setSenderUserId(currentUserId);
                store(message, Message.MessageDirection.SEND, true);
            }
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    if (error != null) {
                        callback.onError(message, error);
                    } else {
                        callback.onSuccess(message);
                    }
                }
                if (error == null) {
                    notifyReceived(message);
                }
            }
        });
    }

    /**
     * Stores a message from the other side (sender senderUserId) as unread and tells the receive
     * listener, as an arriving message would. This is how messages of the absent IM server get in.
     */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      MessageContent content, final ResultCallback<Message> callback) {
        final Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        synchronized (this) {
            store(message, Message.MessageDirection.RECEIVE, false);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                notifyReceived(message);
            }
        });
    }

    /** All conversations except chat rooms, the latest first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        final List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            for (List<Message> messages : conversations.values()) {
                Message first = messages.get(0);
                if (first.getConversationType() != Conversation.ConversationType.CHATROOM) {
                    list.add(snapshot(first.getConversationType(), first.getTargetId(), messages));
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        runOnMain(() -> callback.onSuccess(list));
    }

    /**
     * Up to count messages of one conversation older than oldestMessageId (-1: from the newest),
     * the newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, final ResultCallback<List<Message>> callback) {
        final List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> messages = conversations.get(key(type, targetId));
            if (messages != null) {
                for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message m = messages.get(i);
                    if (oldestMessageId < 0 || m.getMessageId() < oldestMessageId) {
                        result.add(m);
                    }
                }
            }
        }
        runOnMain(() -> callback.onSuccess(result));
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            for (List<Message> messages : conversations.values()) {
                if (messages.get(0).getConversationType() != Conversation.ConversationType.CHATROOM) {
                    total += unread(messages);
                }
            }
        }
        final int count = total;
        runOnMain(() -> callback.onSuccess(count));
    }

    /** Marks the conversation's messages sent up to timestamp as read. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, long timestamp,
                                          final OperationCallback callback) {
        synchronized (this) {
            List<Message> messages = conversations.get(key(type, targetId));
            if (messages != null) {
                for (Message m : messages) {
                    if (m.getSentTime() <= timestamp) {
                        m.setRead(true);
                    }
                }
            }
        }
        runOnMain(callback::onSuccess);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            notificationStatus.put(key(type, targetId), status);
        }
        runOnMain(() -> callback.onSuccess(status));
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        synchronized (this) {
            chatRooms.add(chatRoomId);
        }
        runOnMain(callback::onSuccess);
    }

    /** Leaves the room and drops its messages. */
    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        synchronized (this) {
            chatRooms.remove(chatRoomId);
            conversations.remove(key(Conversation.ConversationType.CHATROOM, chatRoomId));
        }
        runOnMain(callback::onSuccess);
    }

    /** Ends the session: conversations, chat rooms and notification settings are dropped. */
    public void logout() {
        synchronized (this) {
            conversations.clear();
            currentUserId = null;
            notificationStatus.clear();
            chatRooms.clear();
        }
    }

    private void store(Message message, Message.MessageDirection direction, boolean read) {
        long now = System.currentTimeMillis();
        if (now <= lastSentTime) {
            now = lastSentTime + 1;
        }
        lastSentTime = now;
        message.setMessageId(nextMessageId++);
        message.setSentTime(now);
        message.setMessageDirection(direction);
        message.setRead(read);
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> messages = conversations.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(key, messages);
        }
        messages.add(message);
    }

    private Conversation snapshot(Conversation.ConversationType type, String targetId, List<Message> messages) {
        Conversation conversation = new Conversation(type, targetId);
        Message latest = messages.get(messages.size() - 1);
        conversation.setLatestMessage(latest.getContent());
        conversation.setSenderUserId(latest.getSenderUserId());
        conversation.setSentTime(latest.getSentTime());
        conversation.setUnreadMessageCount(unread(messages));
        Conversation.ConversationNotificationStatus status = notificationStatus.get(key(type, targetId));
        if (status != null) {
            conversation.setNotificationStatus(status);
        }
        return conversation;
    }

    private static int unread(List<Message> messages) {
        int count = 0;
        for (Message m : messages) {
            if (!m.isRead()) {
                count++;
            }
        }
        return count;
    }

    private static void notifyReceived(Message message) {
        OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null) {
            listener.onReceived(message, 0);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "|" + targetId;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
