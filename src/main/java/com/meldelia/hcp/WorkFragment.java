/*
 * Runs the work tab: the user's avatar, score and latest patient review, a notice dot, a form
 * badge, and a list of IM conversations that switches between private and group mode. Each resume,
 * and each time the fragment is shown again after being hidden, reloads the notice count, the user
 * info and the profile. The profile decides which conversation mode appears and whether the user
 * is sent to complete a basic profile. Rows are built in two stages: the RongIM conversation list
 * is filtered by type and turned into IMMessage records, then a server call supplies names and
 * avatars and the matching records become ChatItemMsg rows in chatList, sorted newest first.
 * changeType, chatList, userInfo and userProfileBean are shared between the click handlers and
 * these asynchronous callbacks.
 */
package com.meldelia.hcp;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.AppShortCutUtil;
import com.dorbevan.android.yunpay.IMMessage;
import com.dorbevan.android.yunpay.MsgActivity;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.bean.ChatGroupBean;
import com.dorbevan.android.yunpay.bean.ChatItemMsg;
import com.dorbevan.android.yunpay.bean.ChatPerson;
import com.dorbevan.android.yunpay.bean.CommentItemBean;
import com.dorbevan.android.yunpay.bean.GroupChatBean;
import com.dorbevan.android.yunpay.bean.LinkCheckBean;
import com.dorbevan.android.yunpay.bean.MsgCountBean;
import com.dorbevan.android.yunpay.bean.PatientFormBean;
import com.dorbevan.android.yunpay.bean.UserInfo;
import com.dorbevan.android.yunpay.fragment.BaseFragment;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.HttpObserver;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.im.message.CustomSystemMessage;
import com.dorbevan.android.yunpay.im.message.CustomTipMessage;
import com.dorbevan.android.yunpay.util.GlideUtils;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meldelia.hcp.api.UserService;
import com.meldelia.hcp.model.bean.UserProfileBean;
import com.meldelia.hcp.user.UserProfileBasicActivity;
import com.meldelia.hcp.utils.LimitCallback;
import com.meldelia.hcp.utils.RoleLimitPopHelper;
import com.meldelia.hcp.utils.ToastUtils;
import com.meldelia.hcp.view.BadgeFrameView;
import com.meldelia.hcp.view.LinkAccountPop;
import com.meldelia.hcp.visit.LinkAccountActivity;
import com.meldelia.hcp.visit.ResearchActivity;
import com.meldelia.hcp.visit.WorkMyPatientActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Requests made through workGetStatus, getStatus, the chat status calls, getMessageList and
 * getUserInfo are added to the inherited disposable container. The profile, form list, group
 * member and IM calls are subscribed directly and are not added to it.
 */
public class WorkFragment extends BaseFragment {
    private RelativeLayout rlNotice;
    private ImageView ivAvatar;
    private TextView tvMainFen;
    private TextView tvDotFen;
    private TextView tvUnit;
    private TextView tvNearContent;
    private TextView tvYesContent;
    private LinearLayout llInvite;
    private LinearLayout llMyPatient;
    private LinearLayout llSerachData;
    private LinearLayout llAllSend;
    private LinearLayout llMyStartWork;
    /**
     * Notice dot. It starts hidden and getMessageList shows it whenever the unread notice count is
     * above zero.
     */
    private View viewDot;
    private TextView chatOnlineText;
    private TextView chatMoreText;
    /**
     * Chat dot. It starts hidden, and only getChatGroupStatus changes it, showing it when any
     * matched group has unread messages.
     */
    private View chatViewDot;
    /**
     * Holds the private/group switch. It starts hidden and is shown only for profiles whose role
     * and waitRole are both "hcp".
     */
    private LinearLayout chatLayout;
    /**
     * Conversation mode. It is null until a mode is first chosen, then holds one of the two
     * literal values set by the mode buttons, getMsgList and getGroupList. onResume and the row
     * click read it to choose between private and group handling.
     */
    private String changeType;

    private ImageView workForm;
    /**
     * Badge over the form entry. getList shows it with the server's form total or hides it.
     */
    private BadgeFrameView badge;
    /**
     * Set from every profile response, including a null one. The invite and patient handlers
     * return early while this or userInfo is null.
     */
    private UserProfileBean userProfileBean;
    /**
     * Set by getUserInfo. The workbench handlers return early while it is null and pass its role
     * and waitRole to the role-limit helper.
     */
    private UserInfo userInfo;
    /**
     * Toggled together with llNoMore: the empty view is visible with no-more hidden when there are
     * no rows, and the reverse when rows exist.
     */
    private LinearLayout llEmpty;
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter when the view is created. Later code clears and refills this same list
     * object and then calls notifyDataSetChanged, so the field is never reassigned.
     */
    private List<ChatItemMsg> chatList=new ArrayList<>();
    private LinearLayout llNoMore;



    private ChatAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Attaches an empty argument bundle; nothing in the fragment reads arguments.
     */
    public static WorkFragment newInstance() {

        Bundle args = new Bundle();

        WorkFragment fragment = new WorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.print("11111");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_work, container, false);
        initView(v);

        // Rows are stacked vertically in a plain linear list.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);


        adapter = new ChatAdapter(getContext(), chatList);
        recyclerView.setAdapter(adapter);


