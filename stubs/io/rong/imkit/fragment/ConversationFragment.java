// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationFragment), not served by the
// registry.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.activity.ConversationActivity;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.List;

/**
 * One conversation: its messages as text lines (oldest first) and a text box with a send button
 * that sends a TextMessage. The conversation comes from the arguments, else from the hosting
 * activity's intent (extras named in {@link ConversationActivity}). Showing it marks it read.
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private ListView listView;
    private EditText input;

    /**
     * In this stub the screen is built in code as a plain message list and a text box with a send
     * button; the IMKit fragment's input bar, with its plugins, emoji and voice input, is not
     * there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args == null && getActivity() != null) {
            args = getActivity().getIntent().getExtras();
        }
        if (args != null && args.getString(ConversationActivity.EXTRA_CONVERSATION_TYPE) != null) {
            conversationType = Conversation.ConversationType.valueOf(args.getString(ConversationActivity.EXTRA_CONVERSATION_TYPE));
            targetId = args.getString(ConversationActivity.EXTRA_TARGET_ID);
        }
        adapter = onResolveAdapter(view.getContext());
        listView.setAdapter(adapter);
        showMessages();
    }

    /** The list adapter of the message lines; a subclass may wrap or replace it. */
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    private void showMessages() {
        if (conversationType == null || adapter == null) {
            return;
        }
        // This stub reads the whole history in one call and shows it all at once, whereas the
        // IMKit fragment loads older messages a page at a time as the list is scrolled up.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        Collections.reverse(messages);
                        adapter.setMessages(messages);
                        if (!messages.isEmpty()) {
                            listView.setSelection(messages.size() - 1);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, System.currentTimeMillis(),
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || conversationType == null) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        // In this stub a sent message appears only after a successful send, when the whole list is
        // reloaded. A failed send is ignored and its text stays in the box, whereas IMKit lists
        // the message at once with its sending or failed state.
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                input.setText("");
                showMessages();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
