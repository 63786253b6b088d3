/*
 * Tests MainActivity's work tab together with the IM conversation list, the chat screens, push
 * notifications and the QR scanner. Each test logs in through LoginUtils, starts the app with
 * AppRun and selects tab 2; messages are put straight into the local RongIM store with
 * insertIncomingMessage, and pushes arrive as broadcasts to the push receiver. Expected values are
 * often read from the backend by the static api helper, a plain GET carrying the user's token
 * header, so assertions track backend state. New screens are observed either by AppRun.next() or
 * by reading Robolectric's queue of started intents, which tap drains before each click.
 */
package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.AppShortCutUtil;
import com.dorbevan.android.yunpay.MsgDetailActivity;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.im.message.CustomTipMessage;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.Result;
import com.meldelia.hcp.user.UserProfileBasicActivity;
import com.meldelia.hcp.user.UserProfileFullActivity;
import com.meldelia.hcp.view.BadgeFrameView;
import com.meldelia.hcp.visit.LinkAccountActivity;
import com.meldelia.hcp.visit.ResearchActivity;
import com.meldelia.hcp.wxapi.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * The work tab (MainActivity tab 2), its IM conversations, push notifications and scan-to-login,
 * from the launcher, logged in, against the backend stand-in. A tall screen, so the conversation
 * list below the entries gets rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WorkJobsTest {
    /**
     * The Robolectric application, the source of the started-intent queue, popups, notifications
     * and broadcasts.
     */
    private Application app;

    @Before
    public void setUp() {
        AppRun.backend();
        // Taken after the backend call so every helper below uses this test's application
        // instance.
        app = RuntimeEnvironment.getApplication();
        // the IM store lives in memory for the process: each test starts with no conversations
        RongIM.getInstance().logout();
    }

    // ------------------------------------------------------------------ the work tab

    @Test
    public void workTabShowsScoreEvaluationMessageDotAndFormBadge() throws Exception {
        // Logs in as u1, whose profile is complete and who has a linked research account.
        MainActivity main = workTab("u1");
        // The basic profile holds the latest evaluation; the tab shows its name and content joined
        // by a colon.
        JsonObject basic = api("u1", "/sapi/hcp/basic");
        JsonObject evaluate = basic.getAsJsonObject("evaluate");
        // The score is split over two views: the whole part with its point, and the following
        // digit.
        assertEquals("4.", text(main, R.id.tv_main_fen));
        assertEquals("8", text(main, R.id.tv_dot_fen));
        assertEquals(evaluate.get("name").getAsString() + ":" + evaluate.get("content").getAsString(), text(main, R.id.tv_near_content));
        // The notice dot must be visible exactly when the backend reports unread notices above
        // zero.
        int unreadNotices = api("u1", "/sapi/message/getCount").get("count").getAsInt();
        assertEquals(unreadNotices > 0, work(main).findViewById(R.id.view_dot).getVisibility() == View.VISIBLE);
        // The form badge shows the pending-form total as the backend reports it now.
        assertEquals(String.valueOf(pendingForms("u1")), formBadge(main).getText().toString());
        assertTrue(formBadge(main).getVisibility() == View.VISIBLE);
        // a complete profile opens no profile page
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A hidden form badge shows again when forms are waiting. */
    @Test
    public void formBadgeComesBackAfterAnEmptyLoad() throws Exception {
        MainActivity main = workTab("u1");
        // Switching the token to u2 without restarting makes the next reload fetch no forms,
        // hiding the badge.
        LoginUtils.updateToken("token-u2", "u2"); // no research account: no forms
        // Selecting tab 0 and then tab 2 makes the work tab load its data again.
        reshowWorkTab(main);
        assertEquals(View.GONE, formBadge(main).getVisibility());
        LoginUtils.updateToken("token-u1", "u1");
        reshowWorkTab(main);
        // After switching back to u1 the badge must be shown again with the current total.
        assertEquals(View.VISIBLE, formBadge(main).getVisibility());
        assertEquals(String.valueOf(pendingForms("u1")), formBadge(main).getText().toString());
    }

    @Test
    public void entriesOpenTheirScreensForALinkedDoctor() {
        MainActivity main = workTab("u1");
        // tap returns the intent the click started; for the linked doctor the forms entry opens
        // WorkPatientActivity.
        assertEquals(WorkPatientActivity.class.getName(), tap(main, R.id.ll_all_send).getComponent().getClassName());
        assertEquals(ResearchActivity.class.getName(), tap(main, R.id.ll_search_data).getComponent().getClassName());
        // sub-profession "doctor" (not responsiblehcp): the helper patients screen, the choose-code page
        assertEquals(WorkPatientHelperActivity.class.getName(), tap(main, R.id.ll_my_patient).getComponent().getClassName());
        // For this sub-profession the start-work entry opens MyStartWorkActivity.
        assertEquals(MyStartWorkActivity.class.getName(), tap(main, R.id.ll_myzs_data).getComponent().getClassName());
        // The invite entry opens a uni-app page, seen only through its "router" extra.
        assertEquals("/pages/work/chooseCode", tap(main, R.id.ll_invite).getStringExtra("router"));
        // Clicked directly rather than through tap, so the queue is read straight after the click
        // without a settle.
        work(main).findViewById(R.id.rl_notice).performClick();
        assertEquals(com.dorbevan.android.yunpay.MsgActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formsEntryWithoutResearchAccountOffersTheLinkScreen() {
        // u7 has no research account, so the forms entry shows a popup offering to link one
        // instead of opening the list.
        MainActivity main = workTab("u7");
        work(main).findViewById(R.id.ll_all_send).performClick();
        AppRun.settle(1000);
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("您还未关联科研平台账号，是否去关联？", ((TextView) pop.findViewById(R.id.tv_text)).getText().toString());
        // Confirming the popup opens LinkAccountActivity.
        pop.findViewById(R.id.tv_sure).performClick();
        assertEquals(LinkAccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void incompleteProfileOpensTheProfilePageAndTheFormsEntryTheInfoPage() {
        // u8's profile is incomplete, so opening the tab immediately starts the basic-profile page
        // with waitRole "hcp".
        MainActivity main = workTab("u8"); // waitRole hcp without a hospital
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertEquals(UserProfileBasicActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("hcp", gate.getStringExtra("waitRole"));
        // The gate is started again on each refresh, so every queued intent is dropped before the
        // entry tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the gate runs on each refresh
        }
        // With an incomplete profile the research entry opens the full-profile page instead of
        // research.
        assertEquals(UserProfileFullActivity.class.getName(), tap(main, R.id.ll_search_data).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ IM, private conversations

    @Test
    public void privateConversationsNewestFirstWithUnreadCountsOnRowsTabAndLauncher() {
        MainActivity main = workTab("u1");
        // Messages are inserted as incoming: one from C_pat001, then two from C_pat002, so
        // C_pat002 is the newest.
        incoming(Conversation.ConversationType.PRIVATE, "C_pat001", "C_pat001", TextMessage.obtain("医生您好"));
        incoming(Conversation.ConversationType.PRIVATE, "C_pat002", "C_pat002", TextMessage.obtain("我想复诊"));
        incoming(Conversation.ConversationType.PRIVATE, "C_pat002", "C_pat002", TextMessage.obtain("什么时候有号"));
        // each message reloads the list
        RecyclerView list = work(main).findViewById(R.id.recycler_view);
        // Two conversations, newest first: the second patient with 2 unread, then the first with
        // 1; the tab badge sums them to 3.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("李四", rowText(list, 0, R.id.name));
        assertEquals("2", rowBadge(list, 0));
        assertEquals("张三", rowText(list, 1, R.id.name));
        assertEquals("1", rowBadge(list, 1));
        assertEquals("3", tabBadge(main).getText().toString());
        // The launcher badge count is stored in ShareUtils under BADGE_COUNT, defaulting to 0 when
        // absent.
        assertEquals(3L, ShareUtils.getValue(app, AppShortCutUtil.BADGE_COUNT, 0L));

        // a tap opens the chat with its messages and clears the row's unread count
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The chat opened from row 0 shows its last message with the patient's name as sender.
        Activity chat = AppRun.next();
        assertTrue(chat instanceof com.dorbevan.android.yunpay.ConversationActivity);
        assertTrue(ScreenDump.dump(chat).contains("李四: 什么时候有号"));
        // A new message moves the first patient to the top with 2 unread, while the opened chat's
        // badge is cleared, leaving the tab total at 2.
        incoming(Conversation.ConversationType.PRIVATE, "C_pat001", "C_pat001", TextMessage.obtain("头晕"));
        assertEquals("张三", rowText(list, 0, R.id.name));
        assertEquals("2", rowBadge(list, 0));
        assertEquals(View.GONE, rowBadgeView(list, 1).getVisibility());
        assertEquals("2", tabBadge(main).getText().toString());
    }

    /** IM connects as the user at start (sender H_u1): a reply keeps the conversation in the list. */
    @Test
    public void replyInAChatKeepsTheConversationInTheList() {
        MainActivity main = workTab("u1");
        incoming(Conversation.ConversationType.PRIVATE, "C_pat001", "C_pat001", TextMessage.obtain("医生您好"));
        RecyclerView list = work(main).findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = AppRun.next();
        // findEditText returns the first EditText in a depth-first walk, taken to be the message
        // input.
        EditText input = findEditText(chat.getWindow().getDecorView());
        input.setText("请来门诊");
        // findButton matches the send label on a non-editable TextView, so the input's own text
        // can't match.
        findButton(chat.getWindow().getDecorView(), "发送").performClick();
        AppRun.settle(1000);
        assertTrue(ScreenDump.dump(chat).contains("我: 请来门诊"));
        // After the reply the list keeps the single conversation and the tab badge is hidden
        // because its unread count was cleared on opening.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("张三", rowText(list, 0, R.id.name));
        assertEquals(View.GONE, tabBadge(main).getVisibility());
    }

    /** Opening a private chat caches the patient's name under the patient's id. */
    @Test
    public void openingAPrivateChatRefreshesThePatientsCachedInfo() {
        MainActivity main = workTab("u1");
        // A stale name is cached first under the patient's id, so the dump must show the name
        // fetched on opening instead.
        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo("C_pat001", "旧名字", null));
        incoming(Conversation.ConversationType.PRIVATE, "C_pat001", "C_pat001", TextMessage.obtain("医生您好"));
        RecyclerView list = work(main).findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ScreenDump.dump(AppRun.next()).contains("张三: 医生您好"));
    }

    // ------------------------------------------------------------------ group conversations

    @Test
    public void groupConversationTapLoadsTheMembersAndOpensTheGroupChat() {
        MainActivity main = workTab("u1");
        // Two group messages: g1 from a1, then a tip message in g2, which makes g2 newer.
        incoming(Conversation.ConversationType.GROUP, "g1", "a1", TextMessage.obtain("请按时服药"));
        incoming(Conversation.ConversationType.GROUP, "g2", "C_pat002", CustomTipMessage.obtain("李四加入了群聊"));
        // After the chat_more click and a settle the list holds both group rows, newest first.
        work(main).findViewById(R.id.chat_more).performClick();
        AppRun.settle(1000);
        RecyclerView list = work(main).findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("李四的诊疗群", rowText(list, 0, R.id.name));
        // A tip message's text is shown as the row's content line.
        assertEquals("李四加入了群聊", rowText(list, 0, R.id.content));
        assertEquals("张三的诊疗群", rowText(list, 1, R.id.name));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.settle(1000);
        Activity chat = AppRun.next();
        // Tapping the older row opens the g1 chat, whose target id travels in the imkit extra.
        assertEquals("g1", chat.getIntent().getStringExtra(io.rong.imkit.activity.ConversationActivity.EXTRA_TARGET_ID));
        assertTrue(ScreenDump.dump(chat).contains("刘助理: 请按时服药"));
    }

    // ------------------------------------------------------------------ the conversation screen

    @Test
    public void groupChatSettingsSwitchDoNotDisturb() throws Exception {
        MainActivity main = workTab("u1");
        incoming(Conversation.ConversationType.GROUP, "g2", "C_pat002", TextMessage.obtain("医生好"));
        work(main).findViewById(R.id.chat_more).performClick();
        AppRun.settle(1000);
        ((RecyclerView) work(main).findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.settle(1000);
        Activity chat = AppRun.next();
        assertEquals("李四的诊疗群", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // The chat title's settings entry opens the group settings screen.
        chat.findViewById(R.id.tv_set).performClick();
        Activity settings = AppRun.next();
        assertTrue(settings instanceof com.dorbevan.android.yunpay.GroupSetActivity);
        // The do-not-disturb value as the backend stores it for g2, before the switch.
        String before = noDisturb("g2");
        settings.findViewById(R.id.image_swift).performClick();
        AppRun.settle(1000);
        String after = noDisturb("g2");
        // One switch flips the stored value between on and off.
        assertEquals("on".equals(before) ? "off" : "on", after);
        // A one-element array lets the callback hand back its result; the assertion reads it right
        // after the call returns.
        final Conversation[] g2 = new Conversation[1];
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<java.util.List<Conversation>>() {
            @Override
            public void onSuccess(java.util.List<Conversation> list) {
                for (Conversation c : list) if (c.getTargetId().equals("g2")) g2[0] = c;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // The local conversation's notification status must follow the backend value: on means
        // DO_NOT_DISTURB.
        assertEquals("on".equals(after) ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY, g2[0].getNotificationStatus());
    }

    @Test
    public void privateChatOpensThePatientsDetailsWithFullScreenImages() {
        MainActivity main = workTab("u1");
        incoming(Conversation.ConversationType.PRIVATE, "C_pat001", "C_pat001", TextMessage.obtain("医生您好"));
        ((RecyclerView) work(main).findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = AppRun.next();
        assertTrue(ScreenDump.dump(chat).contains("张三: 医生您好"));
        // In a private chat the settings entry opens the patient's details instead of group
        // settings.
        chat.findViewById(R.id.tv_set).performClick();
        Activity details = AppRun.next();
        assertEquals("张三", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView images = details.findViewById(R.id.bottom_recyclerview);
        // The patient has one image; tapping it opens the full-screen preview activity.
        assertEquals(1, images.getAdapter().getItemCount());
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
        assertEquals(cc.shinichi.library.view.ImagePreviewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ push

    @Test
    public void pushShowsANotificationWhoseTapOpensTheChat() {
        MainActivity main = workTab("u1");
        incoming(Conversation.ConversationType.PRIVATE, "C_pat001", "C_pat001", TextMessage.obtain("医生您好"));
        // The push is broadcast to the receiver as RongCloud would deliver it, and a notification
        // is posted.
        PushNotificationMessage push = pushArrives(RongPushClient.ConversationType.PRIVATE, "C_pat001", "张三", "医生您好");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken as the private push's.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("医生您好", shadowOf(n).getContentText().toString());
        // The launcher badge count stored after the push is 1.
        assertEquals(1L, ShareUtils.getValue(app, AppShortCutUtil.BADGE_COUNT, 0L));
        // Robolectric's PendingIntent shadow gives back the intent the notification would fire: a
        // start of the launcher.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        // the launcher hands a logged-in push on to the main screen, which opens the chat
        AppRun.open(HomeActivity.class, tap);
        // The launcher passes the push on to MainActivity in the RemotePushObj extra, which then
        // opens the chat.
        Activity opened = AppRun.next();
        assertTrue(opened instanceof MainActivity);
        assertNotNull(opened.getIntent().getParcelableExtra("RemotePushObj"));
        Activity chat = AppRun.next();
        // The chat is opened with target id, conversation type name and title taken from the push.
        assertEquals("C_pat001", chat.getIntent().getStringExtra(io.rong.imkit.activity.ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("PRIVATE", chat.getIntent().getStringExtra(io.rong.imkit.activity.ConversationActivity.EXTRA_CONVERSATION_TYPE));
        assertEquals("张三", chat.getIntent().getStringExtra(io.rong.imkit.activity.ConversationActivity.EXTRA_TITLE));

        // a group push opens the group chat with its messages
        incoming(Conversation.ConversationType.GROUP, "g1", "a1", TextMessage.obtain("请按时服药"));
        // Several notifications exist now, so the group one is found by its content text; with no
        // match g stays null.
        pushArrives(RongPushClient.ConversationType.GROUP, "g1", "张三的诊疗群", "请按时服药");
        Notification g = null;
        for (Notification each : shadowOf(nm).getAllNotifications()) {
            if ("请按时服药".equals(String.valueOf(shadowOf(each).getContentText()))) g = each;
        }
        AppRun.open(HomeActivity.class, shadowOf(g.contentIntent).getSavedIntent());
        assertTrue(AppRun.next() instanceof MainActivity);
        Activity groupChat = AppRun.next();
        assertEquals("g1", groupChat.getIntent().getStringExtra(io.rong.imkit.activity.ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("GROUP", groupChat.getIntent().getStringExtra(io.rong.imkit.activity.ConversationActivity.EXTRA_CONVERSATION_TYPE));
        assertTrue(ScreenDump.dump(groupChat).contains(": 请按时服药"));

        // a tap reported by the push service goes to the running main screen
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, push));
        // The clicked broadcast carries the first push; after it MainActivity is started again.
        AppRun.settle(300);
        Intent clicked = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), clicked.getComponent().getClassName());
        // The running main screen must not be finished by the click.
        assertFalse(main.isFinishing());
    }

    // ------------------------------------------------------------------ scan

    @Test
    public void scannedLoginCodeConfirmsTheLogin() {
        QRCodeActivity scanner = openScanner();
        // The nanoTime suffix gives each run a fresh login key, and the result is fed to the
        // scanner's callback directly.
        scanner.onScanResultCallback(new Result("https://web.example/api/scanLogin?key=k-" + System.nanoTime(), null, null, null));
        AppRun.settle(1000);
        Activity confirm = AppRun.next();
        assertTrue(confirm instanceof ScanLoginActivity);
        // The scanner finishes once it has handed the key to the confirm screen.
        assertTrue(scanner.isFinishing());
        confirm.findViewById(R.id.login).performClick();
        AppRun.settle(1000);
        // Confirming the login finishes the confirm screen.
        assertTrue(confirm.isFinishing());
    }

    /** A scanned video link opens the content named by its id parameter alone. */
    @Test
    public void scannedVideoLinkOpensItsContentAndOtherTextTheErrorScreen() {
        // The id parameter is taken both from a query string with other parameters and from a hash
        // route.
        assertEquals("c2", scanOpens("https://h5.example/pages/main/video_detail?id=c2&from=share", MsgDetailActivity.class).getStringExtra("id"));
        assertEquals("c3", scanOpens("https://h5.example/#/pages/main/video_detail?id=c3", MsgDetailActivity.class).getStringExtra("id"));
        // Text that is not a known link opens the scan error screen.
        scanOpens("hello", ScanErrorActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity workTab(String user) {
        // The token format matches the header the api helper sends, so both act as the same user.
        LoginUtils.updateToken("token-" + user, user);
        // start(2) collects the launcher and MainActivity; index 1 is the main screen.
        MainActivity main = (MainActivity) AppRun.start(2).get(1);
        main.tabLayout.selectTab(main.tabLayout.getTabAt(2));
        // The long settle lets the work tab's backend loads finish before any assertion.
        AppRun.settle(1500);
        return main;
    }

    private static void reshowWorkTab(MainActivity main) {
        // Going to tab 0 and back makes the work tab show again and reload its data.
        main.tabLayout.selectTab(main.tabLayout.getTabAt(0));
        AppRun.settle(300);
        main.tabLayout.selectTab(main.tabLayout.getTabAt(2));
        AppRun.settle(1500);
    }

    private static void incoming(Conversation.ConversationType type, String target, String sender, io.rong.imlib.model.MessageContent content) {
        // No callback is passed; the settle gives the conversation list time to reload after the
        // insert.
        RongIMClient.getInstance().insertIncomingMessage(type, target, sender, content, null);
        AppRun.settle(1000);
    }

    /** A RongCloud push as the push service hands it to the app's receiver. */
    private PushNotificationMessage pushArrives(RongPushClient.ConversationType type, String target, String title, String content) {
        // The message carries conversation type, target, title and content, the fields read back
        // by the notification and chat checks.
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType(type);
        push.setTargetId(target);
        push.setPushTitle(title);
        push.setPushContent(content);
        // setPackage makes the broadcast explicit to the app's own receiver, and the push type is
        // the RONG name.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, PushType.RONG.name()).putExtra(PushMessageReceiver.EXTRA_MESSAGE, push));
        AppRun.settle(500);
        return push;
    }

    private Intent tap(MainActivity main, int id) {
        // Draining the queue means the intent returned below was started by this click, or is null
        // if it started none.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what opened before
        }
        work(main).findViewById(id).performClick();
        AppRun.settle(800);
        // Only the first start after the click is returned.
        return shadowOf(app).getNextStartedActivity();
    }

    private QRCodeActivity openScanner() {
        // Camera permission is granted first so the scanner opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LoginUtils.updateToken("token-u1", "u1");
        MainActivity main = (MainActivity) AppRun.start(2).get(1);
        // The scan button sits on MainActivity, not inside the work tab.
        main.findViewById(R.id.go_scan).performClick();
        return (QRCodeActivity) AppRun.next();
    }

    private Intent scanOpens(String text, Class<? extends Activity> expected) {
        QRCodeActivity scanner = openScanner();
        scanner.onScanResultCallback(new Result(text, null, null, null));
        // The queue is read right after the callback, with no settle, so the start must happen on
        // the callback's call.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) work(main).findViewById(id)).getText().toString();
    }

    /** The work tab's view (other tabs hold views with the same ids). */
    private static View work(MainActivity main) {
        // The fragment list follows tab order, so index 2 is the work tab's fragment.
        return main.getSupportFragmentManager().getFragments().get(2).getView();
    }

    private static BadgeFrameView.BadgeView formBadge(MainActivity main) {
        return ((BadgeFrameView) work(main).findViewById(R.id.badge_container)).getBadgeView();
    }

    private static BadgeFrameView.BadgeView tabBadge(MainActivity main) {
        // The tab badge lives inside tab 2's custom view, not inside the work fragment.
        return ((BadgeFrameView) main.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.badge_container)).getBadgeView();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static BadgeFrameView.BadgeView rowBadgeView(RecyclerView list, int row) {
        return ((BadgeFrameView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.badge_container)).getBadgeView();
    }

    private static String rowBadge(RecyclerView list, int row) {
        BadgeFrameView.BadgeView badge = rowBadgeView(list, row);
        // A hidden badge yields "", so a count check fails on a badge that is not shown.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static View findButton(View v, String label) {
        // Unlike VideoJobsTest's find, this walk does not skip hidden views.
        if (v instanceof TextView && !(v instanceof EditText) && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View e = findButton(((android.view.ViewGroup) v).getChildAt(i), label);
                if (e != null) return e;
            }
        }
        return null;
    }

    private static String noDisturb(String group) throws Exception {
        // The group config is a list of key/value pairs; null when no do-not-disturb entry is
        // present.
        for (com.google.gson.JsonElement e : api("u1", "/srapi/group-chat/config?groupChatId=" + group).getAsJsonArray("result")) {
            if (e.getAsJsonObject().get("key").getAsString().equals("no__disturb")) return e.getAsJsonObject().get("value").getAsString();
        }
        return null;
    }

    /** The pending forms of the user as the backend holds them now. */
    private static int pendingForms(String user) throws Exception {
        // The total is the full count of matches, not just the ten on the first page.
        return api(user, "/srapi/ky-form/formList?status=2&page=1&pageSize=10&topicCode=&stepCode=")
                .getAsJsonObject("result").get("total").getAsInt();
    }

    /** A GET on the backend stand-in as the user; the data of the answer. */
    static JsonObject api(String user, String path) throws Exception {
        // Each call asks AppRun.backend() for the base address and sends the token header for the
        // given user.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend() + path).openConnection();
        c.setRequestProperty("token", "token-" + user);
        // The \A delimiter makes the scanner return the whole body as one token; only its "data"
        // object is returned.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
