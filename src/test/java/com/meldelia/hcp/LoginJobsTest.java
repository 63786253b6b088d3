/*
 * Robolectric tests that drive the login screen, reached through the /app/hcp/login route, and the
 * first-run profile screens after it, by typing into fields and clicking views as a user would.
 * Each action goes through tap, which clicks and then lets AppRun settle, so the effects of
 * backend calls are in place before assertions read them. The tests then check the next activity
 * start Robolectric recorded, the session LoginUtils stores, ShareUtils' role, toasts, popups and
 * the user the IM client sends as. SMS codes come from BackendServer.smsCode and are read only
 * after the get-code button has been tapped for that phone.
 */
package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbevan.android.yunpay.MsgActivity;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.meldelia.hcp.backend.BackendServer;
import com.meldelia.hcp.login.LoginActivity;
import com.meldelia.hcp.user.HospitalSelectActivity;
import com.meldelia.hcp.user.UserProfileBasicActivity;
import com.meldelia.hcp.user.UserTypeActivity;
import com.meldelia.hcp.view.SettingItemView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Login and the first-run profile, from the native login route as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Two phones with different accounts: the tests expect U1 to sign in as user u1 and U2 as u2,
     * and only U2's password is changed, by the reset test, so password logins with U1 keep
     * working.
     */
    private static final String U1 = "13800000001";
    private static final String U2 = "13800000002";

    @Before
    public void setUp() {
        // Runs before every test; it is the same call whose result LaunchScreen prints as the
        // backend's location.
        AppRun.backend();
        // Ends any IM session an earlier test left, so the sender imUser reads comes only from the
        // connection the current test makes.
        RongIM.getInstance().logout();
    }

    /** The native login as the app reaches it (LoginUtils.clearToken, RxSubUtils): the route /app/hcp/login. */
    private static Activity openLogin() {
        // Opens login the way the app does, by route rather than by class; AppRun.next() then
        // hands back the screen that opened.
        ARouter.getInstance().build("/app/hcp/login").navigation();
        return AppRun.next();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Every click is followed by a settle, so a request the click starts, and any screen it
        // opens, has run before the caller asserts; callers that need more time settle again.
        AppRun.settle(1500);
    }

    private static Intent nextIntent() {
        // Removes and returns the oldest activity start Robolectric recorded and not yet read, or
        // null when none is left, so successive calls see starts in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Phone, "get code", the code from the SMS, the agreement box, then "login" (or the screen's action). */
    private static void codeLogin(Activity login, String phone) {
        type(login, R.id.et_login_mobile, phone);
        tap(login, R.id.tv_get_login_code);
        // The code is read after the get-code tap, since that tap asks the backend to send one for
        // this phone.
        type(login, R.id.et_login_code, BackendServer.smsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_login_xy)).setChecked(true);
        // The agreement box must be ticked first; without it the action only shows a toast, as
        // codeLoginChecksAgreementCodeLengthAndTheServersAnswer asserts.
        tap(login, R.id.tv_login_action);
    }

    /** The user IM messages go out as: the one whose token IM was connected with. */
    private static String imUser() {
        // Sends a private text message with no callbacks only to learn its sender; the tests
        // expect "H_" plus the app's user id, e.g. "H_u1" after logging in as u1.
        Message m = Message.obtain("someone", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"));
        RongIMClient.getInstance().sendMessage(m, null, null, null);
        return m.getSenderUserId();
    }

    @Test
    public void codeLoginSavesTokenImAndProfileThenOpensMain() {
        Activity login = openLogin();
        TextView getCode = login.findViewById(R.id.tv_get_login_code);
        // Dropping the first digit leaves 10 digits, too few for the get-code button to enable;
        // the full 11-digit number enables it.
        type(login, R.id.et_login_mobile, U1.substring(1));
        assertFalse(getCode.isEnabled());
        type(login, R.id.et_login_mobile, U1);
        assertTrue(getCode.isEnabled());
        codeLogin(login, U1);
        // After sending, the button is disabled again and shows a countdown: a number followed by
        // fixed text, which the regex accepts for any count.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+秒后重新获取"));

        // The first start recorded after login is the main screen, and the login screen finishes
        // itself.
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Login stores the token plus u1's id, name and avatar as the backend holds them, and the
        // role "hcp" in ShareUtils.
        assertFalse(LoginUtils.getLoginToken().isEmpty());
        assertEquals("u1", LoginUtils.getUserId());
        assertEquals("王医生", LoginUtils.getName());
        assertTrue(LoginUtils.getAvatar().endsWith("avatar-u1.png"));
        assertEquals("hcp", ShareUtils.getValue(login, "role", ""));
        assertEquals("H_u1", imUser());
    }

    @Test
    public void passwordLoginAfterSwitchingModes() {
        Activity code = openLogin();
        type(code, R.id.et_login_mobile, U1);
        // Switching modes opens a new login screen instead of changing this one; the phone typed
        // here is carried over, as asserted below.
        tap(code, R.id.tv_login_other);
        Activity pwd = AppRun.next();
        assertEquals(LoginActivity.PWD_LOGIN, pwd.getIntent().getIntExtra("type", 0));
        assertEquals(U1, ((EditText) pwd.findViewById(R.id.et_login_mobile)).getText().toString());
        // In password mode the code field is hidden and the switch link offers code login instead.
        assertEquals(View.GONE, pwd.findViewById(R.id.et_login_code).getVisibility());
        assertEquals("验证码登录", ((TextView) pwd.findViewById(R.id.tv_login_other)).getText().toString());

        // "123456" is the password the backend holds for U1.
        type(pwd, R.id.et_login_pwd, "123456");
        ((CheckBox) pwd.findViewById(R.id.cb_login_xy)).setChecked(true);
        tap(pwd, R.id.tv_login_action);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("u1", LoginUtils.getUserId());
    }

    @Test
    public void passwordResetWithCodeThenTheNewPasswordLogsIn() {
        // A password unique per run: a nanoTime ending in 042317 gives "pw42317".
        String newPwd = "pw" + System.nanoTime() % 1000000;
        Activity code = openLogin();
        type(code, R.id.et_login_mobile, U2);
        tap(code, R.id.tv_login_other);
        Activity pwd = AppRun.next();
        // Forgot-password opens a third screen of the same activity, whose action button reads as
        // a finish button.
        tap(pwd, R.id.tv_forget_pwd);
        Activity reset = AppRun.next();
        assertEquals("完成", ((TextView) reset.findViewById(R.id.tv_login_action)).getText().toString());
        type(reset, R.id.et_login_pwd, newPwd);
        // The reset reuses the code flow: the new password typed first goes out together with the
        // phone and its SMS code.
        codeLogin(reset, U2);

        Activity again = AppRun.next();
        // A finished reset lands on password login with no session stored; only the login with the
        // new password below creates one.
        assertEquals(LoginActivity.PWD_LOGIN, again.getIntent().getIntExtra("type", 0));
        assertEquals("", LoginUtils.getLoginToken());
        type(again, R.id.et_login_pwd, newPwd);
        ((CheckBox) again.findViewById(R.id.cb_login_xy)).setChecked(true);
        tap(again, R.id.tv_login_action);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("u2", LoginUtils.getUserId());
        assertEquals("李药师", LoginUtils.getName());
    }

    @Test
    public void newPhoneChoosesRoleFillsBasicProfileWithAvatarAndHospitalThenOpensMain() throws Exception {
        // A clock-derived number so repeated runs use different phones: nanoTime % 100000000 is
        // 0..99999999, padded to 8 digits, so 42 gives "13900000042".
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        codeLogin(openLogin(), phone);
        // An unknown phone is not logged in: the role choice opens with only a temporary token
        // held, and isLogin stays false.
        Activity type = AppRun.next();
        assertTrue(type instanceof UserTypeActivity);
        assertFalse(LoginUtils.getTempToken().isEmpty());
        assertFalse(LoginUtils.isLogin());
        // Tapping next with the default choice carries waitRole "hcp" into the basic profile.
        tap(type, R.id.tv_next);
        UserProfileBasicActivity basic = (UserProfileBasicActivity) AppRun.next();
        assertEquals("hcp", basic.getIntent().getStringExtra("waitRole"));
        // a doctor's rows only: no company or school rows
        assertTrue(basic.findViewById(R.id.siv_hospital_name).isShown());
        assertFalse(basic.findViewById(R.id.siv_company_name).isShown());
        assertFalse(basic.findViewById(R.id.siv_school_name).isShown());

        // avatar: permissions granted, "from album", and the picker hands back a picked image
        tap(basic, R.id.siv_avatar);
        // The screen asks for these three permissions; granting them in the shadow and then
        // calling the callback directly takes the place of the system dialog.
        String[] photo = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(photo);
        // new int[3] is three zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        basic.onRequestPermissionsResult(UserProfileBasicActivity.REQ_PERMISSION_PHOTO, photo, new int[3]);
        AppRun.settle(500);
        // The album choice starts the picker for a result; the intent it used is what
        // receiveResult needs to route the answer back to this screen.
        popup().findViewById(R.id.tvUploadPhoto).performClick();
        Intent picker = shadowOf(basic).getNextStartedActivityForResult().intent;
        // A temporary file with a few bytes serves as the picked image; path and compress path
        // both point to it, so whichever one the screen reads, it uploads this file.
        File image = File.createTempFile("picked", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setCompressPath(image.getPath());
        shadowOf(basic).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        ((SettingItemView) basic.findViewById(R.id.siv_name)).getEtContent().setText("赵医生");
        ((SettingItemView) basic.findViewById(R.id.siv_pwd)).getEtContent().setText("secret1");

        // hospital: no location fix here, so the default city; then search by name
        tap(basic, R.id.siv_hospital_name);
        // The hospital list is started for a result; the same intent opens that screen here and
        // later identifies its result.
        Intent forHospital = shadowOf(basic).getNextStartedActivityForResult().intent;
        HospitalSelectActivity hospitals = AppRun.open(HospitalSelectActivity.class, forHospital);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Location permissions are granted but no fix comes, so the title bar shows the default
        // city.
        hospitals.onRequestPermissionsResult(0x311, location, new int[2]);
        AppRun.settle(1500);
        CommonTitleBar bar = hospitals.findViewById(R.id.titleBar);
        assertEquals("上海市", bar.getRightTextView().getText().toString());
        // Typing into the search field queries by name after the settle; exactly one hospital
        // matches.
        bar.getCenterSearchEditText().setText("第六");
        AppRun.settle(1500);
        RecyclerView list = hospitals.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);
        // Hands the hospital screen's result code and intent back to the profile, as the system
        // would when it finishes.
        shadowOf(basic).receiveResult(forHospital, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());

        // title picker: the first title; department pop: the first department of the first group
        tap(basic, R.id.siv_hospital_job_title);
        // Confirms the title picker dialog with its current selection, the first title.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(basic, R.id.siv_hospital_department);
        // The department popup's right-hand list holds the selected group's departments; its first
        // row is clicked.
        clickRow(popup().findViewById(R.id.rvRight), 0);

        // After submit the test expects the main screen, a full login, the typed name, an uploaded
        // avatar path and the role "info" rather than "hcp".
        tap(basic, R.id.tv_submit);
        AppRun.settle(1500);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(LoginUtils.isLogin());
        assertEquals("赵医生", LoginUtils.getName());
        assertTrue(LoginUtils.getAvatar().contains("user.avatar/"));
        assertEquals("info", ShareUtils.getValue(basic, "role", ""));
        assertEquals("H_" + LoginUtils.getUserId(), imUser());
    }

    @Test
    public void termsOpenInTheWebPage() {
        Activity login = openLogin();
        // The terms link opens WebActivity with the agreement in its data extra and a visible
        // title bar.
        tap(login, R.id.tv_login_terms);
        Activity web = AppRun.next();
        assertTrue(web instanceof WebActivity);
        assertTrue(web.getIntent().getStringExtra("data").contains("用户服务协议"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.titleBar).getVisibility());
    }

    @Test
    public void unauthorizedAnywhereClearsTheTokenAndOpensLogin() {
        // the start (MainActivity's tabs, the app's own services) and the message list (the yunpay services)
        LoginUtils.updateToken("token-long-expired", "u1");
        // With a token the backend refuses, starting the app up to its second screen is enough:
        // the app clears the stored token and starts login.
        AppRun.start(2);
        assertEquals("", LoginUtils.getLoginToken());
        assertTrue(loginOpened());

        // The token is set again because the first case cleared it; this time the refusal comes
        // from the message screen's requests.
        LoginUtils.updateToken("token-long-expired", "u1");
        AppRun.open(MsgActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
        assertEquals("", LoginUtils.getLoginToken());
        assertTrue(loginOpened());
    }

    /**
     * Drains every start recorded so far and reports whether any of them targets LoginActivity;
     * draining also means the second case in the test sees only its own starts.
     */
    private static boolean loginOpened() {
        boolean login = false;
        for (Intent i; (i = nextIntent()) != null; ) {
            login |= LoginActivity.class.getName().equals(i.getComponent().getClassName());
        }
        return login;
    }

    @Test
    public void codeLoginChecksAgreementCodeLengthAndTheServersAnswer() {
        Activity login = openLogin();
        type(login, R.id.et_login_mobile, U1);
        tap(login, R.id.tv_get_login_code);
        // The sent code is read once and reused, first for the unticked-agreement case and then to
        // pick a wrong code.
        String sent = BackendServer.smsCode(U1);
        type(login, R.id.et_login_code, sent);
        // Without the agreement ticked, even the correct code only brings the agreement toast.
        tap(login, R.id.tv_login_action);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_login_xy)).setChecked(true);
        // Three digits fail the length check on the screen itself, shown with the e_code string.
        type(login, R.id.et_login_code, "123");
        tap(login, R.id.tv_login_action);
        assertEquals(login.getString(R.string.e_code), ShadowToast.getTextOfLatestToast());

        // A four-digit code that cannot match the sent one: "1111" if the sent code is "0000",
        // otherwise "0000".
        type(login, R.id.et_login_code, sent.equals("0000") ? "1111" : "0000");
        tap(login, R.id.tv_login_action);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code starts nothing and leaves the login screen open.
        assertNull(nextIntent());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginShowsAWrongPasswordAndTurnsAnUnknownPhoneToCodeRegistration() {
        Activity code = openLogin();
        type(code, R.id.et_login_mobile, U1);
        tap(code, R.id.tv_login_other);
        Activity pwd = AppRun.next();
        type(pwd, R.id.et_login_pwd, "wrong-password");
        ((CheckBox) pwd.findViewById(R.id.cb_login_xy)).setChecked(true);
        tap(pwd, R.id.tv_login_action);
        // The wrong password is reported in a popup; clickText is true only if a view there shows
        // exactly that text, so the assertion checks the message.
        assertTrue(clickText(popup(), "密码错误"));
        assertNull(nextIntent());
        assertEquals("", LoginUtils.getLoginToken());

        // A clock-derived 137 number, padded the same way, so this phone has no account.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        type(pwd, R.id.et_login_mobile, phone);
        // Password login with an unknown phone turns into a temporary code login: a new screen
        // with the code tip shown, and a four-character code issued for that phone.
        tap(pwd, R.id.tv_login_action);
        Activity temp = AppRun.next();
        assertEquals(LoginActivity.CODE_TEMP_LOGIN, temp.getIntent().getIntExtra("type", 0));
        assertEquals(View.VISIBLE, temp.findViewById(R.id.tv_code_tip).getVisibility());
        assertEquals(4, BackendServer.smsCode(phone).length());
    }

    private static View popup() {
        // The popup the application showed last, as Robolectric records it; callers use it right
        // after the click that shows one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void clickRow(RecyclerView list, int position) {
        // A RecyclerView creates no rows until it is measured and laid out; fixing it at 1080x1920
        // makes the row at position exist, where findViewHolderForAdapterPosition would otherwise
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.settle(1000);
    }

    /**
     * Depth-first search from v: the first TextView, buttons included, whose text equals text is
     * clicked and true ends the search; contentEquals compares characters, so styled text still
     * matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
            AppRun.settle(300);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
