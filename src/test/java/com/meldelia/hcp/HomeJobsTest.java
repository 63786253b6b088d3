/*
 * Robolectric tests of the home tab: the tab list and the fragment each page key selects, the
 * recommend feed's layout, the daily popup, reordering from the app centre, link routing and the
 * unread-message dot. Most expectations come from calling the same Retrofit API the app uses, with
 * blocking calls, so they follow the backend data instead of fixed values. The helpers reach
 * HomeFragment's pages through the "f" plus position tags, read the TabLayout titles, and fake a
 * finger drag with MotionEvents while the main looper runs.
 */
package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbevan.android.yunpay.BLActivity;
import com.dorbevan.android.yunpay.JPDetailActivity;
import com.dorbevan.android.yunpay.MsgDetailActivity;
import com.dorbevan.android.yunpay.TeamActivity;
import com.dorbevan.android.yunpay.TeamDetailActivity;
import com.dorbevan.android.yunpay.bean.home.AdBean;
import com.dorbevan.android.yunpay.bean.home.BaseBean;
import com.dorbevan.android.yunpay.event.HomeEvent;
import com.dorbevan.android.yunpay.fragment.BLFragment;
import com.dorbevan.android.yunpay.fragment.TeamDetailFragment;
import com.dorbevan.android.yunpay.fragment.WordFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.meldelia.hcp.detail.RecordLiveActivity;
import com.meldelia.hcp.detail.ShouShuActivity;
import com.meldelia.hcp.detail.SubjectActivity;
import com.meldelia.hcp.home.AppCenterActivity;
import com.meldelia.hcp.home.BaijiaAdapterFragment;
import com.meldelia.hcp.home.ErrorFragment;
import com.meldelia.hcp.home.LiveFragment;
import com.meldelia.hcp.home.PrefectureFragment;
import com.meldelia.hcp.home.RecommentFragment;
import com.meldelia.hcp.home.ShoushujpFragment;
import com.meldelia.hcp.video.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home tab (MainActivity tab 0) from the start, logged in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        // Login is left to each test: startLoggedIn does it, and the saved-order test logs in
        // directly.
        AppRun.backend();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void homeTabsHaveOnePagePerKeyAndTheRecommendFeed() {
        MainActivity main = startLoggedIn("u1");
        HomeFragment home = home(main);
        List<String> names = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // Names and page keys are collected in the order the API returns the tabs, and that order
        // is what the tab titles must follow.
        for (JsonElement e : RetrofitUtils.getApiUrl().getTab().blockingFirst().data.getAsJsonArray()) {
            names.add(e.getAsJsonObject().get("name").getAsString());
            keys.add(e.getAsJsonObject().getAsJsonObject("page").get("key").getAsString());
        }
        assertEquals(names, tabTitles(home));
        Map<String, Class<?>> pageOf = new HashMap<>();
        pageOf.put("recommend", RecommentFragment.class);
        pageOf.put("live", LiveFragment.class);
        pageOf.put("prefecture", PrefectureFragment.class);
        pageOf.put("shoushujp", ShoushujpFragment.class);
        pageOf.put("baijiadept", BaijiaAdapterFragment.class);
        pageOf.put("baijiateam", TeamDetailFragment.class);
        pageOf.put("bingli", BLFragment.class);
        pageOf.put("wenxiansd", WordFragment.class);
        // A failure names the key. A key missing from the map expects null, which cannot equal a
        // fragment class.
        for (int i = 0; i < keys.size(); i++) {
            assertEquals(keys.get(i), pageOf.get(keys.get(i)), page(home, i).getClass());
        }
        // the recommend page: banner, icons, the live rows (fewer than 3 live now: the first 3), boutique
        View rec = page(home, keys.indexOf("recommend")).getView();
        // In the screen dump, a quoted string matches the whole text of one view, not part of a
        // longer text.
        String screen = ScreenDump.dump(main);
        assertTrue(screen.contains("\"往期直播\""));
        assertTrue(screen.contains("\"心血管论坛（直播中）\""));
        assertEquals(3, ((ViewGroup) rec.findViewById(R.id.live_container)).getChildCount());
        assertEquals(View.VISIBLE, rec.findViewById(R.id.jp_banner).getVisibility());
        // the feed: the page's contents with the page's first ad at row 4
        List<?> rows = feed(rec).getData();
        // Index 4 is the fifth row. Exactly one ad is added, so the row count is the page's
        // content count plus one.
        assertTrue(rows.get(4) instanceof AdBean);
        // The same query the recommend page sends: page key p_rec, 12 items, first page.
        int contents = RetrofitUtils.getApiUrl().getHomeContent("", 12, 1, "", "p_rec", "")
                .blockingFirst().data.docs.size();
        assertEquals(contents + 1, rows.size());
        // the live tab lists the live page's docs
        View live = page(home, keys.indexOf("live")).getView();
        assertTrue(((RecyclerView) live.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void dailyPopupShowsUntilClosedToday() {
        startLoggedIn("u1");
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.pop_close).performClick();
        AppRun.settle(300);
        assertFalse(pop.isShowing());
        // Closing the popup stores today's date, which is what stops it for the rest of the day.
        assertEquals(TimeUtils.getCurrentTimeYMD(), LoginUtils.getAdvert());

        startLoggedIn("u1");
        // On the next start either no new popup was made, or a new one was made but not shown.
        assertTrue(latestPopup() == pop || !latestPopup().isShowing());

        // An old stored date brings the popup back on the next start.
        LoginUtils.setAdvert("2000-01-01");
        startLoggedIn("u1");
        assertTrue(latestPopup() != pop && latestPopup().isShowing());
        assertNotNull(latestPopup().getContentView().findViewById(R.id.home_recycler));
    }

    @Test
    public void appCenterReorderRebuildsTheHomeTabs() {
        MainActivity main = startLoggedIn("u1");
        HomeFragment home = home(main);
        List<String> before = tabTitles(home);
        click(find(page(home, 0).getView(), "更多"));
        AppCenterActivity centre = (AppCenterActivity) AppRun.next();
        // The top-right text switches between "编辑" and "保存" to enter and leave edit mode.
        TextView edit = centre.findViewById(R.id.tv_title2);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("保存", edit.getText().toString());

        // Drags the item at position 2 onto position 1, then saves.
        drag(centre.findViewById(R.id.expanded_recyclerview), 2, 1);
        edit.performClick();
        AppRun.settle(1000);

        List<String> expected = new ArrayList<>(before);
        // Moves the third title into second place. For example, [A, B, C, D] becomes [A, C, B, D].
        expected.add(1, expected.remove(2));
        assertEquals(expected, tabTitles(home));
        assertTrue(page(home, 1) instanceof PrefectureFragment);
        // The saved tab list now puts the moved tab's name ahead of the tab it passed, and the
        // saved icon list still has "更多".
        assertTrue(LoginUtils.getBiaoQian().indexOf(before.get(2)) < LoginUtils.getBiaoQian().indexOf(before.get(1)));
        assertTrue(LoginUtils.getIcon().contains("更多"));

        // a saved icon order without a saved tab list keeps the tabs
        LoginUtils.setBiaoQian("");
        // With the saved tab list emptied, a "成功" event must leave the tabs as they were.
        home.onDataSynEvent(new HomeEvent("成功"));
        assertEquals(expected, tabTitles(home));
    }

    @Test
    public void morePagesOpenFromTheRecommendPage() {
        MainActivity main = startLoggedIn("u1");
        View rec = page(home(main), 0).getView();

        rec.findViewById(R.id.title_layout_live).performClick();
        RecordLiveActivity lastLive = (RecordLiveActivity) AppRun.next();
        assertTrue(ScreenDump.dump(lastLive).contains("\"心血管论坛（直播中）\""));
        // "浏览" goes back to the home tab, also from this host
        lastLive.findViewById(R.id.tv_liulan_btn).performClick();
        // The browse button closes this screen and sets the app's tab index back to home.
        assertTrue(lastLive.isFinishing());
        assertEquals(0, MyApp.tabIndex);

        click(find(rec, "手术精品"));
        ShouShuActivity shoushu = (ShouShuActivity) AppRun.next();
        assertEquals("p_ss", shoushu.getIntent().getStringExtra("tabId"));
        assertTrue(ScreenDump.dump(shoushu).contains("种植手术实况（回放）"));

        click(find(rec, "病例"));
        BLActivity bl = (BLActivity) AppRun.next();
        assertTrue(ScreenDump.dump(bl).contains("根管治疗病例分享"));

        click(find(rec, "精品专区"));
        JPDetailActivity jp = (JPDetailActivity) AppRun.next();
        assertEquals("bq1", jp.getIntent().getStringExtra("tabId"));
        assertTrue(ScreenDump.dump(jp).contains("冠脉介入手术精讲（回放）"));

        // Routes a link directly, the same path a tap on a link takes.
        RouterUtils.RouterLink("ebhdoctor://baijiadept?id=p_bjd", "");
        SubjectActivity subject = (SubjectActivity) AppRun.next();
        assertTrue(ScreenDump.dump(subject).contains("口腔种植新进展（预告）"));
    }

    @Test
    public void boutiqueTitleOpensTheBoutiqueTabsPage() {
        MainActivity main = startLoggedIn("u1");
        View rec = page(home(main), 0).getView();
        rec.findViewById(R.id.title_layout_jp).performClick();
        RecordLiveActivity zone = (RecordLiveActivity) AppRun.next();
        // The boutique title opens the same activity as the live list, with the boutique page id.
        assertEquals("p_pre", zone.getIntent().getStringExtra("tabId"));
        String screen = ScreenDump.dump(zone);
        assertTrue(screen.contains("\"精品专区\""));
        assertTrue(screen.contains("\"心血管\""));
    }

    @Test
    public void bannerTapOpensItsLinksPage() {
        MainActivity main = startLoggedIn("u1");
        View banner = page(home(main), 0).getView().findViewById(R.id.banner);
        // click climbs from the banner image to its clickable ancestor.
        click(banner.findViewById(R.id.rc_imageview));
        Activity opened = AppRun.next();
        // b1 links a content, b2 a team (which one shows first depends on the banner's loop)
        assertTrue(opened instanceof MsgDetailActivity && "c2".equals(opened.getIntent().getStringExtra("id"))
                || opened instanceof TeamDetailActivity && "team1".equals(opened.getIntent().getStringExtra("id")));
    }

    @Test
    public void shareTheAppOpensTheSharePopup() {
        MainActivity main = startLoggedIn("u1");
        main.findViewById(R.id.fab).performClick();
        // Waits two seconds for the share popup to be built and shown.
        AppRun.settle(2000);
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(R.id.share_wx));
    }

    @Test
    public void messageDotFollowsTheUnreadCount() {
        MainActivity main = startLoggedIn("u2");
        int unread = RetrofitUtils.getApiUrl().getMsgCount().blockingFirst().data.count;
        // The dot shows only when the count from the API is above zero.
        assertEquals(unread > 0 ? View.VISIBLE : View.GONE, home(main).viewDot.getVisibility());
        // Marks messages read with an empty JSON body. Switching to another tab and back makes the
        // home tab check the count again.
        RetrofitUtils.getApiUrl().readMessage(okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json"), "{}")).blockingFirst();
        main.tabLayout.selectTab(main.tabLayout.getTabAt(2));
        main.tabLayout.selectTab(main.tabLayout.getTabAt(0));
        AppRun.settle(1500);
        assertEquals(View.GONE, home(main).viewDot.getVisibility());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void savedTabOrderIsUsedAndAnUnknownKeyGetsTheErrorPage() {
        LoginUtils.updateToken("token-u1", "u1");
        // A saved tab list is used instead of the API's list. Its second entry has a key the app
        // has no page for.
        LoginUtils.setBiaoQian("[{\"name\":\"文献\",\"page\":{\"key\":\"wenxiansd\",\"id\":\"p_wx\"}},"
                + "{\"name\":\"新栏目\",\"page\":{\"key\":\"newkind\",\"id\":\"p_x\"}}]");
        HomeFragment home = home((MainActivity) AppRun.start(2).get(1));
        assertEquals(List.of("文献", "新栏目"), tabTitles(home));
        assertTrue(page(home, 0) instanceof WordFragment);
        // The unknown key gets the error page instead of failing.
        assertTrue(page(home, 1) instanceof ErrorFragment);
    }

    @Test
    public void feedRowsAlternateTypesEveryFourthAndRefreshDoesNotDuplicate() {
        MainActivity main = startLoggedIn("u1");
        View rec = page(home(main), 0).getView();
        List<?> rows = feed(rec).getData();
        for (int i = 0; i < rows.size(); i++) {
            // Rows at indices 0, 4, 8 and so on have viewType 1 and all others have 2. This fits
            // the ad at index 4 in the first test.
            assertEquals(i % 4 == 0 ? 1 : 2, ((BaseBean) rows.get(i)).viewType);
        }
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) rec.findViewById(R.id.refresh_layout)).autoRefresh();
        AppRun.settle(2500);
        assertEquals(rows.size(), feed(rec).getData().size());
        assertEquals(3, ((ViewGroup) rec.findViewById(R.id.live_container)).getChildCount());
    }

    @Test
    public void eachLinkHostOpensItsPageWithItsId() {
        AppRun.start(1);
        // Each entry is a link, the activity it must start, and the extra to check with its value,
        // or null when no extra is checked.
        Object[][] links = {
                {"ebhdoctor://live?id=p_live", RecordLiveActivity.class, "tabId", "p_live"},
                {"ebhdoctor://prefecture?id=p_pre", RecordLiveActivity.class, "tabId", "p_pre"},
                {"ebhdoctor://shoushujp?id=p_ss", ShouShuActivity.class, "tabId", "p_ss"},
                {"ebhdoctor://wenxiansd?id=p_wx", ShouShuActivity.class, "tabId", "p_wx"},
                {"ebhdoctor://baijiazm?id=team1", TeamActivity.class, null, null},
                {"ebhdoctor://baijiadept?id=p_bjd", SubjectActivity.class, "id", "p_bjd"},
                {"ebhdoctor://prefectureDetail?id=bq1", JPDetailActivity.class, "tabId", "bq1"},
                {"ebhdoctor://shortVideo?id=v1", VideoListActivity.class, null, null},
                {"ebhdoctor://contentDetail?id=c1", MsgDetailActivity.class, "id", "c1"},
                {"ebhdoctor://baijiateam?id=team1", TeamDetailActivity.class, "id", "team1"},
                {"ebhdoctor://bingli?id=p_bl", BLActivity.class, "tabId", "p_bl"},
                {"https://example.org/page", WebActivity.class, "url", "https://example.org/page"},
        };
        // Clears the intents queued at startup, so each read in the loop returns the intent of the
        // link just routed.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (Object[] l : links) {
            RouterUtils.RouterLink((String) l[0], "t");
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The link is the failure message.
            assertEquals((String) l[0], ((Class<?>) l[1]).getName(), started.getComponent().getClassName());
            if (l[2] != null) {
                assertEquals(l[3], started.getStringExtra((String) l[2]));
            }
        }
        RouterUtils.RouterLink("ebhdoctor://unknownhost?id=1", "t");
        RouterUtils.RouterLink("tel:123", "t");
        // An unknown host and a non-http scheme start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity startLoggedIn(String user) {
        LoginUtils.updateToken("token-" + user, user);
        List<Activity> opened = AppRun.start(2);
        // Waits 1.5 s so the home tab and its first requests finish loading.
        AppRun.settle(1500);
        return (MainActivity) opened.get(1);
    }

    private static HomeFragment home(MainActivity main) {
        // Assumes the home fragment is the first in MainActivity's fragment manager.
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private static Fragment page(HomeFragment home, int position) {
        // The "f" plus position tag is how ViewPager2's FragmentStateAdapter names its pages when
        // item ids are positions. A page not yet created gives null.
        return home.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private static List<String> tabTitles(HomeFragment home) {
        List<String> titles = new ArrayList<>();
        TabLayout tabs = home.expandView.getTabLayout();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static BaseQuickAdapter<?, ?> feed(View recommendPage) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) recommendPage.findViewById(R.id.recycler_view)).getAdapter();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Unlike ContentJobsTest.findText, this search skips the isShown check, so hidden views can
     * match.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the nearest view at or above v that has a click listener. */
    private static void click(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Long-presses row from and drags it onto row to, as a finger would. */
    private static void drag(RecyclerView rv, int from, int to) {
        // Lets the list lay out first, so both positions have bound holders.
        AppRun.settle(300);
        View a = rv.findViewHolderForAdapterPosition(from).itemView;
        View b = rv.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // The offset takes the finger from the centre of the dragged row to 2 px short of the
        // target row's matching point. With tops of 200 and 100 it is -102, so the fifth step sits
        // at y - 51.
        float dx = b.getLeft() - a.getLeft() - 2, dy = b.getTop() - a.getTop() - 2;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the press for the long-press timeout plus 600 ms, so the long press fires before
        // the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 600));
        // Ten moves, each a tenth of the offset with 20 ms between them, so the list sees a
        // gradual drag and not a jump.
        for (int step = 1; step <= 10; step++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        AppRun.settle(500);
    }
}
