/*
 * Walks the search screen, expert teams and message centre as a logged-in user tapping through the
 * app. Each test opens its screen through fromHome or AppRun and drives it with type, tap and
 * performClick. Each waits with AppRun.settle before checking adapters, visibility, started
 * intents or popups. setUp stores a token for u1 before each test, so every call is made as that
 * user. The helpers at the end are package-level static, so other tests can reuse them.
 */
package com.meldelia.hcp;

import static com.meldelia.hcp.ContentJobsTest.clickable;
import static com.meldelia.hcp.ContentJobsTest.findRowText;
import static com.meldelia.hcp.ContentJobsTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.MsgActivity;
import com.dorbevan.android.yunpay.MsgDetailActivity;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.SearchActivity;
import com.dorbevan.android.yunpay.TeamActivity;
import com.dorbevan.android.yunpay.TeamDetailActivity;
import com.dorbevan.android.yunpay.TeamInfoActivity;
import com.dorbevan.android.yunpay.fragment.SearchVideoFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** Search, expert teams and the message centre, each from the logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        AppRun.backend();
        // Without a stored token the home screen's taps and the message calls would run as a
        // logged-out user.
        LoginUtils.updateToken("token-u1", "u1");
        // what the device's decoder reports for the short videos that a video hit opens
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 50));
    }

    @Test
    public void searchKeepsTheKeyAsAHistoryTagAndDelPopClearsIt() {
        SearchActivity s = fromHome(R.id.tv_search, SearchActivity.class);
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_no_data).getVisibility());
        type(s, "病例");
        s.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.settle(1500); // a reply landing after the box is cleared would replace the history
        // Clearing the box brings back the history view, where the searched key should now sit as
        // a tag in the flow layout.
        type(s, "");
        TextView tag = findText(s.findViewById(R.id.flowlayout), "病例");
        assertNotNull(ScreenDump.dump(s), tag);
        clickable(tag).performClick();
        AppRun.settle(1000);
        assertEquals("病例", s.searchEdit.getText().toString());
        assertNotNull(findRowText(s.findViewById(R.id.recycler_view_info), "心内科病例讨论（一）"));

        type(s, "");
        s.findViewById(R.id.im_delete).performClick();
        // Confirms the delete in the popup; the history then shows as empty.
        popup().findViewById(R.id.tv_sure).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_no_data).getVisibility());
        // The default "x" comes back only if the key is missing, so getting "" proves the key was
        // written as empty rather than removed.
        assertEquals("", SPUtil.getSPData(s, "SEARCH_KEY", "x"));
    }

    @Test
    public void resultsComeBySectionWithMoreAndHitsOpenContentTeamAndVideo() {
        SearchActivity s = fromHome(R.id.tv_search, SearchActivity.class);
        // Typing alone runs the search, with no Enter key. This key matches enough info hits that
        // the section first shows 5 items; tapping more brings 6 and hides the more row.
        type(s, "（");
        RecyclerView info = s.findViewById(R.id.recycler_view_info);
        assertEquals(5, info.getAdapter().getItemCount());
        assertNotNull(findText(info, "相关资讯"));
        s.findViewById(R.id.ll_more_layout_info).performClick();
        AppRun.settle(300);
        assertEquals(6, info.getAdapter().getItemCount());
        assertEquals(View.GONE, s.findViewById(R.id.ll_more_layout_info).getVisibility());
        clickable(findRowText(info, "冠脉介入手术精讲（回放）")).performClick();
        // A content hit opens MsgDetailActivity with the hit's id in the "id" extra.
        assertEquals("c1", ((MsgDetailActivity) AppRun.next()).getIntent().getStringExtra("id"));

        type(s, "口腔");
        // With this key the team section has no more row, while its team and video hits are still
        // tapped below.
        assertEquals(View.GONE, s.findViewById(R.id.ll_more_layout).getVisibility());
        clickable(findRowText(s.findViewById(R.id.recycler_view), "赵医生口腔种植团队")).performClick();
        TeamDetailActivity team = (TeamDetailActivity) AppRun.next();
        assertEquals("team2", team.getIntent().getStringExtra("id"));
        clickable(findRowText(s.findViewById(R.id.recycler_view_live), "刷牙的正确方法")).performClick();
        assertEquals("v3", AppRun.next().getIntent().getStringExtra("id"));

        // A key matching nothing in any section brings back the no-data view.
        type(s, "没有这个词");
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void videoSearchShowsOnlyVideoCards() {
        // The isVideo extra makes the search screen show its results through SearchVideoFragment
        // as video cards only.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("isVideo", true);
        SearchActivity s = AppRun.open(SearchActivity.class, intent);
        type(s, "口腔");
        RecyclerView grid = s.findViewById(R.id.recycler_view);
        assertNotNull(ContentJobsTest.fragment(s, SearchVideoFragment.class));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertNotNull(findRowText(grid, "种植牙的日常护理"));
        TextView title = findRowText(grid, "刷牙的正确方法");
        // The time is read from the tv_time view under the title's parent, so it is the duration
        // shown on that same card.
        assertEquals("00:00:30", ((TextView) ((View) title.getParent()).findViewById(R.id.tv_time)).getText().toString());
        clickable(title).performClick();
        assertEquals("v3", AppRun.next().getIntent().getStringExtra("id"));
    }

    @Test
    public void expertTeamsFilterByCategoryAndATeamShowsItsPageInfoAndShare() {
        AppRun.start(2);
        RouterUtils.RouterActivity("/rongim/hcp/baijiateam");
        TeamActivity teams = (TeamActivity) AppRun.next();
        RecyclerView left = teams.findViewById(R.id.left_recycler_view), right = teams.findViewById(R.id.right_recycler_view);
        // The left list holds 3 categories and the right list 2 teams before filtering; picking
        // one category leaves 1 team.
        assertEquals(3, left.getAdapter().getItemCount());
        assertEquals(2, right.getAdapter().getItemCount());
        clickable(findRowText(left, "口腔")).performClick();
        AppRun.settle(1000);
        assertEquals(1, right.getAdapter().getItemCount());
        clickable(findRowText(right, "赵医生口腔种植团队")).performClick();

        TeamDetailActivity team = (TeamDetailActivity) AppRun.next();
        assertEquals("赵医生口腔种植团队", ((TextView) team.findViewById(R.id.tv_team_name)).getText().toString());
        assertNotNull(findText(team.findViewById(R.id.tab_layout), "主页"));
        team.findViewById(R.id.tv_more).performClick();
        TeamInfoActivity info = (TeamInfoActivity) AppRun.next();
        assertEquals("口腔种植与修复", ((TextView) info.findViewById(R.id.tv_desc)).getText().toString());
        // Share is tapped on the team page itself, which stays open under the info page started
        // above.
        team.findViewById(R.id.iv_share).performClick();
        AppRun.settle(1500);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // turned, the page loads its detail again and shows its tabs once
        TeamDetailActivity turned = Robolectric.buildActivity(TeamDetailActivity.class, team.getIntent()).setup().recreate().get();
        AppRun.settle(1500);
        assertEquals("赵医生口腔种植团队", ((TextView) turned.findViewById(R.id.tv_team_name)).getText().toString());
        // Equal child counts in fragment_container mean recreation did not add the tab fragments a
        // second time.
        assertEquals(((android.view.ViewGroup) team.findViewById(R.id.fragment_container)).getChildCount(),
                ((android.view.ViewGroup) turned.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void theMessageCentreMarksUnreadAndATapReadsItFollowsItsLinkAndTheCountDrops() {
        MsgActivity msgs = fromHome(R.id.iv_notice, MsgActivity.class);
        // The count is read before the tap, and the test expects it one lower afterwards.
        int unread = unread();
        RecyclerView list = msgs.findViewById(R.id.recycler_view);
        View row = ContentJobsTest.row(list, "心血管论坛正在直播");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_hot_dot).getVisibility());
        tap(list, row);
        AppRun.settle(1500);
        // The row is looked up again instead of reusing row, so the check reads whichever view is
        // bound to that title after the reply.
        assertEquals(View.GONE, ContentJobsTest.row(list, "心血管论坛正在直播").findViewById(R.id.iv_hot_dot).getVisibility());
        assertEquals("c2", ((MsgDetailActivity) AppRun.next()).getIntent().getStringExtra("id"));
        assertEquals(unread - 1, unread());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aHitMatchedOnlyByItsSubtitleShowsTheSubtitle() {
        SearchActivity s = fromHome(R.id.tv_search, SearchActivity.class);
        type(s, "文献速递");
        RecyclerView info = s.findViewById(R.id.recycler_view_info);
        // Only the subtitle matches this key, so the row shows the subtitle and the title text is
        // absent.
        assertEquals(1, info.getAdapter().getItemCount());
        assertNotNull(findRowText(info, "文献速递"));
        assertNull(findRowText(info, "冠心病二级预防要点"));
    }

    @Test
    public void aMessageWithoutALinkIsReadAndOpensNothing() {
        MsgActivity msgs = fromHome(R.id.iv_notice, MsgActivity.class);
        RecyclerView list = msgs.findViewById(R.id.recycler_view);
        tap(list, ContentJobsTest.row(list, "您的资质认证已通过"));
        AppRun.settle(1500);
        assertEquals(View.GONE, ContentJobsTest.row(list, "您的资质认证已通过").findViewById(R.id.iv_hot_dot).getVisibility());
        // A null here means the tap started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts logged in and taps this view of the home tab; gives the screen it opens. */
    static <T extends Activity> T fromHome(int id, Class<T> cls) {
        // The second activity start returns is the home screen whose view gets clicked.
        List<Activity> opened = AppRun.start(2);
        // The empty loop takes every queued start off Robolectric's list, so the activity the
        // click opens is the next one left for AppRun.next.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened besides the main one
        }
        opened.get(1).findViewById(id).performClick();
        return cls.cast(AppRun.next());
    }

    static void type(SearchActivity s, String text) {
        s.searchEdit.setText(text);
        // Waits long enough for the search reply to reach the lists before the caller checks them.
        AppRun.settle(1000);
    }

    static View popup() {
        // A short wait so the popup opened by the last click is showing when its content view is
        // read.
        AppRun.settle(200);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A finger tap on a row: down and up over it, as the touch system delivers it to the list. */
    static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the list, so this is the row's centre in the list's
        // coordinates: a row at left 0, width 1080, top 200 and height 100 gives x 540 and y 250.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at the same point read as a tap, neither a scroll nor a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The home bell's count, read as the app reads it (getMsgCount). */
    static int unread() {
        // blockingFirst waits for the first reply and reads data.count straight from it, without
        // handleResult.
        return RetrofitUtils.getApiUrl().getMsgCount().blockingFirst().data.count;
    }
}
