/*
 * Robolectric tests of offline caching. Downloads start from the chapter list or the player's
 * cache popup and are then handled in DownloadActivity and DownloadDetailListActivity. The tests
 * reuse ContentJobsTest's helpers to open content and find rows. They treat Aria's download entity
 * for a chapter's playlist URL as the record of a download's state, and poll it with waitFor while
 * the main looper runs. next builds whichever activity the app last started, so each tap that
 * opens a screen is followed by next to get that screen.
 */
package com.meldelia.hcp;

import static com.meldelia.hcp.ContentJobsTest.clickRow;
import static com.meldelia.hcp.ContentJobsTest.clickable;
import static com.meldelia.hcp.ContentJobsTest.findRowText;
import static com.meldelia.hcp.ContentJobsTest.fragment;
import static com.meldelia.hcp.ContentJobsTest.openFromFeed;
import static com.meldelia.hcp.ContentJobsTest.player;
import static com.meldelia.hcp.ContentJobsTest.row;
import static com.meldelia.hcp.ContentJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.dorbevan.android.yunpay.DownloadActivity;
import com.dorbevan.android.yunpay.DownloadDetailListActivity;
import com.dorbevan.android.yunpay.DownloadManager;
import com.dorbevan.android.yunpay.MsgDetailActivity;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.fragment.MuemFragment;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Offline downloads: Aria 3.8.16 downloads the replays' m3u8 chapters for real from the
 * backend stand-in (each segment takes 4 s to arrive). Aria's state is static, so each job uses its own chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @Before
    public void setUp() {
        // The same order as in ContentJobsTest: the backend first, then user u1 with role "hcp".
        AppRun.backend();
        LoginUtils.updateToken("token-u1", "u1");
        LoginUtils.setRole("hcp");
        // what the installer and the user's earlier answer to the storage request grant
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aChapterCachesFromTheChapterListAndAForbiddenOneSaysSo() {
        MsgDetailActivity a = openFromFeed(ContentJobsTest.SERIES);
        tab(a, "章节目录");
        View chapters = fragment(a, MuemFragment.class).getView();
        // The third chapter cannot be downloaded. The app says so in a popup and creates no Aria
        // task for it.
        downloadButton(chapters, "第三节 并发症").performClick();
        AppRun.settle(300);
        assertEquals("本视频不支持下载", popupText(R.id.dialog_content));
        assertNull(entity(chapter("c1", 2)));

        downloadButton(chapters, "第一节 适应证").performClick();
        // The first chapter is downloaded for real, so this waits until Aria marks it complete.
        DownloadEntity done = waitFor(chapter("c1", 0), true);
        // The file must hold at least 3 × 20 × 188 = 11,280 bytes.
        assertTrue(new File(done.getFilePath()).length() >= 3 * 20 * 188);
        // Once the download finishes, the row's download button shows "下载完成".
        assertEquals("下载完成", downloadButton(chapters, "第一节 适应证").getText().toString());
    }

    @Test
    public void theDownloadsListEditsSelectsAllAndDeletes() {
        MsgDetailActivity a = openFromFeed(ContentJobsTest.REPLAY);
        View pop = cachePopup(a);
        // Queues every chapter of this content, then opens the downloads list from the same popup.
        pop.findViewById(R.id.download_all).performClick();
        pop.findViewById(R.id.scan_cache).performClick();
        DownloadActivity list = (DownloadActivity) next();
        RecyclerView rows = list.findViewById(R.id.download_list);
        assertNotNull(findRowText(rows, ContentJobsTest.REPLAY));

        list.findViewById(R.id.edit).performClick();
        // In edit mode the edit button reads "取消" and the bottom bar appears.
        assertEquals("取消", ((TextView) list.findViewById(R.id.edit)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_bottom).getVisibility());
        list.findViewById(R.id.check_all).performClick();
        // The row's checkbox must be shown and checked after select-all.
        CheckBox box = row(rows, ContentJobsTest.REPLAY).findViewById(R.id.checkbox);
        assertTrue(box.isShown() && box.isChecked());
        list.findViewById(R.id.delete).performClick();
        AppRun.settle(500);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_layout).getVisibility());
        // Deleting clears both the app's cached-video list and Aria's task for chapter 0 of c6.
        assertTrue(DownloadManager.getInstance().getAllCachedVideos().isEmpty());
        assertNull(entity(chapter("c6", 0)));
    }

    @Test
    public void oneContentsDownloadsPauseResumeAndAFinishedOnePlaysTheLocalFile() {
        MsgDetailActivity a = openFromFeed(ContentJobsTest.SERIES);
        View pop = cachePopup(a);
        pop.findViewById(R.id.download_all).performClick();
        pop.findViewById(R.id.scan_cache).performClick();
        DownloadActivity list = (DownloadActivity) next();
        clickable(findRowText(list.findViewById(R.id.download_list), ContentJobsTest.SERIES)).performClick();
        DownloadDetailListActivity detail = (DownloadDetailListActivity) next();
        RecyclerView rows = detail.findViewById(R.id.download_list);
        String second = chapter("c1", 1);
        // Waits until the second chapter is running, so the next tap pauses a live task.
        waitFor(second, false);

        clickRow(rows, "第二节 操作要点");
        // State 2 is what the test takes as paused. The row agrees, showing "已暂停" with progress
        // below 100.
        assertEquals(2, entity(second).getState());
        View paused = row(rows, "第二节 操作要点");
        assertEquals("已暂停", ((TextView) paused.findViewById(R.id.speed)).getText().toString());
        assertTrue(((ProgressBar) paused.findViewById(R.id.progress)).getProgress() < 100);

        // A second tap resumes the chapter, which is then awaited to completion.
        clickRow(rows, "第二节 操作要点");
        DownloadEntity done = waitFor(second, true);

        // Tapping a finished row opens its content screen for c1.
        clickRow(rows, "第二节 操作要点");
        MsgDetailActivity content = (MsgDetailActivity) next();
        assertEquals("c1", content.getIntent().getStringExtra("id"));
        tab(content, "章节目录");
        clickRow(fragment(content, MuemFragment.class).getView(), "第二节 操作要点");
        player(content).getStartButton().performClick();
        AppRun.settle(300);
        // When the chapter is downloaded, the player is given Aria's local file path instead of
        // the playlist URL.
        assertEquals(done.getFilePath(), GSYVideoManager.instance().getUrl());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void deletingAContentsLastDownloadRemovesItsTaskFileAndGroup() {
        MsgDetailActivity a = openFromFeed(ContentJobsTest.REPLAY);
        View pop = cachePopup(a);
        pop.findViewById(R.id.download_all).performClick();
        String url = chapter("c6", 0);
        pop.findViewById(R.id.scan_cache).performClick();
        DownloadActivity list = (DownloadActivity) next();
        clickable(findRowText(list.findViewById(R.id.download_list), ContentJobsTest.REPLAY)).performClick();
        DownloadDetailListActivity detail = (DownloadDetailListActivity) next();
        // Chapter 0 of c6 has to finish, and its file path is kept so the file's removal can be
        // checked later.
        String file = waitFor(url, true).getFilePath();
        // 全部暂停, then 全部开始 with every chapter finished: nothing to resume, the list stays
        TextView all = detail.findViewById(R.id.bt_download);
        // Whatever label the button starts with, this leaves exactly one tap on "全部开始" after all
        // chapters are paused.
        if (!"全部开始".contentEquals(all.getText())) all.performClick();
        all.performClick();
        AppRun.settle(300);
        // The detail screen stays open, and the finished task stays complete.
        assertFalse(detail.isFinishing());
        assertTrue(entity(url).isComplete());
        assertNotNull(findRowText(detail.findViewById(R.id.download_list), "种植手术全程"));
        detail.findViewById(R.id.edit).performClick();
        // In edit mode, tapping the row selects it for deletion.
        clickRow(detail.findViewById(R.id.download_list), "种植手术全程");
        detail.findViewById(R.id.delete).performClick();
        AppRun.settle(500);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_layout).getVisibility());
        // Removing the content's last download leaves no Aria task, no file and no group under c6.
        assertNull(entity(url));
        assertFalse(new File(file).exists());
        assertFalse(DownloadManager.getInstance().getAllCachedVideos().containsKey("c6"));
    }

    // ------------------------------------------------------------------ helpers

    static String chapter(String content, int index) {
        // Builds a chapter's playlist URL. For example, chapter("c1", 1) gives the base plus
        // "/media/c1/1/index.m3u8", the same string the player test expects.
        return AppRun.backend() + "/media/" + content + "/" + index + "/index.m3u8";
    }

    DownloadEntity entity(String url) {
        // Queries Aria with this test as the receiver and returns null when no task exists for the
        // URL.
        return Aria.download(this).getFirstDownloadEntity(url);
    }

    /** Runs the looper until Aria has the task running (or, when complete, finished); at most 20 s. */
    DownloadEntity waitFor(String url, boolean complete) {
        // The deadline uses the wall clock, because the downloads run on real threads. Each pass
        // settles 200 ms and then reads the entity.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            AppRun.settle(200);
            DownloadEntity e = entity(url);
            if (e != null && (complete ? e.isComplete() : e.getState() == 4)) return e;
        }
        // The failure names the URL, the awaited state and the last state seen, or null if there
        // was no task.
        throw new AssertionError("download of " + url + " not " + (complete ? "complete" : "running") + ", state " + (entity(url) == null ? null : entity(url).getState()));
    }

    static TextView downloadButton(View chapters, String title) {
        View v = findRowText(chapters, title);
        assertNotNull(title, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // From the row containing the title, it returns that row's download button, which is also
        // where its status text is shown.
        return v.findViewById(R.id.tv_click_download);
    }

    /** The cache popup from the player's download button (stage 40). */
    static View cachePopup(MsgDetailActivity a) {
        player(a).getDownloadBt().performClick();
        AppRun.settle(300);
        // The popup is read after a 300 ms settle, so the latest PopupWindow is the one the
        // download button opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Reads a text view from whatever popup was shown last, such as the message shown when a
     * chapter cannot be downloaded.
     */
    static String popupText(int id) {
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) pop.findViewById(id)).getText().toString();
    }

    /** The next activity the app started, shown with a short settle (downloads keep running meanwhile). */
    static Activity next() {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        try {
            // setup() takes the activity through create, start and resume, as a launch would. A
            // class name that cannot be loaded turns into an AssertionError.
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            AppRun.settle(300);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
