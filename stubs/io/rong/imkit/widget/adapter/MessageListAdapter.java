// Stand-in for RongCloud IMKit (io.rong.imkit.widget.adapter.MessageListAdapter), not served by
// the registry.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation screen's list: one text line per message, "sender: text". The sender is "我"
 * for own messages, else the group nickname, the user info name or the id; the text comes from
 * the body type's registered provider, else from the body itself.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Message> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the shown messages, oldest first. */
    public void setMessages(List<Message> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessageId();
    }

    /**
     * In this stub each message is one plain text line. IMKit draws each message with its
     * provider's newView and bindView, while this adapter asks a registered provider only for
     * getContentSummary and never calls its onItemClick.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding / 2, padding, padding / 2);
        Message message = messages.get(position);
        line.setText(senderName(message) + ": " + summary(message.getContent()));
        return line;
    }

    private static String senderName(Message message) {
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            return "我";
        }
        String senderId = message.getSenderUserId();
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongIM.getInstance().getGroupUserInfo(message.getTargetId(), senderId);
            if (member != null && member.getNickname() != null) {
                return member.getNickname();
            }
        }
        UserInfo info = senderId == null ? null : RongIM.getInstance().getUserInfo(senderId);
        if (info == null) {
            info = message.getContent().getUserInfo();
        }
        if (info != null && info.getName() != null) {
            return info.getName();
        }
        return String.valueOf(senderId);
    }

    @SuppressWarnings("unchecked")
    private static CharSequence summary(MessageContent content) {
        IContainerItemProvider.MessageProvider<MessageContent> provider =
                (IContainerItemProvider.MessageProvider<MessageContent>) RongIM.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            return provider.getContentSummary(content);
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof ImageMessage) {
            return "[图片]";
        }
        if (content instanceof VoiceMessage) {
            return "[语音]";
        }
        return String.valueOf(content);
    }
}
