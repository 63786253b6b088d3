/*
 * Robolectric tests that drive the content detail screen (MsgDetailActivity) through real taps and
 * check what it shows and what the backend records. Each test logs in during setUp and opens the
 * screen through openFromFeed, which taps the home feed row with a given title and launches the
 * intent that tap records. The test then clicks views, lets queued work run with AppRun.settle or
 * by idling the main looper, and compares texts, drawable resource ids, the player's URL and
 * BackendServer.points. Counts are read before an action and checked as a difference, because the
 * backend keeps likes, sign-ups and points between screens. The static helpers are shared with
 * DownloadJobsTest: they find shown text, bind list rows by scrolling, climb to the clicking
 * ancestor and look up visible fragments.
 */
package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.dorbevan.android.yunpay.MsgDetailActivity;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.fragment.MuemFragment;
import com.dorbevan.android.yunpay.fragment.WebViewFragment;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.view.MyCustomVideoView;
import com.meldelia.hcp.backend.BackendServer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

/** Content detail: article, upcoming live, live, replay series and share, each opened from a feed row. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    /**
     * Feed row titles. openFromFeed matches them against the whole text of a shown view, so each
     * must equal the row text exactly.
     */
    static final String ARTICLE = "高血压管理指南解读", UPCOMING = "口腔种植新进展（预告）", LIVE = "心血管论坛（直播中）",
            SERIES = "冠脉介入手术精讲（回放）", REPLAY = "种植手术实况（回放）";

    @Before
    public void setUp() {
        // Called before login; its return value is the base that the expected media URLs are built
        // on.
        AppRun.backend();
        LoginUtils.updateToken("token-u1", "u1");
        // Every test here starts as user u1 with role "hcp", and the visitor test switches user
        // and role itself before it opens anything.
        LoginUtils.setRole("hcp");
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void articleShowsBodyAndCountsAndTakesLikeFavouriteAndComment() {
        MsgDetailActivity a = openFromFeed(ARTICLE);
        assertEquals(ARTICLE, text(a, R.id.title1));
        // Robolectric keeps the last loadDataWithBaseURL call, so this checks the body that was
        // handed to the WebView as data.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("目标血压"));
        assertNotNull(findRowText(a.findViewById(R.id.comment_recyclerview), "指南解读很实用"));
        assertNotNull(findRowText(a.findViewById(R.id.comment_recyclerview), "上海医科大学"));
        // Read before the clicks so the checks below are a plus-one difference and do not depend
        // on counts left by other tests.
        int likes = num(a, R.id.like_nums), favourites = num(a, R.id.collect_nums);

        a.findViewById(R.id.layout_like).performClick();
        a.findViewById(R.id.layout_favorite).performClick();
        // Gives the like and favourite requests time to answer and post their new counts back to
        // the main thread.
        AppRun.settle(1500);
        assertEquals(likes + 1, num(a, R.id.like_nums));
        assertEquals(favourites + 1, num(a, R.id.collect_nums));
        // res reads the resource id the drawable was built from, so this checks that the selected
        // like icon is shown.
        assertEquals(R.drawable.ic_like_sel, res(a.findViewById(R.id.layout_like).findViewById(R.id.im_like)));

        // The nanoTime suffix makes the text unique, so the search cannot match a comment with the
        // same words from an earlier run or test.
        String mine = "文章评论" + System.nanoTime();
        send(a, mine);
        assertNotNull(findRowText(a.findViewById(R.id.comment_recyclerview), mine));
        // Only the prefix is checked, because the number in brackets depends on how many comments
        // exist.
        assertTrue(text(a, R.id.comment_title).startsWith("评论("));
    }

    @Test
    public void upcomingLiveCountsDownAndSignsUp() {
        MsgDetailActivity a = openFromFeed(UPCOMING);
        // Milliseconds from now to the start time. Integer division gives whole days, so
        // 90,000,000 ms becomes 90,000 s and then day "1", because 90,000 / 86,400 rounds down.
        long left = Instant.parse("2026-12-24T11:00:00Z").toEpochMilli() - System.currentTimeMillis();
        assertEquals(String.valueOf(left / 1000 / 86400), text(a, R.id.day));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_up_bar).getVisibility());
        // An earlier open may already have signed u1 up. The click and its plus-one check only run
        // while the button still offers sign-up, and both paths must end on "已报名".
        if (text(a, R.id.tv_sign_up).equals("立即报名")) {
            int signups = num(a, R.id.tv_sign_up_nums);
            a.findViewById(R.id.layout_sign).performClick();
            AppRun.settle(1000);
            assertEquals(signups + 1, num(a, R.id.tv_sign_up_nums));
        }
        assertEquals("已报名", text(a, R.id.tv_sign_up));
        int signups = num(a, R.id.tv_sign_up_nums);

        // A fresh screen must show the signed-up state and the same count. This proves the state
        // comes back from the backend and that reopening does not sign up again.
        MsgDetailActivity again = openFromFeed(UPCOMING);
        assertEquals("已报名", text(again, R.id.tv_sign_up));
        assertEquals(signups, num(again, R.id.tv_sign_up_nums));
        // Before the live begins the player has no start button to press.
        assertEquals(View.GONE, player(again).getStartButton().getVisibility());
    }

    @Test
    public void liveShowsThePlayerTakesChatRoomCommentsAndGivesViewingPoints() {
        MsgDetailActivity a = openFromFeed(LIVE);
        MyCustomVideoView player = player(a);
        assertEquals(View.VISIBLE, player.getRefreshVideo().getVisibility());
        assertNotNull(findText(a.findViewById(R.id.tab_linear), "互动答疑"));
        player.getStartButton().performClick();
        AppRun.settle(500);
        // The live stream is the backend base plus the content's live playlist path.
        assertEquals(GSYVideoManager.instance().getUrl(), AppRun.backend() + "/media/c2/live/index.m3u8");

        String mine = "直播提问" + System.nanoTime();
        // Read just before sending, so the plus-two below is what this one chat-room comment
        // earned.
        int points = BackendServer.points("u1");
        send(a, mine);
        assertNotNull(findRowText(a.findViewById(R.id.comment_recyclerview), mine));
        assertEquals(points + 2, BackendServer.points("u1"));

        // a patient's plain message meanwhile is no chat-room comment
        io.rong.imlib.RongIMClient.getInstance().insertIncomingMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                "C_pat001", "C_pat001", io.rong.message.TextMessage.obtain("医生您好"), null);
        // Lets the incoming PRIVATE message from C_pat001 be delivered before the comment list is
        // searched for its text.
        AppRun.settle(500);
        assertNull(findRowText(a.findViewById(R.id.comment_recyclerview), "医生您好"));

        // one point for each half hour watched (the timer counts minutes)
        points = BackendServer.points("u1");
        // Advances the main looper one minute at a time and stops as soon as the points change,
        // for at most 31 minutes, which covers the half-hour mark plus one tick. The exact
        // plus-one check then fails if no point came or if more than one did.
        for (int minute = 0; minute < 31 && BackendServer.points("u1") == points; minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            // Lets the request sent by the viewing timer reach the backend before the loop
            // condition reads the points again.
            AppRun.settle(150);
        }
        assertEquals(points + 1, BackendServer.points("u1"));
    }

    @Test
    public void replaySeriesPlaysAChapterShowsTabsAndResumesWhereLeft() {
        MsgDetailActivity a = openFromFeed(SERIES);
        assertNotNull(findRowText(a.findViewById(R.id.comment_recyclerview), "讲得很清楚，受益匪浅"));
        tab(a, "课程介绍");
        // fragment returns only a visible instance, so this is the page of the tab just selected.
        WebViewFragment web = fragment(a, WebViewFragment.class);
        assertTrue(shadowOf((WebView) web.getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("冠脉介入的适应证"));

        tab(a, "章节目录");
        View chapters = fragment(a, MuemFragment.class).getView();
        // Picking the chapter before pressing start makes the player load chapter index 1, which
        // is the "/1/" path checked below.
        clickRow(chapters, "第二节 操作要点");
        MyCustomVideoView player = player(a);
        player.getStartButton().performClick();
        AppRun.settle(300);
        assertEquals(AppRun.backend() + "/media/c1/1/index.m3u8", GSYVideoManager.instance().getUrl());
        assertEquals(R.drawable.ic_item_playing, res(rowIcon(chapters, "第二节 操作要点")));
        // Seven seconds of main-looper time pass during playback, so reopening has a nonzero
        // position to resume from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        AppRun.settle(1000);

        MsgDetailActivity again = openFromFeed(SERIES);
        tab(again, "章节目录");
        // On a new screen, the chapter list marks the chapter that was played last.
        assertEquals(R.drawable.ic_item_playing, res(rowIcon(fragment(again, MuemFragment.class).getView(), "第二节 操作要点")));
        player(again).getStartButton().performClick();
        AppRun.settle(300);
        assertEquals(AppRun.backend() + "/media/c1/1/index.m3u8", GSYVideoManager.instance().getUrl());
        assertEquals(View.VISIBLE, again.findViewById(R.id.seek_tips).getVisibility());
        // The tip must name a position between one and 59 seconds. For example, "已为您定位至00:00:07"
        // passes, and "00:00:00" fails on the endsWith check.
        assertTrue(text(again, R.id.seek_tips).matches("已为您定位至00:00:[0-5][0-9]") && !text(again, R.id.seek_tips).endsWith(":00"));
    }

    @Test
    public void shareRecordsTheActionAndPointsAndCountsOnTheArticle() {
        MsgDetailActivity a = openFromFeed(ARTICLE);
        // Both are read first so the share shows up as exact differences: one more share and five
        // more points.
        int shares = num(a, R.id.share_nums), points = BackendServer.points("u1");
        a.findViewById(R.id.layout_share).performClick();
        AppRun.settle(1500);
        // The share sheet is a PopupWindow, and Robolectric keeps the latest one the app showed.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.share_wx).performClick();
        AppRun.settle(1500);
        assertEquals(shares + 1, num(a, R.id.share_nums));
        assertEquals(points + 5, BackendServer.points("u1"));
        // A newly opened screen shows the new total in its share_num view, so the count is stored
        // on the content and not only on this screen.
        assertEquals(String.valueOf(shares + 1), text(openFromFeed(ARTICLE), R.id.share_num));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aVisitorIsStoppedAfterTenMinutesOfAReplay() {
        LoginUtils.updateToken("token-u2", "u2");
        // The role string is written exactly as the app checks it.
        LoginUtils.setRole("vistor");
        MsgDetailActivity a = openFromFeed(REPLAY);
        MyCustomVideoView player = player(a);
        player.getStartButton().performClick();
        AppRun.settle(300);
        // Runs playback time two seconds past ten minutes, so the limit has fired when the state
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(2));
        assertEquals(MyCustomVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        // Pressing start again after the stop must show the dialog and leave the player paused
        // instead of playing.
        player.getStartButton().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("需要完成认证才能使用此功能", shadowOf(dialog).getMessage().toString());
        assertEquals(MyCustomVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
    }

    @Test
    public void aReplyInTheExpandedThreadIsShownOnceAndCommentLikesToggle() {
        MsgDetailActivity a = openFromFeed(ARTICLE);
        RecyclerView list = a.findViewById(R.id.comment_recyclerview);
        String top = "楼主" + System.nanoTime();
        send(a, top);
        // reply from the bar to the new comment; its row then offers the thread
        View row = row(list, top);
        row.findViewById(R.id.layout_huifu).performClick();
        send(a, "回复一");
        // Looked up again because the list rebinds after the send, and the old row view may now
        // hold another item.
        row = row(list, top);
        // The row's reply preview puts the sender's display name before the reply text.
        assertEquals("王医生：回复一", ((TextView) row.findViewById(R.id.reply)).getText().toString());
        row.findViewById(R.id.layout_expand).performClick();
        AppRun.settle(300);
        // Expanding the thread opens a popup that has its own reply box and send button.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.ed_reply)).setText("回复二");
        pop.findViewById(R.id.commit_reply).performClick();
        AppRun.settle(1500);
        RecyclerView thread = pop.findViewById(R.id.expanded_recyclerview);
        // Exactly two entries: the reply sent from the bar and the one sent from the popup. A
        // duplicate of the new reply would make this three.
        assertEquals(2, thread.getAdapter().getItemCount());
        assertNotNull(findRowText(thread, "回复二"));

        // a comment like toggles: on, then off
        row = row(list, top);
        row.findViewById(R.id.im_like).performClick();
        AppRun.settle(1000);
        assertEquals("1", ((TextView) row(list, top).findViewById(R.id.tv_like)).getText().toString());
        row(list, top).findViewById(R.id.im_like).performClick();
        AppRun.settle(1000);
        assertEquals("0", ((TextView) row(list, top).findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void contentLikeAndFavouriteGoOneWayAndShowOnReopen() {
        MsgDetailActivity a = openFromFeed(SERIES);
        a.findViewById(R.id.layout_like).performClick();
        AppRun.settle(1000);
        // Read after the first tap, so the check holds whether or not an earlier test had already
        // liked this content.
        int likes = num(a, R.id.like_nums);
        a.findViewById(R.id.layout_like).performClick();
        AppRun.settle(1000);
        // A second tap leaves the count unchanged: a content like cannot be taken back.
        assertEquals(likes, num(a, R.id.like_nums));
        MsgDetailActivity again = openFromFeed(SERIES);
        assertEquals(likes, num(again, R.id.like_nums));
        assertEquals(R.drawable.ic_like_sel, res(again.findViewById(R.id.layout_like).findViewById(R.id.im_like)));
    }

    @Test
    public void aChapterTappedWhilePlayingSwitchesTheSourceInPlace() {
        MsgDetailActivity a = openFromFeed(SERIES);
        MyCustomVideoView player = player(a);
        player.getStartButton().performClick();
        AppRun.settle(300);
        // The check below compares the same player object before and after the tap, so the screen
        // is not rebuilt.
        assertEquals(MyCustomVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        tab(a, "章节目录");
        clickRow(fragment(a, MuemFragment.class).getView(), "第三节 并发症");
        AppRun.settle(500);
        // The chapter at index 2 now feeds the player, and it keeps playing without another press
        // on start.
        assertEquals(AppRun.backend() + "/media/c1/2/index.m3u8", GSYVideoManager.instance().getUrl());
        assertEquals(MyCustomVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals(R.drawable.ic_item_playing, res(rowIcon(fragment(a, MuemFragment.class).getView(), "第三节 并发症")));
    }

    @Test
    public void aSessionOfTheLiveCollectionOpensInTheSameScreen() {
        MsgDetailActivity a = openFromFeed(LIVE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_collections).getVisibility());
        assertNotNull(findRowText(a.findViewById(R.id.live_collection_rc), "口腔种植专场"));
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        clickRow(a.findViewById(R.id.live_collection_rc), "种植手术回看");
        AppRun.settle(1000);
        // The same activity now shows the other content, so no new screen was started.
        assertEquals(REPLAY, text(a, R.id.title1));
        assertNotNull(findText(a.findViewById(R.id.tab_linear), "手术介绍"));
        // This replay offers a download button, which the live did not need to show.
        assertEquals(View.VISIBLE, player(a).getDownloadBt().getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts logged in, taps the home feed row with this title and opens the detail screen it starts. */
    static MsgDetailActivity openFromFeed(String title) {
        // AppRun.start(2) returns the activities it brought up, and the second one is the main
        // screen.
        List<Activity> opened = AppRun.start(2);
        MainActivity main = (MainActivity) opened.get(1);
        // Drains the intents queued during startup, so the next read returns the intent from the
        // row tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened besides the main one
        }
        TextView row = findRowText(main.getWindow().getDecorView(), title);
        // On a miss, the failure message includes a text dump of the main screen to show what the
        // feed did contain.
        if (row == null) throw new AssertionError("no feed row " + title + "\n" + ScreenDump.dump(main));
        // The row's TextView seldom has the listener itself, so the tap goes to its nearest
        // clickable ancestor.
        clickable(row).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the detail screen is built from the
        // recorded one and then given a second to load.
        MsgDetailActivity a = AppRun.open(MsgDetailActivity.class, intent);
        AppRun.settle(1000);
        return a;
    }

    /**
     * Climbs the parents until one has a click listener. It throws ClassCastException if it
     * reaches the view root without finding one.
     */
    static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    static void clickRow(View root, String text) {
        TextView t = findRowText(root, text);
        // Fails with the searched text as the message.
        assertNotNull(text, t);
        clickable(t).performClick();
        AppRun.settle(500);
    }

    /**
     * Returns the direct child of the list that contains the text, which is the row's item view,
     * so row-level ids can be found from it.
     */
    static View row(RecyclerView list, String text) {
        View v = findRowText(list, text);
        assertNotNull(text, v);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /**
     * Climbs to the first ancestor whose parent is a RecyclerView and returns that row's
     * play_status image. It assumes the title is present.
     */
    static ImageView rowIcon(View chapters, String title) {
        View v = findRowText(chapters, title);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v.findViewById(R.id.play_status);
    }

    /** Types into the shown comment box and sends it. */
    static void send(Activity a, String text) {
        // Uses the activity's own ed_reply and commit_reply, which are the bottom bar and not a
        // popup's box of the same ids.
        EditText box = a.findViewById(R.id.ed_reply);
        box.requestFocus();
        box.setText(text);
        // After the send it waits 1.5 s so the request can finish and the list can refresh.
        a.findViewById(R.id.commit_reply).performClick();
        AppRun.settle(1500);
    }

    static void tab(Activity a, String name) {
        // Tab labels are searched inside tab_linear, and the tap goes to their clickable parent.
        clickable(findText(a.findViewById(R.id.tab_linear), name)).performClick();
        AppRun.settle(500);
    }

    static MyCustomVideoView player(Activity a) {
        return a.findViewById(R.id.video_player);
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        return find(a.getSupportFragmentManager().getFragments(), cls);
    }

    /**
     * Searches depth first. Each fragment is tested before its child fragments, and children of
     * hidden fragments are searched as well. Only a visible instance is returned, and null comes
     * back when none matches.
     */
    static <T extends Fragment> T find(List<Fragment> list, Class<T> cls) {
        for (Fragment f : list) {
            if (cls.isInstance(f) && f.isVisible()) return cls.cast(f);
            T child = find(f.getChildFragmentManager().getFragments(), cls);
            if (child != null) return child;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int num(Activity a, int id) {
        // Throws NumberFormatException when the view text is not a plain integer.
        return Integer.parseInt(text(a, id));
    }

    static int res(ImageView v) {
        // Reads the resource id Robolectric recorded when the drawable was created from a
        // resource.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** A shown row text in a RecyclerView under root, scrolling each list until it shows. */
    static TextView findRowText(View root, String text) {
        // A shown list is handled whole. Each adapter position is scrolled to, then the list is
        // measured and laid out at a fixed 1080×1920, so the holder at that position is bound even
        // if the off-screen row would not otherwise be bound. It stops at the first row with a
        // matching shown text, or returns null once every position is checked.
        if (root instanceof RecyclerView && root.isShown()) {
            RecyclerView rv = (RecyclerView) root;
            for (int p = 0; rv.getAdapter() != null && p < rv.getAdapter().getItemCount(); p++) {
                rv.scrollToPosition(p);
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
                TextView t = h == null ? null : findText(h.itemView, text);
                if (t != null) return t;
            }
            return null;
        }
        // Hidden groups are skipped. Text outside any RecyclerView is never returned, because only
        // list rows are matched.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findRowText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static TextView findText(View v, String text) {
        // Needs the whole text to match and the view to be shown. It returns the first match in
        // depth-first order.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
