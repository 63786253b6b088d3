/*
 * Drives the app under Robolectric from login through the work tab into the my-patients list, its
 * filter and search, the patient tag screen, the assistant screens and the SMS template screen,
 * asserting on adapter data, screen dumps, popups and toasts. The static helpers at the top are
 * shared: workTab logs in and opens the main screen, tap clicks and lets the looper run, pop reads
 * the latest popup window, and row lays out a list so a row's view can be found. ResearchJobsTest
 * imports tap, row, pop and toast from here. The tag test restores 李四 to no tags at its end, so
 * the state it changes does not carry into later runs.
 */
package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.CodeModeBean;
import com.dorbevan.android.yunpay.bean.MyPatientListBean;
import com.dorbevan.android.yunpay.bean.MyTagBean;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.meldelia.hcp.backend.BackendServer;
import com.meldelia.hcp.visit.NoteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** My patients, patient tags, assistants and SMS templates, from the work tab. */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {

    /**
     * Calls AppRun.backend before every test. This is the same call whose returned value
     * addMyPatient uses as the server's base URL.
     */
    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Logged in as u1, from the launcher to the main screen's work tab. */
    static MainActivity workTab() {
        // Stores u1's token and user id before the launcher starts. start(3).get(1) takes the
        // second of the activities it returns, and the cast requires it to be MainActivity.
        LoginUtils.updateToken("token-u1", "u1");
        MainActivity main = (MainActivity) AppRun.start(3).get(1);
        // Tab index 2 is the work tab, whose entries the tests tap. Settling lets its requests
        // answer before any view is read.
        main.tabLayout.selectTab(main.tabLayout.getTabAt(2));
        AppRun.settle(1500);
        return main;
    }

    /** Taps a view and runs the looper until the replies land. */
    static void tap(View v) {
        // A missing view fails here with an assertion rather than with a NullPointerException
        // inside performClick.
        assertNotNull(v);
        v.performClick();
        AppRun.settle(1200);
    }

    /** The content of the popup the app showed last (BasePopup shows through a PopupWindow). */
    static View pop() {
        // Reads the newest PopupWindow recorded for the application, so after two popups in a row
        // only the second is returned.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", w);
        return w.getContentView();
    }

    /** The row at position in a list, laid out. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out with an exact, very tall height makes RecyclerView bind rows
        // far past a normal screen. Without this layout, findViewHolderForAdapterPosition finds no
        // holder and the assertion below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    static List<String> patientNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's backing data rather than the views, so rows that are not laid out
        // are counted too. An item of any other bean type makes the cast throw ClassCastException.
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((MyPatientListBean.ResultBean.List) o).name);
        }
        return names;
    }

    static RecyclerView list(Fragment f) {
        // Works only once the fragment's view exists; before that, getView() returns null.
        return f.getView().findViewById(R.id.recycler_view);
    }

    static WorkPatientHelperActivity myPatients() {
        MainActivity main = workTab();
        tap(main.findViewById(R.id.ll_my_patient));
        // The cast requires that tapping the my-patients entry made WorkPatientHelperActivity the
        // next activity.
        return (WorkPatientHelperActivity) AppRun.next();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds a patient of u1 on the backend stand-in, as the research screens do (add2MyPatient). */
    static void addMyPatient(String code, String name) throws Exception {
        // Posts to add2MyPatient with u1's token in a "token" header. The body is form-encoded, as
        // the research screens send it.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend() + "/srapi/consumer/add2MyPatient").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", "token-u1");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Only the name is URL-encoded; the code goes in raw. The card number and the phone end
        // with the code's last two characters: "PG13" gives cardNo 31010119901301001X and phone
        // 13910000013. A code shorter than two characters makes substring throw, and two codes
        // with the same ending get the same card number and phone.
        String body = "patientCode=" + code + "&patientName=" + URLEncoder.encode(name, "UTF-8")
                + "&cardNo=3101011990" + code.substring(code.length() - 2) + "01001X&phone=139100000" + code.substring(code.length() - 2);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails before any screen is opened.
        assertEquals(200, c.getResponseCode());
    }

    // ------------------------------------------------------------------ my patients

    @Test
    public void myPatientsListFilterAndSearch() {
        WorkPatientHelperActivity screen = myPatients();
        // Fragment 0 of the screen's fragment manager is taken as u1's own patient list.
        Fragment mine = screen.getSupportFragmentManager().getFragments().get(0);
        // In the default filter the list holds 张三 but not 李四, and the dump must show a sex field
        // on a row.
        List<String> complete = patientNames(list(mine));
        assertTrue(complete.contains("张三"));
        assertFalse(complete.contains("李四"));
        assertTrue(ScreenDump.dump(screen).contains("#sex \"男\""));

        // The perfect_no filter leaves exactly 李四, so the list must be replaced, not appended to.
        tap(mine.getView().findViewById(R.id.perfect_no_linearlayout));
        assertEquals(List.of("李四"), patientNames(list(mine)));

        tap(screen.findViewById(R.id.search_text));
        MyPatientSearchActivity search = (MyPatientSearchActivity) AppRun.next();
        // The search screen receives the title of the list it was opened from as its "name" extra.
        assertEquals("我的患者", search.getIntent().getStringExtra("name"));
        ((EditText) search.findViewById(R.id.search_edit)).setText("王");
        // Setting the text starts the search. Settling waits for the reply before the names are
        // read.
        AppRun.settle(1500);
        assertEquals(List.of("王五"), patientNames(search.findViewById(R.id.recycler_view)));
    }

    @Test
    public void filterChangeAfterLoadingMoreShowsPageOneOfTheNewFilter() throws Exception {
        // Adds 11 patients, PG10 to PG20, so the unfiltered list needs more than one page of 10.
        for (int i = 10; i < 21; i++) {
            addMyPatient("PG" + i, "翻页" + i);
        }
        WorkPatientHelperActivity screen = myPatients();
        Fragment mine = screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(10, patientNames(list(mine)).size());
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = mine.getView().findViewById(R.id.refreshLayout);
        // Loads the second page; the check after it only requires the list to grow past 10.
        refresh.autoLoadMore();
        AppRun.settle(1500);
        assertTrue(patientNames(list(mine)).size() > 10);
        // the short second page was the last one
        assertFalse(refresh.autoLoadMore());

        // Changing the filter after loading more must show page one of the new filter: exactly 李四,
        // with none of the earlier pages left in the list.
        tap(mine.getView().findViewById(R.id.perfect_no_linearlayout));
        assertEquals(List.of("李四"), patientNames(list(mine)));
    }

    // ------------------------------------------------------------------ tags

    @Test
    public void tagsOfAPatientAreSavedAndShowWhenOpenedAgain() {
        WorkPatientHelperActivity screen = myPatients();
        Fragment mine = screen.getSupportFragmentManager().getFragments().get(0);
        // After the filter, 李四 is row 0, the patient whose tags are edited.
        tap(mine.getView().findViewById(R.id.perfect_no_linearlayout));
        // 李四 has no tags: the tag screen opens with none marked
        tap(row(list(mine), 0));
        MyPatientTagActivity tags = (MyPatientTagActivity) AppRun.next();
        // A patient without tags opens the tag screen with "1" as its id extra. The "name" extra
        // carries the patient code, here pat002.
        assertEquals("1", tags.getIntent().getStringExtra("id"));
        assertEquals("pat002", tags.getIntent().getStringExtra("name"));
        RecyclerView tagList = tags.findViewById(R.id.recycler_view);
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) tagList.getAdapter()).getData();
        // At least three tags must exist, so that row 2 can be tapped.
        assertTrue(data.size() >= 3);
        for (Object t : data) {
            assertFalse(((MyTagBean.Result) t).select);
        }
        // The tap toggles the select flag on the tag bean itself, which is what the next line
        // checks.
        tap(row(tagList, 2));
        assertTrue(((MyTagBean.Result) data.get(2)).select);
        // Saving closes the tag screen.
        tap(tags.findViewById(R.id.tv_send));
        assertTrue(tags.isFinishing());

        // Leaves the list and opens my patients again, so the list is loaded anew and its dump
        // must show the saved tag as a #tag entry.
        screen.onBackPressed();
        screen = myPatients();
        mine = screen.getSupportFragmentManager().getFragments().get(0);
        tap(mine.getView().findViewById(R.id.perfect_no_linearlayout));
        assertTrue(ScreenDump.dump(screen).contains("#tag \"" + ((MyTagBean.Result) data.get(2)).name + "\""));
        tap(row(list(mine), 0));
        MyPatientTagActivity again = (MyPatientTagActivity) AppRun.next();
        // a patient with tags opens the tag screen in mode "2", all tags marked
        assertEquals("2", again.getIntent().getStringExtra("id"));
        // Leaves by the back button without saving, so the tag stays on.
        again.findViewById(R.id.back).performClick();
        // put 李四 back without tags
        tap(row(list(mine), 0));
        // Clears select on every tag bean directly instead of tapping rows, then saves. 李四 ends
        // without tags, as at the start.
        MyPatientTagActivity clear = (MyPatientTagActivity) AppRun.next();
        for (Object t : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) clear.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            ((MyTagBean.Result) t).setSelect(false);
        }
        tap(clear.findViewById(R.id.tv_send));
        assertTrue(clear.isFinishing());
    }

    // ------------------------------------------------------------------ assistants

    @Test
    public void assistantsCancelAddFromRecommendedAndByName() {
        MainActivity main = workTab();
        // The assistant entry opens MyStartWorkActivity, whose list must contain 刘助理.
        tap(main.findViewById(R.id.ll_myzs_data));
        MyStartWorkActivity mine = (MyStartWorkActivity) AppRun.next();
        assertTrue(ScreenDump.dump(mine).contains("\"刘助理\""));

        // Row 0's can_start button opens a confirmation popup, and add_btn in it confirms. After
        // that, 刘助理 must be gone from the list.
        tap(row(mine.findViewById(R.id.recycler_view), 0).findViewById(R.id.can_start));
        tap(pop().findViewById(R.id.add_btn));
        assertFalse(ScreenDump.dump(mine).contains("\"刘助理\""));

        tap(mine.findViewById(R.id.tv_add));
        RecommendStartWorkActivity recommended = (RecommendStartWorkActivity) AppRun.next();
        assertTrue(ScreenDump.dump(recommended).contains("\"刘助理\""));
        // Adding 刘助理 from the recommended list also goes through a popup and closes the
        // recommended screen.
        tap(row(recommended.findViewById(R.id.recycler_view), 0).findViewById(R.id.add_start));
        tap(pop().findViewById(R.id.add_btn));
        assertTrue(recommended.isFinishing());
        // Calls onResume on the assistant list directly. The dump that follows must show 刘助理 back.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        AppRun.settle(1200);
        assertTrue(ScreenDump.dump(mine).contains("\"刘助理\""));

        tap(mine.findViewById(R.id.tv_add));
        recommended = (RecommendStartWorkActivity) AppRun.next();
        // Searches the recommended screen by name. Adding 吴医生 from the results leads next to
        // MyStartWorkActivity.
        tap(recommended.findViewById(R.id.ll_search));
        MyStartSearchActivity search = (MyStartSearchActivity) AppRun.next();
        ((EditText) search.findViewById(R.id.search_edit)).setText("吴");
        AppRun.settle(1500);
        assertTrue(ScreenDump.dump(search).contains("\"吴医生\""));
        tap(row(search.findViewById(R.id.recycler_view), 0).findViewById(R.id.add_start));
        tap(pop().findViewById(R.id.add_btn));
        assertEquals(MyStartWorkActivity.class, AppRun.next().getClass());
    }

    // ------------------------------------------------------------------ SMS templates

    @Test
    public void smsTemplateIsPickedAndSent() {
        WorkPatientHelperActivity screen = myPatients();
        Fragment mine = screen.getSupportFragmentManager().getFragments().get(0);
        // Row 0's SMS area opens a popup; its tvUploadPhoto entry opens NoteActivity for pat001.
        tap(row(list(mine), 0).findViewById(R.id.ll_sms_layout));
        tap(pop().findViewById(R.id.tvUploadPhoto));
        NoteActivity note = (NoteActivity) AppRun.next();
        assertEquals("pat001", note.getIntent().getStringExtra("id"));

        // Sending with no template chosen only shows a toast and leaves the screen open.
        tap(note.findViewById(R.id.tv_send));
        assertEquals("请输入短信内容", toast());
        assertFalse(note.isFinishing());

        RecyclerView templates = note.findViewById(R.id.recycler_view);
        // Tapping template row 1 sets isSelect on that template's bean. Sending then succeeds and
        // closes the screen.
        tap(row(templates, 1));
        assertTrue(((CodeModeBean.Result) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) templates.getAdapter()).getData().get(1)).isSelect());
        tap(note.findViewById(R.id.tv_send));
        assertEquals("短信发送成功", toast());
        assertTrue(note.isFinishing());
    }
}
