/*
 * Exercises the short-video screens: the feed reached from the home icon, likes, shares, follows,
 * comments, the single-video route and a video account page. Each test first reads the relevant
 * backend state through the ApiService from RetrofitUtils, acts on the UI, then asserts the change
 * relative to that reading, so results don't depend on earlier runs. Playback is observed through
 * Robolectric's ShadowMediaPlayer: setUp gives every source a minute of media and records each
 * created player, and assertPlaying checks the newest. Views are located by their shown text, and
 * tap climbs to the nearest clickable ancestor and settles the looper.
 */
package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbevan.android.yunpay.api.ApiService;
import com.dorbevan.android.yunpay.bean.AttentListBean;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.google.android.material.tabs.TabLayout;
import com.meldelia.hcp.user.UserFollowsActivity;
import com.meldelia.hcp.user.VideoUserProfileActivity;
import com.meldelia.hcp.video.AttentFragment;
import com.meldelia.hcp.video.AttentRootFragment;
import com.meldelia.hcp.video.SimpleVideoActivity;
import com.meldelia.hcp.video.TiktokAdapter;
import com.meldelia.hcp.video.VideoActivity;
import com.meldelia.hcp.video.VideoFragment;
import com.meldelia.hcp.video.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Short videos: the feed and its tabs, plays, likes, shares, follows, comments, one video, video accounts. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * Every player shadow created during the test, in creation order; JUnit makes a fresh instance
     * per test, so it starts empty each time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The base address from AppRun.backend(), used to build the media URL a player is expected to
     * be given.
     */
    private String base;

    @Before
    public void setUp() {
        // Called for every test so the address is fresh in base before the media listeners are
        // set.
        base = AppRun.backend();
        // Robolectric's media player plays whatever it is given, for a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 50));
        // The listener appends rather than replaces, so the last element is always the most
        // recently created player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void feedFromTheHomeIconPlaysTheTappedVideoAndSwipingPlaysTheNextRecordingTheView() {
        LoginUtils.updateToken("token-u1", "u1");
        // start(3) yields launcher, MainActivity, and a third start; index 1 is the logged-in main
        // screen.
        MainActivity main = (MainActivity) AppRun.start(3).get(1);
        tap(find(main, "短视频"));
        // AppRun.next() returns the activity started by the tap, here the short-video list.
        Activity list = AppRun.next();
        assertTrue(list instanceof VideoListActivity);
        // The view count is read before the swipe so the later check can expect exactly one more.
        int views = api().videoDetail("v3").blockingFirst().data.viewCount;
        // A like is recorded for v2 through the API before the feed opens, ahead of the likes-tab
        // check at the end.
        api().recordLike("v2", "1").blockingFirst();
        tap(find(list, "种植牙的日常护理"));
        VideoActivity video = (VideoActivity) AppRun.next();

        // Tapping the titled item opens the feed on tab 2, the recommends tab, with the tapped
        // video at position 1 of its pager.
        assertEquals(2, ((ViewPager2) video.findViewById(R.id.vp2)).getCurrentItem());
        // page() finds the fragment by tag "f" + position, the tag ViewPager2's
        // FragmentStateAdapter gives its pages.
        VideoFragment recommends = page(video, 2);
        assertEquals(1, recommends.mCurPos);
        assertPlaying("v2");
        ((ViewPager2) recommends.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        // The swipe to page 2 needs time to start the new player and report the view to the
        // backend.
        AppRun.settle(1500);
        assertEquals(2, recommends.mCurPos);
        assertPlaying("v3");
        assertEquals(views + 1, api().videoDetail("v3").blockingFirst().data.viewCount);

        ((TabLayout) video.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // Selecting tab 0 plays the first video of the likes list as read from the backend after
        // the feed's activity.
        AppRun.settle(1500);
        assertPlaying(likes().get(0));
    }

    @Test
    public void likeRaisesTheCountAndAddsToMyLikesAndUnlikeUndoesBoth() {
        LoginUtils.updateToken("token-u2", "u2");
        // Row 0 is the first bound page of the recommends feed, video v1.
        TiktokAdapter.ViewHolder row = row(page(openFeed(), 2), 0);
        // Whether v1 is already liked decides the direction: e.g. shown 10 and not liked gives 11
        // and v1 in my likes, liked gives 9 and v1 removed.
        boolean liked = api().videoDetail("v1").blockingFirst().data.liked;
        int shown = Integer.parseInt(row.tvLikeNum.getText().toString());

        tap(row.ivLike);
        AppRun.settle(1000);
        assertEquals(shown + (liked ? -1 : 1), Integer.parseInt(row.tvLikeNum.getText().toString()));
        assertEquals(!liked, likes().contains("v1"));
        // The second tap must restore both the shown number and the likes list to their starting
        // state.
        tap(row.ivLike);
        AppRun.settle(1000);
        assertEquals(shown, Integer.parseInt(row.tvLikeNum.getText().toString()));
        assertEquals(liked, likes().contains("v1"));
    }

    @Test
    public void shareRecordsTheShareAndOpensTheSharePop() {
        LoginUtils.updateToken("token-u1", "u1");
        TiktokAdapter.ViewHolder row = row(page(openFeed(), 2), 0);
        // The share count before the tap; the row must then show one more and Robolectric's latest
        // popup window must be showing.
        int shares = api().videoDetail("v1").blockingFirst().data.shareCount;
        tap(row.ivShare);
        AppRun.settle(1000);
        assertEquals(String.valueOf(shares + 1), row.tvShareNum.getText().toString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void followFromTheFeedShowsInMyFollowsWhereUnfollowAndFollowToggleAndARowOpensTheAccount() {
        LoginUtils.updateToken("token-u2", "u2");
        // Unfollowing first makes the row start on the unfollowed label whatever earlier runs
        // left.
        api().accountUnFollow("va1").blockingFirst();
        TiktokAdapter.ViewHolder row = row(page(openFeed(), 2), 0);
        assertEquals("关注", row.tvLook.getText().toString());
        tap(row.tvLook);
        AppRun.settle(1000);
        assertEquals("已关注", row.tvLook.getText().toString());

        // AppRun.open starts the follows list directly rather than through navigation.
        UserFollowsActivity follows = AppRun.open(UserFollowsActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserFollowsActivity.class));
        TextView follow = (TextView) rowOf(find(follows, "王医生")).findViewById(R.id.tvFollow);
        assertEquals("已关注", follow.getText().toString());
        tap(follow);
        AppRun.settle(1000);
        assertEquals("关注", ((TextView) rowOf(find(follows, "王医生")).findViewById(R.id.tvFollow)).getText().toString());
        // followed counts list entries for the account, so 0 then 1 also proves the follow is not
        // listed twice.
        assertEquals(0, followed("va1"));
        tap(rowOf(find(follows, "王医生")).findViewById(R.id.tvFollow));
        AppRun.settle(1000);
        assertEquals(1, followed("va1"));

        // Clicking the row opens the account page; its accountId extra is the account's user id,
        // not the video-account id used for follows.
        rowOf(find(follows, "王医生")).performClick();
        Activity account = AppRun.next();
        assertTrue(account instanceof VideoUserProfileActivity);
        // The row's account is user u1, though it is followed under video-account id va1.
        assertEquals("u1", account.getIntent().getStringExtra("accountId"));
    }

    @Test
    public void followsTabOffersHotAccountsWhenNoneIsFollowedAndTheFollowFeedOnceOneIs() {
        LoginUtils.updateToken("token-u2", "u2");
        // Every followed account in the first 50 is unfollowed, so the follows tab has none and
        // offers hot accounts.
        for (AttentListBean.AttentItem a : api().accountFollows(1, 50).blockingFirst().data.docs) {
            api().accountUnFollow(a.videoAccountId).blockingFirst();
        }
        VideoActivity video = openFeed();
        TabLayout tabs = video.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        AppRun.settle(1500);
        // Tab 1 holds an AttentRootFragment whose single child is swapped according to whether
        // anything is followed.
        AttentRootFragment root = (AttentRootFragment) video.getSupportFragmentManager().findFragmentByTag("f1");
        Fragment child = root.getChildFragmentManager().getFragments().get(0);
        assertTrue(child instanceof AttentFragment);
        // The follow button sits in the same list row as the account's name, hence rowOf before
        // the id lookup.
        TextView follow = (TextView) rowOf(find(child.getView(), "赵医生")).findViewById(R.id.tv_attent);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        AppRun.settle(1000);
        assertEquals(1, followed("va2"));

        // Leaving tab 1 and coming back makes the root reload; with one follow now present its
        // child becomes the follow feed, which starts playing.
        tabs.getTabAt(2).select();
        AppRun.settle(500);
        tabs.getTabAt(1).select();
        AppRun.settle(2000);
        child = root.getChildFragmentManager().getFragments().get(0);
        assertTrue(child instanceof VideoFragment);
        // The View overload returns null instead of asserting, so the presence check is made here.
        assertNotNull(find(child.getView(), "种植牙的日常护理#口腔"));
        assertPlaying("v2");
    }

    @Test
    public void commentsListPostReplyAndLikeAndTheRowCountFollows() {
        LoginUtils.updateToken("token-u1", "u1");
        TiktokAdapter.ViewHolder row = row(page(openFeed(), 2), 0);
        // The comment count as the feed row shows it before the comment popup opens.
        int count = Integer.parseInt(row.tvMsgNum.getText().toString());
        tap(row.ivMsg);
        AppRun.settle(1000);
        // The latest popup window is the comment popup; its title carries the count in
        // parentheses.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("评论(" + count + ")", ((TextView) pop.findViewById(R.id.title)).getText().toString());
        assertNotNull(find(pop, "很直观"));

        // nanoTime makes the text unique, so find hits this run's comment and not one left on the
        // backend earlier.
        String text = "讲得清楚 " + System.nanoTime();
        ((EditText) pop.findViewById(R.id.ed_reply)).setText(text);
        tap(pop.findViewById(R.id.commit_reply));
        AppRun.settle(1000);
        assertEquals("评论(" + (count + 1) + ")", ((TextView) pop.findViewById(R.id.title)).getText().toString());
        View mine = rowOf(find(pop, text));

        // Tapping the reply area on our own comment makes the next post a reply to it instead of a
        // new comment.
        tap(mine.findViewById(R.id.layout_huifu));
        String reply = "谢谢 " + System.nanoTime();
        ((EditText) pop.findViewById(R.id.ed_reply)).setText(reply);
        tap(pop.findViewById(R.id.commit_reply));
        AppRun.settle(1000);
        // Replies stay collapsed behind a one-reply toggle until tapped; the expanded reply shows
        // with the commenter's name and the original text.
        tap(find(rowOf(find(pop, text)), "展开1条回复"));
        AppRun.settle(300);
        assertNotNull(find(pop, reply));
        assertNotNull(find(pop, "@" + "王医生" + ":" + text));

        // rowOf is looked up again after each settle because the list may rebind its rows after
        // reloading.
        tap(rowOf(find(pop, text)).findViewById(R.id.im_like));
        AppRun.settle(1000);
        assertEquals("1", ((TextView) rowOf(find(pop, text)).findViewById(R.id.tv_like)).getText().toString());
        // The backend total counts the comment and its reply, two more than the starting count.
        assertEquals(count + 2, api().commentList("v1", 1, 20).blockingFirst().data.count.get(0).total);

        // Closing the popup pushes the new count back onto the feed row.
        tap(pop.findViewById(R.id.close));
        AppRun.settle(1000);
        assertEquals(String.valueOf(count + 2), row.tvMsgNum.getText().toString());
    }

    @Test
    public void oneVideoRoutePlaysThatVideo() {
        LoginUtils.updateToken("token-u1", "u1");
        // Routing with a video id opens SimpleVideoActivity, which must show that video's title
        // and play its file.
        RouterUtils.RouterActivity("/app/hcp/video", "v4");
        Activity one = AppRun.next();
        assertTrue(one instanceof SimpleVideoActivity);
        AppRun.settle(1000);
        assertNotNull(find(one, "高血压患者饮食#心血管"));
        assertPlaying("v4");
    }

    @Test
    public void videoAccountShowsItsInfoAndVideosFollowsSharesAndAVideoOpensIt() {
        LoginUtils.updateToken("token-u2", "u2");
        // va2 is unfollowed first so the account page opens on the unfollowed label.
        api().accountUnFollow("va2").blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoUserProfileActivity.class).putExtra("accountId", "u3");
        VideoUserProfileActivity account = AppRun.open(VideoUserProfileActivity.class, intent);
        assertEquals("赵医生", ((TextView) account.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("上海口腔医院", ((TextView) account.findViewById(R.id.tvInfo)).getText().toString());
        assertTrue(((TextView) account.findViewById(R.id.tvFansCount)).getText().toString().startsWith("粉丝 "));
        assertNotNull(find(account, "种植牙的日常护理"));
        assertNotNull(find(account, "刷牙的正确方法"));
        // The View overload is used here because the Activity overload would fail the test on a
        // missing view.
        assertNull(find(account.getWindow().getDecorView(), "一分钟了解支架"));

        TextView follow = account.findViewById(R.id.tvFollow);
        assertEquals("关注", follow.getText().toString());
        // Each tap flips the label and the backend follow list; two taps return both to their
        // start.
        tap(follow);
        AppRun.settle(1000);
        assertEquals("已关注", follow.getText().toString());
        assertEquals(1, followed("va2"));
        tap(follow);
        AppRun.settle(1000);
        assertEquals("关注", follow.getText().toString());
        assertEquals(0, followed("va2"));

        tap(account.findViewById(R.id.ivShare));
        AppRun.settle(1000);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Tapping a video in the account's list opens the single-video screen with that video's id
        // as the "id" extra.
        tap(find(account, "刷牙的正确方法"));
        Activity one = AppRun.next();
        assertTrue(one instanceof SimpleVideoActivity);
        assertEquals("v3", one.getIntent().getStringExtra("id"));
    }

    // ------------------------------------------------------------------ helpers

    /** The feed as the short-video list opens it: the recommends tab, its first video. */
    private static VideoActivity openFeed() {
        // The extras open the recommends tab at its first video, as the short-video list does; the
        // settle lets the pager bind its pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("indexTab", 2).putExtra("indexVideo", 0);
        VideoActivity video = AppRun.open(VideoActivity.class, intent);
        AppRun.settle(500);
        return video;
    }

    private static ApiService api() {
        // Each helper calls through this service and waits with blockingFirst, so backend state is
        // read synchronously.
        return RetrofitUtils.getApiUrl(1);
    }

    private static List<String> likes() {
        List<String> ids = new ArrayList<>();
        // Only the first 50 liked videos are read, in the order the backend returns them.
        for (VideoListBean.Doc d : api().getLikesList("1", 50).blockingFirst().data.docs) ids.add(d.videoId);
        return ids;
    }

    private static int followed(String videoAccountId) {
        int n = 0;
        // Duplicate entries are counted, so callers can tell one follow from a repeated one.
        for (AttentListBean.AttentItem a : api().accountFollows(1, 50).blockingFirst().data.docs) {
            if (videoAccountId.equals(a.videoAccountId)) n++;
        }
        return n;
    }

    private void assertPlaying(String videoId) {
        // The newest player is taken as the one playing; with none created, get(-1) throws.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        // Expected source e.g. for v2 is base + "/media/v/v2.mp4", wrapped by
        // DataSource.toDataSource so the two compare equal.
        assertEquals(DataSource.toDataSource(base + "/media/v/" + videoId + ".mp4"), last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    private static VideoFragment page(VideoActivity video, int tab) {
        return (VideoFragment) video.getSupportFragmentManager().findFragmentByTag("f" + tab);
    }

    private static TiktokAdapter.ViewHolder row(VideoFragment feed, int position) {
        // ViewPager2's first child is its internal RecyclerView, and each page view carries its
        // TiktokAdapter.ViewHolder as its tag.
        RecyclerView pages = (RecyclerView) ((ViewPager2) feed.getView().findViewById(R.id.view_pager)).getChildAt(0);
        // Only pages currently attached are searched, so the position must be bound at the time or
        // the AssertionError below fires.
        for (int i = 0; i < pages.getChildCount(); i++) {
            TiktokAdapter.ViewHolder holder = (TiktokAdapter.ViewHolder) pages.getChildAt(i).getTag();
            if (holder.mPosition == position) return holder;
        }
        throw new AssertionError("no row " + position);
    }

    private static View find(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // On failure the message includes a ScreenDump of the activity to show what was on screen.
        assertNotNull("no view shows " + text + "\n" + ScreenDump.dump(activity), v);
        return v;
    }

    private static View find(View v, String text) {
        // Invisible and gone subtrees are skipped, so a hidden view with matching text never
        // matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly; the search is depth-first and returns the first hit.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's direct child) that holds v. */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The climb stops at the child of the first RecyclerView ancestor; a view outside any list
        // climbs past the root and fails.
        return v;
    }

    private static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        // The climb above lets callers pass a label inside a clickable row; the short settle lets
        // the click's work run.
        v.performClick();
        AppRun.settle(300);
    }
}
