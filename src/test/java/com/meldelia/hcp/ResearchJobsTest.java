/*
 * Drives the research-platform flows from the work tab under Robolectric. These cover linking or
 * registering a platform account, opening u1's first topic and its patient list, adding patients
 * by hand or from the patient library, and the patient detail with its steps and forms. They also
 * cover two kinds of form and the sent-form lists with their web form. Helpers find rows by
 * patient or form name in adapter data, so the checks do not depend on row order, and they reuse
 * tap, row, pop and toast from PatientJobsTest. Some results are checked against the backend
 * directly over HTTP or through WorkJobsTest.api. Names, card numbers and addresses are drawn at
 * random so that assertions match only the values this run saved.
 */
package com.meldelia.hcp;

import static com.meldelia.hcp.PatientJobsTest.pop;
import static com.meldelia.hcp.PatientJobsTest.row;
import static com.meldelia.hcp.PatientJobsTest.tap;
import static com.meldelia.hcp.PatientJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.meldelia.hcp.visit.AddPatientActivity;
import com.meldelia.hcp.visit.InputPatientActivity;
import com.meldelia.hcp.visit.LinkAccountActivity;
import com.meldelia.hcp.visit.PatientDetailActivity;
import com.meldelia.hcp.visit.PatientListActivity;
import com.meldelia.hcp.visit.RadioListActivity;
import com.meldelia.hcp.visit.ResearchActivity;
import com.meldelia.hcp.visit.SubjectListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The research platform from the work tab. */
@RunWith(RobolectricTestRunner.class)
public class ResearchJobsTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /**
     * Same steps as PatientJobsTest.workTab, but for any user. The token is "token-" plus the user
     * id, so u5 gives token-u5.
     */
    static MainActivity workTab(String user) {
        LoginUtils.updateToken("token-" + user, user);
        MainActivity main = (MainActivity) AppRun.start(3).get(1);
        main.tabLayout.selectTab(main.tabLayout.getTabAt(2));
        AppRun.settle(1500);
        return main;
    }

    /**
     * Sets the text directly, without settling. Callers that need the app's reply settle on their
     * own.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String screen(Activity a) {
        return ScreenDump.dump(a);
    }

    /** The topic "高血压队列研究" (T001) of u1's topics, its patients list. */
    static PatientListActivity topicPatients() {
        // The research entry opens u1's topic list, where row 0 must be 高血压队列研究. Opening it must
        // leave T001 as MyApp's id.
        tap(workTab("u1").findViewById(R.id.ll_search_data));
        ResearchActivity topics = (ResearchActivity) AppRun.next();
        assertTrue(screen(topics).contains("高血压队列研究"));
        tap(row(topics.findViewById(R.id.recycler_view), 0));
        PatientListActivity patients = (PatientListActivity) AppRun.next();
        assertEquals("T001", MyApp.getInstance().id);
        return patients;
    }

    /** The row of the patient called name in a list of PatientListItem rows. */
    static View patientRow(RecyclerView list, String name) {
        // Scans adapter data for the patient name and lays out that position; the first match is
        // used. With no match the helper throws AssertionError instead of returning null.
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(((com.dorbevan.android.yunpay.bean.PatientListBean.PatientListItem) data.get(i)).getPatientName())) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Saves the new patient's form with the confirmation; the form closes and the topic's list shows again. */
    static void confirmSaveBackTo(InputPatientActivity input, PatientListActivity patients) {
        // Save opens a confirmation popup, and tv_sure confirms. The form must finish, and the
        // list is then resumed directly so it shows the result.
        tap(input.findViewById(R.id.tv_save));
        tap(pop().findViewById(R.id.tv_sure));
        AppRun.settle(1500);
        assertTrue(input.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(patients);
        AppRun.settle(1500);
    }

    static PatientDetailActivity detail(String name) {
        PatientListActivity patients = topicPatients();
        // Opens the detail through the tv_detail button on the named patient's row in T001.
        tap(patientRow(patients.findViewById(R.id.recycler_view), name).findViewById(R.id.tv_detail));
        return (PatientDetailActivity) AppRun.next();
    }

    /** Expands the step at position step of the detail's case list; the row of its form called name. */
    static View formRow(PatientDetailActivity d, int step, String name) {
        // Each step row holds its own inner form list. The title is tapped only while that list is
        // not visible, so an open step is not tapped again.
        RecyclerView steps = d.findViewById(R.id.recycler_view);
        View stepRow = row(steps, step);
        if (stepRow.findViewById(R.id.recycler_view).getVisibility() != View.VISIBLE) {
            tap(stepRow.findViewById(R.id.ll_title_layout));
        }
        RecyclerView forms = stepRow.findViewById(R.id.recycler_view);
        List<?> data = ((BaseQuickAdapter<?, ?>) forms.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            // Forms are matched by tableName in the inner adapter's data; no match throws
            // AssertionError.
            if (name.equals(((com.dorbevan.android.yunpay.bean.CaseBean.BusSetupTableVoListBean) data.get(i)).tableName)) {
                return row(forms, i);
            }
        }
        throw new AssertionError("no form " + name);
    }

    static void openForm(PatientDetailActivity d, int step, String name) {
        tap(formRow(d, step, name));
    }

    // ------------------------------------------------------------------ link the account

    @Test
    public void linkAccountChecksLinksAndRegisters() {
        // u5 has no platform account: the research entry offers to link one
        tap(workTab("u5").findViewById(R.id.ll_search_data));
        // For u5 the research entry shows a popup; confirming it opens LinkAccountActivity.
        tap(pop().findViewById(R.id.tv_sure));
        LinkAccountActivity link = (LinkAccountActivity) AppRun.next();
        // Saving checks the account first, then the password, each with its own toast. A wrong
        // password shows a dialog instead and leaves the screen open.
        tap(link.findViewById(R.id.tv_save));
        assertEquals("请输入平台账号", toast());
        type(link, R.id.et_account, "ky_zhao");
        tap(link.findViewById(R.id.tv_save));
        assertEquals("请输入平台密码", toast());
        type(link, R.id.et_pwd, "wrong");
        tap(link.findViewById(R.id.tv_save));
        assertEquals("平台账号或密码错误，请重新输入", ((TextView) pop().findViewById(R.id.tv_text)).getText().toString());
        assertFalse(link.isFinishing());
        // ky_zhao with ky456 logs in, and the screen finishes.
        type(link, R.id.et_pwd, "ky456");
        tap(link.findViewById(R.id.tv_save));
        assertEquals("登陆成功", toast());
        assertTrue(link.isFinishing());

        // A fresh screen with an account made unique by System.nanoTime, which the backend has
        // never seen. It offers registration, and confirming registers the account and closes the
        // screen.
        LinkAccountActivity again = AppRun.open(LinkAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), LinkAccountActivity.class));
        type(again, R.id.et_account, "ky_new" + System.nanoTime());
        type(again, R.id.et_pwd, "pw1");
        tap(again.findViewById(R.id.tv_save));
        assertEquals("该平台账号尚未注册，是否注册？", ((TextView) pop().findViewById(R.id.tv_text)).getText().toString());
        tap(pop().findViewById(R.id.tv_sure));
        assertEquals("注册成功", toast());
        assertTrue(again.isFinishing());
    }

    // ------------------------------------------------------------------ topics and their patients

    @Test
    public void topicPatientsAreSearchedAndOneJoinsMyPatients() {
        PatientListActivity patients = topicPatients();
        assertTrue(screen(patients).contains("患者姓名：张三"));
        // The search narrows the list so that 张三 drops out of the dump.
        type(patients, R.id.search_edit, "赵七");
        AppRun.settle(1200);
        assertFalse(screen(patients).contains("患者姓名：张三"));
        View row = patientRow(patients.findViewById(R.id.recycler_view), "赵七");
        // While 赵七 is not among u1's patients, the row's right button offers to add them. After
        // the popup is confirmed, the button is GONE.
        assertEquals("加入我的患者", ((TextView) row.findViewById(R.id.tv_right_btn)).getText().toString());
        tap(row.findViewById(R.id.tv_right_btn));
        tap(pop().findViewById(R.id.tv_sure));
        assertEquals("加入成功", toast());
        // Looks the row up again after the join, so the check reads the row as it is bound now.
        row = patientRow(patients.findViewById(R.id.recycler_view), "赵七");
        assertEquals(View.GONE, row.findViewById(R.id.tv_right_btn).getVisibility());
    }

    // ------------------------------------------------------------------ add a patient

    @Test
    public void addedPatientIsSavedIntoTheTopicAndShowsInItsList() {
        PatientListActivity patients = topicPatients();
        tap(patients.findViewById(R.id.iv_add));
        AddPatientActivity hub = (AddPatientActivity) AppRun.next();
        // The hub's tv_add opens an empty form whose topic field starts as the current topic.
        tap(hub.findViewById(R.id.tv_add));
        InputPatientActivity input = (InputPatientActivity) AppRun.next();
        assertEquals("高血压队列研究", ((TextView) input.findViewById(R.id.tv_subject)).getText().toString());

        String name = "新患者" + new Random().nextInt(100000);
        // Ten fixed digits plus eight zero-padded random ones make 18 characters: 42 gives
        // 310101199000000042. card.substring(1) leaves 17 characters, which must be rejected.
        String card = String.format("3101011990%08d", new Random().nextInt(100000000));
        // The checks run in order: name, code, card number, phone. Each save stays blocked with
        // its own toast until that field is filled correctly.
        tap(input.findViewById(R.id.tv_save));
        assertEquals("请填写姓名", toast());
        type(input, R.id.et_name, name);
        tap(input.findViewById(R.id.tv_save));
        assertEquals("请填写编号", toast());
        type(input, R.id.et_code, "T001-N");
        type(input, R.id.et_card_code, card.substring(1));
        tap(input.findViewById(R.id.tv_save));
        assertEquals("请填写正确的身份证号", toast());
        type(input, R.id.et_card_code, card);
        // Seven digits fail the phone check; the 11-digit number below passes.
        type(input, R.id.et_phone, "1390000");
        tap(input.findViewById(R.id.tv_save));
        assertEquals("请填写正确的联系方式", toast());
        type(input, R.id.et_phone, "13900001234");
        type(input, R.id.et_address, "上海市徐汇区");

        // topics: the current one and the diabetes study
        tap(input.findViewById(R.id.ll_subject_layout));
        View picker = pop();
        // Picker row 1 adds the second topic. The field then lists both topics, comma-separated,
        // with the current one first.
        tap(row(picker.findViewById(R.id.recycler_view), 1));
        tap(picker.findViewById(R.id.tv_finish));
        assertEquals("高血压队列研究,2型糖尿病管理研究", ((TextView) input.findViewById(R.id.tv_subject)).getText().toString());

        confirmSaveBackTo(input, patients);
        // Searches for the random name so that the new row is found among the topic's patients.
        type(patients, R.id.search_edit, name);
        AppRun.settle(1200);
        assertNotNull(patientRow(patients.findViewById(R.id.recycler_view), name));
    }

    @Test
    public void appPatientFromThePatientLibraryIsSavedIntoTheTopicLinkedToTheirAccount() throws Exception {
        PatientListActivity patients = topicPatients();
        tap(patients.findViewById(R.id.iv_add));
        AddPatientActivity hub = (AddPatientActivity) AppRun.next();
        // Fragment 0 of the hub must be PatientWordFragment, the library of app patients.
        Fragment library = hub.getSupportFragmentManager().getFragments().get(0);
        assertTrue(library instanceof com.meldelia.hcp.visit.PatientWordFragment);
        RecyclerView rows = library.getView().findViewById(R.id.recycler_view);
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        // li advances to the library row whose consumer is 李四. If there is none, data.get throws
        // IndexOutOfBoundsException.
        int li = 0;
        while (!"李四".equals(((com.dorbevan.android.yunpay.bean.PatientWordBean.PatientWordItem) data.get(li)).consumerDetail.name)) li++;
        tap(row(rows, li).findViewById(R.id.tv_right_btn));
        InputPatientActivity input = (InputPatientActivity) AppRun.next();
        // The form comes prefilled with the library patient's name; only the code and phone are
        // typed.
        assertEquals("李四", ((TextView) input.findViewById(R.id.et_name)).getText().toString());
        type(input, R.id.et_code, "T001-L4");
        type(input, R.id.et_phone, "13911112222");
        confirmSaveBackTo(input, patients);
        View added = patientRow(patients.findViewById(R.id.recycler_view), "李四");
        // The topic row shows the phone just saved, and its join button is hidden.
        assertEquals("13911112222", ((TextView) added.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.GONE, added.findViewById(R.id.tv_right_btn).getVisibility());
        // the app patient is linked to the platform patient now in the topic
        String code = null;
        // Takes the platform code of the last row named 李四 in the topic's adapter data.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) patients.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            com.dorbevan.android.yunpay.bean.PatientListBean.PatientListItem item = (com.dorbevan.android.yunpay.bean.PatientListBean.PatientListItem) o;
            if ("李四".equals(item.getPatientName())) code = item.getPatientCode();
        }
        assertNotNull(code);
        String linked = null;
        // Reads up to 50 of u1's app patients from the API. The one whose _id is p2 must carry
        // that same code under kyPatient.code.
        for (com.google.gson.JsonElement e : WorkJobsTest.api("u1", "/srapi/consumer?limit=50").getAsJsonArray("docs")) {
            if ("p2".equals(e.getAsJsonObject().get("_id").getAsString())) {
                linked = e.getAsJsonObject().getAsJsonObject("kyPatient").get("code").getAsString();
            }
        }
        assertEquals(code, linked);
    }

    // ------------------------------------------------------------------ patient detail and edit

    @Test
    public void patientDetailShowsStepsWithBadgesAndAnEditShows() {
        PatientDetailActivity d = detail("张三");
        List<String> steps = new ArrayList<>();
        // Collects step names in adapter order; exactly two steps are expected, in this order.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) d.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            steps.add(((com.dorbevan.android.yunpay.bean.CaseBean) o).stepName);
        }
        assertEquals(List.of("入组", "随访一"), steps);
        // 张三's present-illness form of step 入组 waits for review; the follow-up web form was sent
        TextView badge = formRow(d, 0, "现病史录入").findViewById(R.id.tv_statustitle);
        assertEquals("待审核", badge.getText().toString());
        // The second step's web form shows the sent badge.
        badge = formRow(d, 1, "随访表单").findViewById(R.id.tv_statustitle);
        assertEquals("已发送", badge.getText().toString());

        d = detail("赵七");
        // tv_change opens the input screen in edit mode, titled 修改信息 and prefilled with 赵七.
        tap(d.findViewById(R.id.tv_change));
        InputPatientActivity edit = (InputPatientActivity) AppRun.next();
        assertEquals("修改信息", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("赵七", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        // A random number from 0 to 999 gives a new address. Once the edit closes, the detail is
        // resumed directly and must show it.
        String address = "上海市静安区" + new Random().nextInt(1000) + "号";
        type(edit, R.id.et_address, address);
        tap(edit.findViewById(R.id.tv_save));
        AppRun.settle(1500);
        assertTrue(edit.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(d);
        AppRun.settle(1500);
        assertTrue(screen(d).contains(address));
    }

    // ------------------------------------------------------------------ present illness

    @Test
    public void presentIllnessIsSavedAndShowsWhenReopened() {
        PatientDetailActivity d = detail("赵七");
        openForm(d, 0, "现病史录入");
        SubjectListActivity form = (SubjectListActivity) AppRun.next();
        // Saving the form empty only toasts. After et_blfx is filled it saves and closes, and
        // reopening must show the same text.
        tap(form.findViewById(R.id.tv_save));
        assertEquals("表单不能为空", toast());
        String pathology = "鳞癌" + new Random().nextInt(1000);
        type(form, R.id.et_blfx, pathology);
        tap(form.findViewById(R.id.tv_save));
        assertTrue(form.isFinishing());

        openForm(d, 0, "现病史录入");
        SubjectListActivity again = (SubjectListActivity) AppRun.next();
        assertEquals(pathology, ((TextView) again.findViewById(R.id.et_blfx)).getText().toString());
    }

    // ------------------------------------------------------------------ quality of life

    @Test
    public void qualityOfLifeAnswersAreSavedAndReopenReadOnly() {
        PatientDetailActivity d = detail("赵七");
        openForm(d, 1, "生活质量量表");
        RadioListActivity form = (RadioListActivity) AppRun.next();
        // Saving before any answer toasts, and the form stays open.
        tap(form.findViewById(R.id.tv_save));
        assertEquals("请完善表单信息", toast());
        RecyclerView questions = form.findViewById(R.id.recycler_view);
        // Question 0's row holds its own list of answers; tapping answer 2 answers it.
        RecyclerView answers = row(questions, 0).findViewById(R.id.recycler_view);
        tap(row(answers, 2));
        tap(form.findViewById(R.id.tv_save));
        assertTrue(form.isFinishing());

        openForm(d, 1, "生活质量量表");
        RadioListActivity again = (RadioListActivity) AppRun.next();
        // Once saved, the reopened form hides tv_save.
        assertEquals(View.GONE, again.findViewById(R.id.tv_save).getVisibility());
    }

    // ------------------------------------------------------------------ form lists and the web form

    @Test
    public void sentFormOpensTheWebFormWhoseMessageGoesToThePatient() throws Exception {
        // The all-send entry opens the form lists; fragment 0 is the sent tab, which must show
        // 随访表单.
        tap(workTab("u1").findViewById(R.id.ll_all_send));
        WorkPatientActivity forms = (WorkPatientActivity) AppRun.next();
        Fragment sent = forms.getSupportFragmentManager().getFragments().get(0);
        assertTrue(screen(forms).contains("随访表单"));
        tap(row(sent.getView().findViewById(R.id.recycler_view), 0));
        WorkFormWebActivity web = (WorkFormWebActivity) AppRun.next();
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web form loads from the backend's /emptyForm path with a query string.
        assertTrue(url, url.startsWith(AppRun.backend() + "/emptyForm?"));
        // links stay on the form's origin, where the bridge is meant to be reached
        WebView view = web.findViewById(R.id.webview);
        // A false return lets the WebView load a URL on the form's origin, and a true return keeps
        // another origin out.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, AppRun.backend() + "/emptyForm?step=2"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/emptyForm"));

        // The page's "send" button calls android.jsCallOC with its text; Robolectric's WebView runs
        // no script, so the bridge is called with the message the page would send.
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the quoted text the page passes to jsCallOC ahead of location.href. The bridge
        // is then called with that text plus the page URL, as the page's script would build it.
        Matcher m = Pattern.compile("android\\.jsCallOC\\('([^']*)' \\+ location\\.href\\)").matcher(page);
        assertTrue(page, m.find());
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("android");
        // getMethod finds a public jsCallOC(String). setAccessible lets invoke succeed even when
        // the bridge's own class is not public.
        Method call = bridge.getClass().getMethod("jsCallOC", String.class);
        call.setAccessible(true);
        call.invoke(bridge, m.group(1) + url);
        AppRun.settle(800);
        assertTrue(web.isFinishing());

        List<Message> got = new ArrayList<>();
        // Asks for one history message of the private conversation with C_pat001. onSuccess fills
        // got; onError leaves it empty, so get(0) then fails.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "C_pat001", -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                got.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        AppRun.settle(300);
        assertEquals(m.group(1) + url, ((TextMessage) got.get(0).getContent()).getContent());

        // the done tab, selected again after a later page was loaded, starts over at page 1
        for (int i = 0; i < 11; i++) {
            // Saves forms F0 to F10 for KP900 in T001, step S1, which gives the done tab more than
            // one page of 10.
            java.net.HttpURLConnection save = (java.net.HttpURLConnection) new URL(AppRun.backend() + "/srapi/ky-form/F" + i + "/save").openConnection();
            save.setRequestMethod("POST");
            save.setDoOutput(true);
            save.setRequestProperty("token", "token-u1");
            save.setRequestProperty("Content-Type", "application/json");
            save.getOutputStream().write("{\"patientCode\":\"KP900\",\"topicCode\":\"T001\",\"stepCode\":\"S1\"}".getBytes(StandardCharsets.UTF_8));
            assertEquals(200, save.getResponseCode());
        }
        com.google.android.material.tabs.TabLayout tabs = forms.findViewById(R.id.tab_layout);
        // Tab 2 is the done tab, which is fragment 2 in the manager.
        tabs.selectTab(tabs.getTabAt(2));
        AppRun.settle(1500);
        Fragment done = forms.getSupportFragmentManager().getFragments().get(2);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) done.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        AppRun.settle(1500);
        // The later check reads this same list reference, so it passes only if the adapter refills
        // that list in place.
        List<?> doneRows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) done.getView().findViewById(R.id.recycler_view)).getAdapter()).getData();
        assertTrue(doneRows.size() > 10);
        // Switching to tab 1 and back to tab 2 must reload from page one, which leaves exactly 10
        // rows.
        tabs.selectTab(tabs.getTabAt(1));
        tabs.selectTab(tabs.getTabAt(2));
        AppRun.settle(1500);
        assertEquals(10, doneRows.size());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void caseListBindsItsFormsWithoutStatusRecords() {
        // Opens CaseListActivity directly with topic T001 and patient KP001, bypassing the detail
        // screen.
        LoginUtils.updateToken("token-u1", "u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.meldelia.hcp.visit.CaseListActivity.class)
                .putExtra("topicCode", "T001").putExtra("patientCode", "KP001");
        com.meldelia.hcp.visit.CaseListActivity cases = AppRun.open(com.meldelia.hcp.visit.CaseListActivity.class, intent);
        View stepRow = row(cases.findViewById(R.id.recycler_view), 0);
        tap(stepRow.findViewById(R.id.ll_title_layout));
        View form = row(stepRow.findViewById(R.id.recycler_view), 0);
        assertEquals("现病史录入", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        // The first form of the first step shows its title, but its status badge stays GONE.
        assertEquals(View.GONE, form.findViewById(R.id.tv_statustitle).getVisibility());
    }
}
