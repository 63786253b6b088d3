// Stand-in for RongCloud IMKit (io.rong.imkit.RongIM), not served by the registry.
// A small working replacement over the in-memory store of io.rong.imlib.RongIMClient.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import io.rong.imkit.activity.ConversationActivity;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM kit: init, message types and their renderers, user and group member info (provider and
 * caches), conversations and chat rooms (through RongIMClient), and the conversation screen
 * ({@link ConversationActivity}).
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static String appKey;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private static final Map<String, GroupUserInfo> groupUserInfoCache = new HashMap<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> messageTemplates = new HashMap<>();

    public static void init(Context context, String key) {
        appKey = key;
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** The provider renders the body type named by its @ProviderTag. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            synchronized (messageTemplates) {
                messageTemplates.put(tag.messageContent(), provider);
            }
        }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /** isCacheUserInfo: whether answers of the provider are kept in the user info cache. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(chatRoomId, defMessageCount, callback);
    }

    public void quitChatRoom(String chatRoomId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(chatRoomId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    /** Ends the session: the store and the user and group member caches are emptied. */
    public void logout() {
        RongIMClient.getInstance().logout();
        synchronized (userInfoCache) {
            userInfoCache.clear();
            groupUserInfoCache.clear();
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (userInfoCache) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        synchronized (userInfoCache) {
            groupUserInfoCache.put(groupUserInfo.getGroupId() + "|" + groupUserInfo.getUserId(), groupUserInfo);
        }
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    /**
     * Opens the conversation screen for the conversation: the app's own activity for
     * rong://<package>/conversation/<type>?targetId=&title= when it declares one, else
     * {@link ConversationActivity}. The extras of ConversationActivity are put in either way.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        ResolveInfo app = context.getPackageManager().resolveActivity(intent, 0);
        if (app != null) {
            intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
        } else {
            intent.setClass(context, ConversationActivity.class);
        }
        intent.putExtra(ConversationActivity.EXTRA_CONVERSATION_TYPE, type.name());
        intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** For the conversation screen: the cached user info, else the provider's answer. */
    public UserInfo getUserInfo(String userId) {
        synchronized (userInfoCache) {
            UserInfo cached = userInfoCache.get(userId);
            if (cached != null) {
                return cached;
            }
        }
        UserInfoProvider provider = userInfoProvider;
        UserInfo info = provider == null ? null : provider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            refreshUserInfoCache(info);
        }
        return info;
    }

    /** For the conversation screen: a member's cached nickname within a group, or null. */
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        synchronized (userInfoCache) {
            return groupUserInfoCache.get(groupId + "|" + userId);
        }
    }

    /** For the conversation screen: the provider registered for a body type, or null. */
    public IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> type) {
        synchronized (messageTemplates) {
            return messageTemplates.get(type);
        }
    }
}
