package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.meldelia.hcp.backend.BackendServer;
import com.meldelia.hcp.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: login and the first-run profile, from the login route as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** The native login as the app reaches it: the ARouter route /app/hcp/login. */
    private static Activity openLogin() {
        ARouter.getInstance().build("/app/hcp/login").navigation();
        return AppRun.next();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.settle(1500);
    }

    @Test
    public void codeLoginSavesTheTokenAndProfileAndOpensMain() {
        Activity login = openLogin();
        assertTrue(login instanceof LoginActivity);
        TextView getCode = login.findViewById(R.id.tv_get_login_code);
        type(login, R.id.et_login_mobile, "1380000000");
        assertFalse(getCode.isEnabled());
        type(login, R.id.et_login_mobile, "13800000001");
        assertTrue(getCode.isEnabled());
        tap(login, R.id.tv_get_login_code);
        System.out.println(ScreenDump.dump(login));
        type(login, R.id.et_login_code, BackendServer.smsCode("13800000001"));
        ((CheckBox) login.findViewById(R.id.cb_login_xy)).setChecked(true);
        tap(login, R.id.tv_login_action);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        Activity main = AppRun.next();
        System.out.println(main == null ? "none" : ScreenDump.dump(main));
        assertTrue(main instanceof MainActivity);
        assertEquals("u1", LoginUtils.getUserId());
        assertEquals("王医生", LoginUtils.getName());
    }
}
