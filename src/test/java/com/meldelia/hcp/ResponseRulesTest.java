/*
 * Runs real service calls through RetrofitUtils and the app's Rx compositions against the backend
 * that AppRun sets up before each test. The observers write what arrives into a shared three-slot
 * array, and the tests assert on it only after AppRun.settle has waited. One test checks three
 * things: a good login reaches onSuccess, a wrong password reaches onFailure with 402 and a
 * non-empty message, and a /sapi call made with the first login's token gets its bean. The other
 * test checks that a 401 leaves the stored token empty and starts LoginActivity.
 */
package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorbevan.android.yunpay.bean.MsgCountBean;
import com.dorbevan.android.yunpay.http.HttpObserver;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.meldelia.hcp.api.UserService;
import com.meldelia.hcp.login.LoginActivity;
import com.meldelia.hcp.model.bean.UserAuthBean;
import com.meldelia.hcp.model.bean.UserProfileBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.CompositeDisposable;

/** The response rules every job rests on, through the app's converter and observers as RetrofitUtils joins them. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {
    /**
     * Slot 0 holds the last success value, slot 1 the failure code and slot 2 the failure message.
     * JUnit builds a new test instance per method, so values never carry from one test to the
     * other.
     */
    private final Object[] result = new Object[3];

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /**
     * The observer asserts nothing itself; it only records, so the test can check after settling,
     * when the asynchronous reply has had time to land.
     */
    private <T> HttpObserver<T> observer() {
        return new HttpObserver<T>(null) {
            @Override
            public void onSuccess(T t) {
                result[0] = t;
            }

            @Override
            public void onFailure(Throwable e, int code, String msg) {
                // Keeps the base class's failure handling in the chain rather than replacing it,
                // then records the code and message.
                super.onFailure(e, code, msg);
                result[1] = code;
                result[2] = msg;
            }
        };
    }

    @Test
    public void successStatusesHandTheDataOnAndOthersFailWithTheServersMessage() {
        UserService users = RetrofitUtils.getInstance().getSrApiService(UserService.class);
        users.loginByPwd("13800000001", "123456", null, "android").compose(RxUtils.<UserAuthBean>ioMain())
                .subscribe(this.<UserAuthBean>observer());
        AppRun.settle(1500);
        UserAuthBean auth = (UserAuthBean) result[0];
        assertNotNull("status 200 hands the data on", auth);

        // Slot 0 still holds the first login's bean here; only slots 1 and 2 are filled by this
        // failure.
        users.loginByPwd("13800000001", "wrong", null, "android").compose(RxUtils.<UserAuthBean>ioMain())
                .subscribe(this.<UserAuthBean>observer());
        AppRun.settle(1500);
        assertEquals(402, result[1]);
        assertTrue(((String) result[2]).length() > 0);

        // Stores the first login's token and id, so the message-count call below is made as that
        // user.
        LoginUtils.updateToken(auth.getToken(), auth.getId());
        // This path uses handleResult with RxSubUtils instead of HttpObserver, so the status-0
        // rule for /sapi is checked on the app's other observer type; it overwrites slot 0.
        new CompositeDisposable().add(RetrofitUtils.getApiUrl().getMsgCount().compose(RxUtils.<MsgCountBean>handleResult())
                .subscribeWith(new RxSubUtils<MsgCountBean>(new CompositeDisposable()) {
                    @Override
                    protected void _onNext(MsgCountBean bean) {
                        result[0] = bean;
                    }
                }));
        AppRun.settle(1500);
        assertTrue("status 0 on /sapi hands the data on", result[0] instanceof MsgCountBean);
    }

    @Test
    public void unauthorizedClearsTheTokenAndOpensTheLoginRoute() {
        // Stores a token the backend does not know, so the profile call is answered with 401.
        LoginUtils.updateToken("no-such-token", "u1");
        RetrofitUtils.getInstance().getSrApiService(UserService.class).getProfile()
                .compose(RxUtils.<UserProfileBean>ioMain()).subscribe(this.<UserProfileBean>observer());
        AppRun.settle(1500);
        assertEquals(401, result[1]);
        assertEquals("", LoginUtils.getLoginToken());
        // getNextStartedActivity hands back the oldest started activity not yet taken from
        // Robolectric's queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
