/*
 * Shows a group chat's settings: its alias, a link to the rename screen and a do-not-disturb
 * switch. The server holds the state. loadGroupConfig runs on every onResume and after each switch
 * change, writes the alias into the title and mirrors "no__disturb" into both the switch icon and
 * RongIM's notification status for the group. A switch click sends the opposite of noDisturb
 * through chatPutConfig and then reloads.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.GroupSetBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class GroupSetActivity extends BaseActivity{

    private ImageView back;
    private ImageView switchImage;
    private TextView nameText;
    private RelativeLayout groupLayout;
    /**
     * Read once in initView; the other calls read the same extra from the intent again.
     */
    private String groupChatId;
    private String name;
    private String noDisturb;
    /**
     * "groupChatId" is used for every server and RongIM call, and "name" only as the first title.
     */
    public static void startActivity(Context context,String groupChatId,String name) {
        Intent intent = new Intent(context, GroupSetActivity.class);
        intent.putExtra("groupChatId",groupChatId);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        // Set before the first load, so a click made before the reply arrives sends "off".
        noDisturb = "on";
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload on each resume is what shows the alias just saved when the user returns from
        // GroupChangeNameActivity.
        loadGroupConfig();
    }

    public void loadGroupConfig(){
        disposable.add(RetrofitUtils.getApiUrl(1).getChatConfig(getIntent().getStringExtra("groupChatId"))
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<GroupSetBean>(disposable) {

                    @Override
                    protected void _onNext(GroupSetBean groupSetBean) {
                        // When success is false nothing changes, neither the title nor the switch.
                        if(groupSetBean.success==true){
                            if(groupSetBean.result.size()>0){
                                // Entries with other keys are skipped. If a non-empty result has
                                // no "no__disturb" entry, the icon, the RongIM status and
                                // noDisturb keep their earlier state. Without an alias entry, the
                                // title keeps the intent's name.
                                for(GroupSetBean.Result result :groupSetBean.result){
                                    if(result.key.equals("my__group__alias")){
                                        nameText.setText(""+result.value);
                                    }
                                    if(result.key.equals("no__disturb")){
                                        // noDisturb keeps the server's value, and the switch click
                                        // sends its opposite.
                                        noDisturb = result.value;
                                        // Only the exact string "on" counts; "ON" or "off" both
                                        // lead to NOTIFY and the off icon.
                                        if(result.value.equals("on")){
                                            // The RongIM callbacks are empty, so a failed status
                                            // change goes unnoticed and the icon is updated
                                            // anyway.
                                            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("groupChatId"), Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                                @Override
                                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode e) {

                                                }
                                            });
                                            switchImage.setImageDrawable(getResources().getDrawable(R.drawable.chat_select_on));
                                        }else{
                                            switchImage.setImageDrawable(getResources().getDrawable(R.drawable.chat_select_off));
                                            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("groupChatId"), Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                                @Override
                                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode e) {

                                                }
                                            });
                                        }

                                    }
                                }
                            }else{
                                // No config entries at all are treated as do-not-disturb on.
                                // noDisturb is left unchanged in this case.
                                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("groupChatId"), Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {

                                    }
                                });
                                switchImage.setImageDrawable(getResources().getDrawable(R.drawable.chat_select_on));
                            }

                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        // On a load error the title, the icon and noDisturb keep their current
                        // state.
                        super._onError(message);
                    }
                }));
    }

    private void initView(){
        back = findViewById(R.id.back);
        nameText = findViewById(R.id.title_name);
        switchImage = findViewById(R.id.image_swift);
        groupLayout = findViewById(R.id.nickname);
        groupChatId = getIntent().getStringExtra("groupChatId");
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the alias as it is shown now, so the rename screen opens with it.
                GroupChangeNameActivity.startActivity(GroupSetActivity.this,(String) nameText.getText(),groupChatId);
            }
        });
        name = getIntent().getStringExtra("name");
        // The intent's name stays on screen until the server returns an alias entry.
        nameText.setText(name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not change the icon locally. After the server accepts the new
                // value, loadGroupConfig reloads the state and sets both the icon and the RongIM status.
                if(noDisturb.equals("on")){
                    // With noDisturb "on" the click sends "off", and the reload then shows the off
                    // icon and sets NOTIFY.
                    disposable.add(RetrofitUtils.getApiUrl(1).chatPutConfig(getIntent().getStringExtra("groupChatId"),"no__disturb","off")
                            .compose(RxUtils.handleResult())
                            .subscribeWith(new RxSubUtils<Object>(disposable) {

                                @Override
                                protected void _onNext(Object o) {
                                    // noDisturb changes only inside this reload, so two quick
                                    // clicks both send the same value.
                                    loadGroupConfig();
                                }

                                @Override
                                protected void _onError(String message) {
                                    // On failure there is no reload, so the icon and noDisturb
                                    // stay as they were.
                                    super._onError(message);
                                }
                            }));
                }else{
                    // Any value other than "on" sends "on", and the reload then sets
                    // DO_NOT_DISTURB and the on icon.
                    disposable.add(RetrofitUtils.getApiUrl(1).chatPutConfig(getIntent().getStringExtra("groupChatId"),"no__disturb","on")
                            .compose(RxUtils.handleResult())
                            .subscribeWith(new RxSubUtils<Object>(disposable) {

                                @Override
                                protected void _onNext(Object o) {
                                    loadGroupConfig();
                                }

                                @Override
                                protected void _onError(String message) {
                                    super._onError(message);
                                }
                            }));
                }

            }
        });
    }
}