        // Opening a chat from a row first sets MyApp.tabIndex to 2, then takes the private or
        // group path depending on changeType.
        adapter.setonRecyclerItemClickListener(new ChatAdapter.onRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(ChatItemMsg itemMsg) {
                MyApp.tabIndex = 2;
                // In private mode the row's targetId is the peer's IM id. It is saved under
                // "targetId" in shared preferences before the chat opens.
                if (changeType == "私人会话") {
                    ShareUtils.putValue(getContext(), "targetId", itemMsg.targetId);
                    // The provider answers only lookups for the tapped item's id, with its name
                    // and avatar. The true flag lets the SDK cache those
                    // answers, and the provider stays in force until another one is registered.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                            if (!TextUtils.equals(s, itemMsg.targetId)) {
                                return null;
                            }
                            return new io.rong.imlib.model.UserInfo(itemMsg.targetId,itemMsg.name, Uri.parse(itemMsg.avatar));
                        }
                    }, true);

                    // The same name and avatar are also pushed into the SDK cache right away, so
                    // the chat screen can show them without waiting for the provider to be asked.
                    io.rong.imlib.model.UserInfo userInfo1 = new io.rong.imlib.model.UserInfo(itemMsg.targetId, itemMsg.name, Uri.parse(itemMsg.avatar));
                    RongIM.getInstance().refreshUserInfoCache(userInfo1);

                    RongIM.getInstance().startPrivateChat(getContext(), itemMsg.targetId, itemMsg.name);
                    Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                    long timeMillis = System.currentTimeMillis();
                    // Marks every message of this conversation received before the tap as read.
                    // Both callbacks are empty, so the outcome is not checked.
                    RongIMClient.getInstance().clearMessagesUnreadStatus(type, itemMsg.targetId, timeMillis, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {

                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    // In group mode the row id is sent to the server to load the group's members.
                    // Errors are ignored, and nothing opens when the response reports success as
                    // false.
                    RetrofitUtils.getApiUrl().getGroupChatMembers(itemMsg.id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse<GroupChatBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse<GroupChatBean> groupChatBeanBaseResponse) {
                                if (groupChatBeanBaseResponse.data.success) {
                                        // Each member is cached twice: as a plain user and as a
                                        // group user under the response's groupchatId. This gives
                                        // the group screen a name for every sender.
                                        for (GroupChatBean.ResultBean.List item : groupChatBeanBaseResponse.data.result.list) {
                                            // Display name rule: nickName wins when present.
                                            // Otherwise name is used as it is for type 1 or 2, and
                                            // with a fixed suffix appended for any other type. For
                                            // example, type 3 with name "Li" becomes "Li" plus the
                                            // suffix.
                                            if (item.nickName == null) {
                                                String name = "";
                                                if (item.type == 1 || item.type == 2) {
                                                    name = item.name;
                                                } else {
                                                    name = item.name + "(助理)";
                                                }
                                                // A member with an empty avatar falls back to a
                                                // fixed default avatar URL. The same fallback
                                                // appears again in the nickname branch and in
                                                // getChatGroupStatus.
                                                String avatar = "https://static.example/avatar%2Fdefault-consumer-avatar.png";
                                                if (!TextUtils.isEmpty(item.avatar)) {
                                                    avatar = item.avatar;
                                                }
                                            io.rong.imlib.model.UserInfo userInfo1 = new io.rong.imlib.model.UserInfo(item.id, name, Uri.parse(avatar));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo1);
                                            GroupUserInfo userInfo = new GroupUserInfo(groupChatBeanBaseResponse.data.result.groupchatId, item.id, name);
                                            RongIM.getInstance().refreshGroupUserInfoCache(userInfo);
                                            } else {
                                                String avatar = "https://static.example/avatar%2Fdefault-consumer-avatar.png";
                                                if (!TextUtils.isEmpty(item.avatar)) {
                                                    avatar = item.avatar;
                                                }
                                            io.rong.imlib.model.UserInfo userInfo1 = new io.rong.imlib.model.UserInfo(item.id, item.nickName, Uri.parse(avatar));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo1);
                                            GroupUserInfo userInfo = new GroupUserInfo(groupChatBeanBaseResponse.data.result.groupchatId, item.id, item.nickName);
                                            RongIM.getInstance().refreshGroupUserInfoCache(userInfo);
                                            }
                                        }
                                    Conversation.ConversationType type = Conversation.ConversationType.GROUP;
                                    // The chat opens under the groupchatId taken from the response
                                    // rather than the row id, with the row's name as its title.
                                    // Unread status is then cleared for that id.
                                    RongIM.getInstance().startGroupChat(getContext(), groupChatBeanBaseResponse.data.result.groupchatId, itemMsg.name);
                                    long timeMillis = System.currentTimeMillis();
                                    RongIMClient.getInstance().clearMessagesUnreadStatus(type, groupChatBeanBaseResponse.data.result.groupchatId, timeMillis, new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                }
            }
         });

         // Each incoming message reloads the list for its conversation type. getMsgList and
         // getGroupList also restyle the mode buttons and set changeType when the SDK answers, so
         // a private message arriving while the group list is shown brings the private list back.
         RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
             @Override
             public boolean onReceived(Message message, int i) {
                 if (message.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                     getMsgList();
                 }
                 if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                     getGroupList();
                 }
                 return false;
             }
         });
        return v;
    }

    /**
     * Binds the views and wires every click handler. The notice dot, the chat dot and the mode
     * switch start hidden until data arrives.
     */
    private void initView(View v) {
        rlNotice = v.findViewById(R.id.rl_notice);
        ivAvatar = v.findViewById(R.id.iv_avatar);
        tvMainFen = v.findViewById(R.id.tv_main_fen);
        tvDotFen = v.findViewById(R.id.tv_dot_fen);
        tvNearContent = v.findViewById(R.id.tv_near_content);
        tvYesContent = v.findViewById(R.id.tv_yes_content);


        llInvite = v.findViewById(R.id.ll_invite);
        llMyPatient = v.findViewById(R.id.ll_my_patient);
        llSerachData = v.findViewById(R.id.ll_search_data);
        llAllSend = v.findViewById(R.id.ll_all_send);
        llMyStartWork = v.findViewById(R.id.ll_myzs_data);

        llEmpty = v.findViewById(R.id.ll_empty);
        llNoMore = v.findViewById(R.id.ll_no_more);
        recyclerView = v.findViewById(R.id.recycler_view);

        viewDot = v.findViewById(R.id.view_dot);
        tvUnit = v.findViewById(R.id.tv_unit);
        viewDot.setVisibility(View.GONE);

        badge = v.findViewById(R.id.badge_container);

        chatLayout = v.findViewById(R.id.chat_linearlayout);
        chatLayout.setVisibility(View.GONE);

        chatMoreText = v.findViewById(R.id.chat_more);
        chatOnlineText = v.findViewById(R.id.chat_online);

        chatViewDot = v.findViewById(R.id.view_dot_chatmy);
        chatViewDot.setVisibility(View.GONE);

        // Private-mode button: highlights itself, greys the other button, empties chatList and
        // reloads private conversations. getMsgList applies the same styling again once the SDK
        // answers.
        chatOnlineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatOnlineText.setTextColor(Color.WHITE);
                chatOnlineText.setBackgroundResource(R.drawable.bg_topinfo_btn);

                chatMoreText.setTextColor(0XFF969696);
                chatMoreText.setBackgroundResource(0);
                changeType = "私人会话";
                chatList.clear();
                getMsgList();
            }
        });

        // Group-mode button: mirrors the private button and reloads group conversations through
        // getGroupList.
        chatMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatMoreText.setTextColor(Color.WHITE);
                chatMoreText.setBackgroundResource(R.drawable.bg_topinfo_btn);

                chatOnlineText.setTextColor(0XFF969696);
                chatOnlineText.setBackgroundResource(0);
                changeType = "多人会话";
                chatList.clear();
                getGroupList();
            }
        });

        rlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgActivity.startActivity(getContext());
            }
        });

        // Invite entry. MyApp.tabIndex is set before the null check, so it changes even when
        // nothing opens because the profile or user info has not loaded yet.
        llInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.tabIndex = 2;
                if (userProfileBean == null || userInfo == null) {
                    return;
                }
                // The sub-professions are joined into one comma-terminated string. For example,
                // ["responsiblehcp","assistant"] becomes "responsiblehcp,assistant,".
                if (userProfileBean.getSubProfession().length>0){
                    String[] types = userProfileBean.getSubProfession();
                    String  sub = "";
                    for (String itemType : types) {
                         sub+=itemType+",";
                    }
                    // Routing by sub-profession: without "responsiblehcp" the code-choosing page
                    // opens; with it but without "assistant" the invite page opens; with both, the
                    // code-choosing page opens. These are substring matches on the joined string,
                    // not exact element matches.
                    if (sub.indexOf("responsiblehcp")==-1){
                        RouterUtils.RouterUni("/pages/work/chooseCode");
                    }else if(sub.indexOf("assistant")==-1){
                        RouterUtils.RouterUni("/pages/work/invate");
                    }else{
                        RouterUtils.RouterUni("/pages/work/chooseCode");
                    }

                }else{
                    // With no sub-profession, the invite page is opened from the callback handed
                    // to the role-limit helper together with the user's role and waitRole.
                    RoleLimitPopHelper.INSTANCE.roleHcpWaitRoleHcpLimit(getContext(),userInfo.role,userInfo.waitRole,()->{
                        RouterUtils.RouterUni("/pages/work/invate");
                    });
                }


            }
        });
        // Patient entry. It uses the same branching as the invite entry: without "responsiblehcp",
        // or with both values, the helper patient list opens; with "responsiblehcp" only, the
        // user's own patient list opens.
        llMyPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.tabIndex = 2;
                if (userProfileBean == null || userInfo == null) {
                    return;
                }
                if (userProfileBean.getSubProfession().length>0){
                    String[] types = userProfileBean.getSubProfession();
                    String  sub = "";
                    for (String itemType : types) {
                        sub+=itemType+",";
                    }
                    if (sub.indexOf("responsiblehcp")==-1){
                        WorkPatientHelperActivity.startActivity(getContext());
                    }else if(sub.indexOf("assistant")==-1){
                        WorkMyPatientActivity.startActivity(getContext());
                    }else{
                        WorkPatientHelperActivity.startActivity(getContext());
                    }

                }else{
                    // With no sub-profession, the own-patient list is reached through the
                    // role-limit helper's callback.
                    RoleLimitPopHelper.INSTANCE.roleHcpWaitRoleHcpLimit(getContext(),userInfo.role,userInfo.waitRole,new LimitCallback() {
                        @Override
                        public void action() {
                            WorkMyPatientActivity.startActivity(getContext());
                        }
                    });
                }

            }
        });

        // Started-work entry. It needs only userInfo, and the page opens from the role-limit
        // helper's callback.
        llMyStartWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null) {
                    return;
                }
                RoleLimitPopHelper.INSTANCE.roleHcpWaitRoleHcpLimit(getContext(),userInfo.role,userInfo.waitRole,new LimitCallback() {
                    @Override
                    public void action() {
                        MyStartWorkActivity.startActivity(getContext());
                    }
                });
            }
        });

        // Mass-send entry. After the role-limit helper, it checks the linked account status
        // through workGetStatus before anything opens.
        llAllSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null) {
                    return;
                }
                RoleLimitPopHelper.INSTANCE.roleHcpWaitRoleHcpLimit(getContext(),userInfo.role,userInfo.waitRole,new LimitCallback() {
                    @Override
                    public void action() {
                        workGetStatus();
                    }
                });
            }
        });

        // Research-data entry. After the role-limit helper, it checks the linked account status
        // through getStatus.
        llSerachData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null) {
                    return;
                }
                RoleLimitPopHelper.INSTANCE.roleHcpWaitRoleHcpLimit(getContext(),userInfo.role,userInfo.waitRole,new LimitCallback() {
                    @Override
                    public void action() {
                        getStatus();
                    }
                });
            }
        });

    }


    /**
     * Checks the linked account status before opening the patient work page. Code 0 opens it, -100
     * routes to the user info page, -200 shows the link-account popup, and -300 shows a waiting
     * toast. Any other code does nothing, and request errors go to the base handler.
     */
    private void workGetStatus() {
        disposable.add(RetrofitUtils.getApiUrl(1).getAccountStatus()
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<LinkCheckBean>(disposable) {

                    @Override
                    protected void _onNext(LinkCheckBean linkCheckBean) {
                        if (linkCheckBean.code == 0) {
                            WorkPatientActivity.startActivity(getContext());
                        } else if (linkCheckBean.code == -100) {
                            RouterUtils.RouterActivity("/app/hcp/userInfo");

                        } else if (linkCheckBean.code == -200) {
                            // The popup is created with mode 2, and tapping it opens
                            // LinkAccountActivity to link the account.
                            LinkAccountPop linkAccountPop = new LinkAccountPop(getContext(), 2);
                            linkAccountPop.showPopupWindow();
                            linkAccountPop.setOnClickListener(new LinkAccountPop.onClickListener() {
                                @Override
                                public void onClick() {
                                    LinkAccountActivity.startActivity(getContext());
                                }
                            });
                        } else if (linkCheckBean.code == -300) {
                            ToastUtils.showShortToast("等待科研平台的注册");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }
                }));
    }


    /**
     * Performs the same account status check as workGetStatus, except that code 0 opens the
     * research page. The -100, -200 and -300 handling is identical.
     */
    private void getStatus() {
        disposable.add(RetrofitUtils.getApiUrl(1).getAccountStatus()
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<LinkCheckBean>(disposable) {

                    @Override
                    protected void _onNext(LinkCheckBean linkCheckBean) {
                        if (linkCheckBean.code == 0) {
                            ResearchActivity.startActivity(getContext());
                        } else if (linkCheckBean.code == -100) {
                            RouterUtils.RouterActivity("/app/hcp/userInfo");

                        } else if (linkCheckBean.code == -200) {
                            LinkAccountPop linkAccountPop = new LinkAccountPop(getContext(), 2);
                            linkAccountPop.showPopupWindow();
                            linkAccountPop.setOnClickListener(new LinkAccountPop.onClickListener() {
                                @Override
                                public void onClick() {
                                    LinkAccountActivity.startActivity(getContext());
                                }
                            });
                        } else if (linkCheckBean.code == -300) {
                            ToastUtils.showShortToast("等待科研平台的注册");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }
                }));
    }

    /**
     * Reloads in this order: notice count, user info, then profile. The three requests run
     * independently, so the profile handler can finish before userInfo is set.
     */
    @Override
    public void onResume() {
        super.onResume();


        getMessageList();
        getUserInfo();

        RetrofitUtils.getInstance().getSrApiService(UserService.class)
                .getProfile()
                .compose(RxUtils.ioMain())
                .subscribe(new HttpObserver<UserProfileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserProfileBean data) {
                        // Stored before the null check, so a null response clears the earlier
                        // profile and makes the invite and patient entries return early.
                        userProfileBean = data;
                        if (data != null) {
                            // Mode choice traced: sub-professions present with role and waitRole
                            // both "hcp" shows the switch and keeps the current mode, with null
                            // treated as private. Sub-professions present with any other role pair
                            // forces group mode and hides the switch. No sub-professions forces
                            // private mode and hides the switch.
                            if (data.getSubProfession().length > 0) {
                                if ("hcp".equals(data.getWaitRole())&&"hcp".equals(data.getRole())){
                                    chatLayout.setVisibility(View.VISIBLE);
                                    if(changeType == null){
                                        getMsgList();
                                        // The form badge from getList is refreshed only when
                                        // private conversations are loaded.
                                        getList();
                                    }else{
                                        if (changeType.equals("私人会话")) {
                                            getMsgList();
                                            getList();
                                        } else {
                                            getGroupList();
                                        }
                                    }

                                }else{
                                    changeType = "多人会话";
                                    chatLayout.setVisibility(View.GONE);
                                    getGroupList();
                                }

                            }else{
                                changeType = "私人会话";
                                chatLayout.setVisibility(View.GONE);
                                getMsgList();
                                getList();
                            }

                            // Open the basic profile page when the pending role's required fields are incomplete
                            if (data.getWaitRole() != null) {
                                // A field counts as missing when it is null or empty. For "hcp",
                                // name, hospital, department and title are required. A profile
                                // with hospital "" therefore opens the basic profile page with
                                // role "hcp" and "1". This check runs on every resume for as long
                                // as a field stays missing.
                                if (data.getWaitRole().equals("hcp")) {
                                    if ((data.getHospital() != null &&
                                            data.getHospital().isEmpty()) ||
                                            (data.getDepartment() != null &&
                                                    data.getDepartment().isEmpty()) ||
                                            (data.getTitle() != null &&
                                                    data.getTitle().isEmpty()) ||
                                            (data.getName() != null &&
                                                    data.getName().isEmpty()) || data.getName() == null || data.getDepartment() == null || data.getTitle() == null || data.getHospital() == null) {
                                        UserProfileBasicActivity.start(getContext(), "hcp", "1");

                                    }
                                }
                                // For "company", name, company name, department and position are
                                // all required, with the same null-or-empty test.
                                if (data.getWaitRole().equals("company")) {
                                    if (
                                            (data.getCompanyName() != null &&
                                                    data.getCompanyName().isEmpty()) ||
                                                    (data.getCompanyDep() != null &&
                                                            data.getCompanyDep().isEmpty()) ||
                                                    (data.getCompanyPosition() != null &&
                                                            data.getCompanyPosition().isEmpty()) ||
                                                    (data.getName() != null &&
                                                            data.getName().isEmpty())||data.getName() == null || data.getCompanyName() == null || data.getCompanyDep() == null || data.getCompanyPosition() == null) {
                                        UserProfileBasicActivity.start(getContext(), "company", "1");

                                    }

                                }
                                // For "medicine", name, school and profession are required. The
                                // unparenthesised profession clause groups the same way as the
                                // others because && binds tighter than ||.
                                if (data.getWaitRole().equals("medicine")) {
                                    if (
                                            (data.getSchool() != null &&
                                                    data.getSchool().isEmpty()) ||
                                                    data.getProfession() != null &&
                                                            data.getProfession().isEmpty() ||
                                                    (data.getName() != null &&
                                                            data.getName().isEmpty())||data.getName() == null || data.getSchool() == null || data.getProfession() == null) {
                                        UserProfileBasicActivity.start(getContext(), "medicine", "1");

                                    }

                                }
                            }

                        }

                    }
                });

    }

    /**
     * Requests the form list with fixed arguments. When the returned list is non-empty, the server
     * total is shown on the badge in the top-end corner. Success false or an empty list hides the
     * badge. A status other than 200, or a request error, leaves it as it was.
     */
    public void getList() {
        RetrofitUtils.getApiUrl().formList("2",1,10,"","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> list) {
                        if (list.status == 200) {
                            JsonObject jsonObject = list.data.getAsJsonObject();
                            // The "success" primitive is turned into text and parsed, so only the
                            // text "true", in any letter case, counts. A missing field gives the
                            // text "null" and therefore false.
                            Boolean isSuccess = Boolean.parseBoolean(String.valueOf(jsonObject.getAsJsonPrimitive("success")));
                            if (isSuccess) {
                                JsonObject result = jsonObject.getAsJsonObject("result");
                                JsonArray list1 = result.getAsJsonArray("list");
                                // total is the server's count, not the number of returned entries.
                                // A response with 10 entries and total 37 shows 37.
                                String total = String.valueOf(result.getAsJsonPrimitive("total"));
                                List<PatientFormBean> patientFormBeans = new ArrayList<>();
                                for (JsonElement item : list1) {
                                    // Each entry is deserialized only so the list can be counted;
                                    // the beans are not kept after this method.
                                    PatientFormBean bean = new Gson().fromJson(item, PatientFormBean.class);
                                    patientFormBeans.add(bean);
                                }
                                if (patientFormBeans.size() > 0) {
                                    badge.getBadgeView().setVisibility(View.VISIBLE);
                                    badge.getBadgeView().text(total+"");
                                    badge.badgeGravity(BadgeFrameView.GRAVITY_TOP_END);
                                } else {
                                    badge.getBadgeView().setVisibility(View.GONE);
                                }
                            } else {
                                badge.getBadgeView().setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * When the fragment becomes visible again after being hidden, onResume is called directly to
     * repeat the whole reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            onResume();
        }
    }

    /**
     * Loads every conversation from the SDK, keeps only the group ones, builds one IMMessage per
     * group, and passes them to getChatGroupStatus for names and avatars. Button styling and
     * changeType are set when the SDK answers, not when this method is called.
     */
    public void getGroupList() {

        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                chatMoreText.setTextColor(Color.WHITE);
                chatMoreText.setBackgroundResource(R.drawable.bg_topinfo_btn);
                chatOnlineText.setTextColor(0XFF969696);
                chatOnlineText.setBackgroundResource(0);
                changeType = "多人会话";
                // With no conversations, or none of the group type, the empty view is shown.
                // chatList itself is not cleared here; only the mode buttons clear it before
                // loading.
                if (conversations == null || conversations.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    llNoMore.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    List<Conversation> conversationsItem = new ArrayList<>();
                    for (int i = 0; i < conversations.size(); i++) {
                        Conversation item = conversations.get(i);
                        if (item.getConversationType() == Conversation.ConversationType.GROUP) {
                            conversationsItem.add(item);
                        }
                    }
                    if (conversationsItem.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        llNoMore.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        llNoMore.setVisibility(View.VISIBLE);
                        try {
                            List<IMMessage> iMMessages = new ArrayList<>();
                            List<String> uids = new ArrayList<>();
                            int totalUnRead = 0;
                            for (int i = 0; i < conversationsItem.size(); i++) {
                                IMMessage msg = new IMMessage();
                                Conversation item = conversationsItem.get(i);
                                // The sender of the latest message is compared with the current
                                // user. When they match, a fixed fallback name and an empty avatar
                                // are used, and the group's target id becomes the record id.
                                String conversationId = item.getSenderUserId();
                                // IM user ids of the current account carry the "H_" prefix
                                String uid = LoginUtils.getUserId();
                                // Example: a stored user id "123" becomes "H_123", while "H_123"
                                // stays unchanged.
                                if (!uid.startsWith("H_")) {
                                    uid = "H_" + uid;
                                }
                                if (TextUtils.equals(conversationId, uid)) {
                                    msg.setAvatar("");
                                    msg.setName("患者");
                                    msg.setId(item.getTargetId());
                                } else {
                                    // When someone else sent the latest message, the avatar and
                                    // name come from the user info attached to that message. A
                                    // missing portrait gives an empty avatar, and a missing or
                                    // empty name gives the fixed fallback name.
                                    if (item.getLatestMessage().getUserInfo() != null) {
                                        if (item.getLatestMessage().getUserInfo().getPortraitUri() != null) {
                                            msg.setAvatar(item.getLatestMessage().getUserInfo().getPortraitUri().toString());
                                        } else {
                                            msg.setAvatar("");
                                        }

                                    } else {
                                        msg.setAvatar("");
                                    }
                                    if (item.getLatestMessage().getUserInfo() != null) {
                                        if (!TextUtils.isEmpty(item.getLatestMessage().getUserInfo().getName())) {
                                            msg.setName(item.getLatestMessage().getUserInfo().getName());
                                        } else {
                                            msg.setName("患者");
                                        }
                                    } else {
                                        msg.setName("患者");
                                    }
                                    // Group records are keyed by the conversation's target id in
                                    // both branches. getChatGroupStatus matches server groups
                                    // against this id.
                                    msg.setId(item.getTargetId());
                                }

                                // The unread total is summed over every group conversation before
                                // any server filtering. It goes to the launcher shortcut count.
                                totalUnRead = totalUnRead + item.getUnreadMessageCount();
                                msg.setUnreadMessageCount(item.getUnreadMessageCount());
                                msg.setSentTime(item.getSentTime());
                                // Type codes stored on the record: 1 text, 2 image (its media
                                // URL), 3 voice (its URI), 4 custom system, 5 custom tip, and 7
                                // for any other message kind, whose content is its toString text.
                                if (item.getLatestMessage() instanceof TextMessage) {
                                    TextMessage message = (TextMessage) item.getLatestMessage();
                                    msg.setMsgContent(message.getContent());
                                    msg.setType(1);
                                } else if (item.getLatestMessage() instanceof ImageMessage) {
                                    ImageMessage message = (ImageMessage) item.getLatestMessage();
                                    msg.setMsgContent(message.getMediaUrl().toString());
                                    msg.setType(2);
                                } else if (item.getLatestMessage() instanceof VoiceMessage) {
                                    VoiceMessage message = (VoiceMessage) item.getLatestMessage();
                                    msg.setMsgContent(message.getUri().toString());
                                    msg.setType(3);
                                }else if (item.getLatestMessage() instanceof CustomSystemMessage) {
                                    CustomSystemMessage message = (CustomSystemMessage) item.getLatestMessage();
                                    msg.setMsgContent(message.getContent());
                                    msg.setType(4);
                                }else if (item.getLatestMessage() instanceof CustomTipMessage) {
                                    CustomTipMessage message = (CustomTipMessage) item.getLatestMessage();
                                    msg.setMsgContent(message.getContent());
                                    msg.setType(5);
                                } else {
                                    msg.setMsgContent(item.getLatestMessage().toString());
                                    msg.setType(7);
                                }
                                iMMessages.add(msg);
                                uids.add(msg.getId());
                            }
                            AppShortCutUtil.setCount(totalUnRead, getContext());
                            getChatGroupStatus(uids, iMMessages);
                        } catch (
                                Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }


        /**
         * Private counterpart of getGroupList. It keeps PRIVATE conversations, builds the same
         * records, and passes them to getChatStatus.
         */
        public void getMsgList () {
            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    chatOnlineText.setTextColor(Color.WHITE);
                    chatOnlineText.setBackgroundResource(R.drawable.bg_topinfo_btn);
                    chatMoreText.setTextColor(0XFF969696);
                    chatMoreText.setBackgroundResource(0);
                    changeType = "私人会话";
                    if (conversations == null || conversations.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        llNoMore.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        List<Conversation> conversationsItem = new ArrayList<>();
                        for (int i = 0; i < conversations.size(); i++) {
                            Conversation item = conversations.get(i);
                            if (item.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                conversationsItem.add(item);
                            }
                        }
                        if (conversationsItem.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            llNoMore.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            llNoMore.setVisibility(View.VISIBLE);
                            try {
                                List<IMMessage> iMMessages = new ArrayList<>();
                                List<String> uids = new ArrayList<>();
                                int totalUnRead = 0;
                                for (int i = 0; i < conversationsItem.size(); i++) {
                                    IMMessage msg = new IMMessage();
                                    Conversation item = conversationsItem.get(i);
                                    String conversationId = item.getSenderUserId();
                                    String uid = LoginUtils.getUserId();
                                    if (!uid.startsWith("H_")) {
                                        uid = "H_" + uid;
                                    }
                                    if (TextUtils.equals(conversationId, uid)) {
                                        msg.setAvatar("");
                                        msg.setName("患者");
                                        msg.setId(item.getTargetId());
                                    } else {
                                        if (item.getLatestMessage().getUserInfo() != null) {
                                            if (item.getLatestMessage().getUserInfo().getPortraitUri() != null) {
                                                msg.setAvatar(item.getLatestMessage().getUserInfo().getPortraitUri().toString());
                                            } else {
                                                msg.setAvatar("");
                                            }
                                        } else {
                                            msg.setAvatar("");
                                        }
                                        if (item.getLatestMessage().getUserInfo() != null) {
                                            if (!TextUtils.isEmpty(item.getLatestMessage().getUserInfo().getName())) {
                                                msg.setName(item.getLatestMessage().getUserInfo().getName());
                                            } else {
                                                msg.setName("患者");
                                            }
                                        } else {
                                            msg.setName("患者");
                                        }
                                        // For a private conversation whose latest message came
                                        // from the peer, the record id is that sender's id. When
                                        // the current user sent it, the target id is used instead.
                                        msg.setId(item.getSenderUserId());
                                    }
                                    totalUnRead = totalUnRead + item.getUnreadMessageCount();
                                    msg.setUnreadMessageCount(item.getUnreadMessageCount());
                                    msg.setSentTime(item.getSentTime());
                                    if (item.getLatestMessage() instanceof TextMessage) {
                                        TextMessage message = (TextMessage) item.getLatestMessage();
                                        msg.setMsgContent(message.getContent());
                                        msg.setType(1);
                                    } else if (item.getLatestMessage() instanceof ImageMessage) {
                                        ImageMessage message = (ImageMessage) item.getLatestMessage();
                                        msg.setMsgContent(message.getMediaUrl().toString());
                                        msg.setType(2);
                                    } else if (item.getLatestMessage() instanceof VoiceMessage) {
                                        VoiceMessage message = (VoiceMessage) item.getLatestMessage();
                                        msg.setMsgContent(message.getUri().toString());
                                        msg.setType(3);
                                    }else if (item.getLatestMessage() instanceof CustomSystemMessage) {
                                        CustomSystemMessage message = (CustomSystemMessage) item.getLatestMessage();
                                        msg.setMsgContent(message.getContent());
                                        msg.setType(4);
                                    }else if (item.getLatestMessage() instanceof CustomTipMessage) {
                                        CustomTipMessage message = (CustomTipMessage) item.getLatestMessage();
                                        msg.setMsgContent(message.getContent());
                                        msg.setType(5);
                                    } else {
                                        msg.setMsgContent(item.getLatestMessage().toString());
                                        msg.setType(7);
                                    }
                                    iMMessages.add(msg);
                                    uids.add(msg.getId());
                                }
                                // The shortcut count is the SDK unread sum over all private
                                // conversations. The MainActivity badge is later recomputed from
                                // the matched rows only.
                                AppShortCutUtil.setCount(totalUnRead, getContext());
                                getChatStatus(uids, iMMessages);
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

    }

    /**
     * Fetches chat groups from the server with fixed arguments. For every server group and every
     * local record with the same id, it adds a row that combines the server name and avatar with
     * the local time, content, type and unread count. Local groups missing from the server
     * response get no row.
     */
    private void getChatGroupStatus(List<String> uids, List<IMMessage> iMMessages){
        disposable.add(RetrofitUtils.getApiUrl(1).getChatList(1,100)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<ChatGroupBean>(disposable) {

                    @Override
                    protected void _onNext(ChatGroupBean chatPerson) {
                        // Rows are rebuilt from scratch on each response, so earlier rows never
                        // linger beside the new ones.
                        chatList.clear();
                        int totalUnRead = 0;
                        if (chatPerson.docs.size() >0) {
                            llEmpty.setVisibility(View.GONE);
                            llNoMore.setVisibility(View.VISIBLE);
                            for (ChatGroupBean.Docs item : chatPerson.docs) {
                                for(IMMessage itemMsg : iMMessages){
                                    if(TextUtils.equals(item.id,itemMsg.getId())){
                                        ChatItemMsg msg = new ChatItemMsg();
                                        msg.id = itemMsg.getId();
                                        msg.targetId = itemMsg.getId();
                                        msg.expiryDate = itemMsg.getSentTime();
                                        msg.msgContent = itemMsg.getMsgContent();
                                        String avatar = "https://static.example/avatar%2Fdefault-consumer-avatar.png";
                                        if (!TextUtils.isEmpty(item.avatar)) {
                                            avatar = item.avatar;
                                        }
                                        msg.avatar = avatar;
                                        msg.name = item.name;
                                        msg.unreadMessageCount = itemMsg.getUnreadMessageCount();
                                        msg.type = itemMsg.getType();
                                        // Image rows show a fixed label instead of the media URL.
                                        // Every other type shows the locally extracted content.
                                        if (msg.type == 2) {
                                            msg.msgContent = "图片";
                                        } else {
                                            msg.msgContent = itemMsg.getMsgContent();
                                        }
                                        // The display time is formatted by TimeUtils from the same
                                        // sent time that drives the sort order.
                                        msg.dateTime = TimeUtils.changeTime(itemMsg.getSentTime());
                                        // Only matched rows add to this total, which drives the
                                        // chat dot and the MainActivity badge.
                                        if (itemMsg.getUnreadMessageCount() > 0) {
                                            totalUnRead = totalUnRead + itemMsg.getUnreadMessageCount();
                                        }
                                        chatList.add(msg);
                                    }
                                }
                            }

                            // Newest conversations first
                            Comparator<ChatItemMsg> comparator = new Comparator<ChatItemMsg>() {
                                @Override
                                public int compare(ChatItemMsg s1, ChatItemMsg s2) {
                                    // Sorts by sent time, descending. Example: times 200 and 100
                                    // give d = 100, so the method returns -1 and the 200 row comes
                                    // first. Rows with equal times keep their order because
                                    // Collections.sort is stable.
                                    long d = s1.expiryDate - s2.expiryDate;
                                    if (d > 0) {
                                        return -1;
                                    } else if (d < 0) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                }
                            };

                            Collections.sort(chatList, comparator);
                            adapter.notifyDataSetChanged();
                            if (totalUnRead==0){
                                chatViewDot.setVisibility(View.GONE);
                            }else{
                                chatViewDot.setVisibility(View.VISIBLE);
                            }
                            // The badge is updated only while the fragment is attached, when
                            // getActivity is not null. The cast assumes the host is MainActivity.
                            if (((MainActivity) getActivity())!=null) {
                                ((MainActivity) getActivity()).setBadge(totalUnRead);
                            }

                        }else{
                            // An empty server list shows the empty view. chatList was already
                            // cleared above, so the list empties too.
                            llEmpty.setVisibility(View.VISIBLE);
                            llNoMore.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }
    /**
     * Posts the private peer ids as the JSON body {"consumers":[...]}; for example, ids H_1 and
     * H_2 become {"consumers":["H_1","H_2"]}. Each entry of the response's bind list is matched to
     * local records by id to build the private rows.
     */
    private void getChatStatus(List<String> uids, List<IMMessage> iMMessages){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("consumers", new Gson().toJson(uids));
        Map<String, List<String>> map = new HashMap<>();
        map.put("consumers", uids);
        RequestBody userParams = RequestBody.create(new Gson().toJson(map), MediaType.parse("application/json; charset=utf-8"));
        disposable.add(RetrofitUtils.getApiUrl().getChatStatus(userParams)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<ChatPerson>(disposable) {

                    @Override
                    protected void _onNext(ChatPerson chatPerson) {
                        chatList.clear();
                        int totalUnRead = 0;
                            for (ChatPerson.PersonItem item : chatPerson.bind) {
                                for(IMMessage itemMsg : iMMessages){
                                    if(TextUtils.equals(item.id,itemMsg.getId())){
                                        ChatItemMsg msg = new ChatItemMsg();
                                        // Name, avatar and status come from the server entry.
                                        // Time, type and unread count come from the local record.
                                        msg.id = item.id;
                                        msg.targetId = item.id;
                                        msg.expiryDate = itemMsg.getSentTime();
                                        msg.status = item.msg.status;
                                        // Server chat content takes precedence when non-empty;
                                        // otherwise the locally extracted content is used. The
                                        // later block applies the same rule after the image check.
                                        if (TextUtils.isEmpty(item.msg.chatContent.content)) {
                                            msg.msgContent = itemMsg.getMsgContent();
                                        }else{
                                            msg.msgContent = item.msg.chatContent.content;
                                        }
                                        msg.avatar = item.info.avatar;
                                        msg.name = item.info.name;
                                        msg.unreadMessageCount = itemMsg.getUnreadMessageCount();
                                        msg.type = itemMsg.getType();
                                        // An image row shows the fixed label regardless of the
                                        // server content.
                                        if (msg.type == 2) {
                                            msg.msgContent = "图片";
                                        } else {
                                            if (TextUtils.isEmpty(item.msg.chatContent.content)) {
                                                msg.msgContent = itemMsg.getMsgContent();
                                            }else{
                                                msg.msgContent = item.msg.chatContent.content;
                                            }
                                        }
                                        msg.dateTime = TimeUtils.changeTime(itemMsg.getSentTime());
                                        // Only matched rows add to the total. In private mode it
                                        // feeds only the MainActivity badge. The chat dot and the
                                        // empty/no-more views are not changed by this response.
                                        if (itemMsg.getUnreadMessageCount() > 0) {
                                            totalUnRead = totalUnRead + itemMsg.getUnreadMessageCount();
                                        }
                                        chatList.add(msg);
                                    }
                            }
                            }

                        Comparator<ChatItemMsg> comparator = new Comparator<ChatItemMsg>() {
                            @Override
                            public int compare(ChatItemMsg s1, ChatItemMsg s2) {
                                long d = s1.expiryDate - s2.expiryDate;
                                if (d > 0) {
                                    return -1;
                                } else if (d < 0) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        };

                        // Sorted newest first with the same comparison as the group rows, then the
                        // adapter is notified to redraw.
                        Collections.sort(chatList, comparator);
                         adapter.notifyDataSetChanged();
                        if ((MainActivity) getActivity()!=null) {
                            ((MainActivity) getActivity()).setBadge(totalUnRead);
                        }
                    }
                }));
    }
    /**
     * Fetches the unread notice count and shows the notice dot when it is above zero. A null
     * result leaves the dot unchanged.
     */
    private void getMessageList() {
        disposable.add(RetrofitUtils.getApiUrl().getMsgCount()
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<MsgCountBean>(disposable) {
                    @Override
                    protected void _onNext(MsgCountBean msgCountBean) {
                        if (msgCountBean != null) {
                            viewDot.setVisibility(msgCountBean.count > 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }
                }));
    }

    /**
     * Loads the user, keeps it in userInfo, saves it as JSON under "userInfo" in shared
     * preferences, and draws the avatar as a circle. On an error the base handler runs first and
     * then the login page opens.
     */
    private void getUserInfo() {
        disposable.add(RetrofitUtils.getApiUrl().getUserInfo()
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<UserInfo>(disposable) {
                    @Override
                    protected void _onNext(UserInfo userInfo) {
                        WorkFragment.this.userInfo = userInfo;
                        ShareUtils.putValue(getContext(), "userInfo", new Gson().toJson(userInfo));
                        GlideUtils.loadCircleImage(getContext(), userInfo.avatar, ivAvatar);
                        // Scores below 0.001 count as no score: placeholder texts are shown and
                        // the unit is hidden.
                        if (userInfo.score < 0.001) {
                            tvMainFen.setText("暂.");
                            tvDotFen.setText("无");
                            tvUnit.setVisibility(View.GONE);
                        } else {
                            // The score is split into the integer part and digits after the point.
                            // Example: 4.25 gives main 4; 0.25 is above 0.01, so "4." and "25" are
                            // shown. For 4.005 the fraction is 0.005, so "4." and "0" are shown.
                            int main = (int) userInfo.score;

                            if (userInfo.score - main > 0.01) {
                                tvMainFen.setText(main + ".");
                                // The fractional digits come from the double's string form, so
                                // every digit after the point is shown as it prints; 3.125 shows
                                // "125".
                                String dotScore = (userInfo.score + "").split("\\.")[1];
                                tvDotFen.setText(dotScore);
                            } else {
                                tvMainFen.setText(main + ".");
                                tvDotFen.setText("0");
                            }
                            tvUnit.setVisibility(View.VISIBLE);
                        }
                        // With no review, or a review without a reviewer name, both lines show
                        // placeholder texts in a muted color.
                        if (userInfo.evaluate == null || TextUtils.isEmpty(userInfo.evaluate.name)) {
                            tvNearContent.setText("暂无新的患者评价");
                            tvNearContent.setTextColor(getResources().getColor(R.color.color_d1cdea));
                            tvYesContent.setText("昨日暂无评价");
                            tvYesContent.setTextColor(getResources().getColor(R.color.color_d1cdea));
                        } else {
                            // The latest review is shown as "name:content".
                            tvNearContent.setText(userInfo.evaluate.name + ":" + userInfo.evaluate.content);
                            tvYesContent.setText("昨日新增评价 >");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);

                        RouterUtils.RouterActivity("/app/hcp/login");
                    }
                }));
    }

    private void getCommentInfo() {
        disposable.add(RetrofitUtils.getApiUrl().getCommentInfo(1, "")
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<CommentItemBean>(disposable) {
                    @Override
                    protected void _onNext(CommentItemBean commentItemBean) {

                    }

                }));
    }

}
