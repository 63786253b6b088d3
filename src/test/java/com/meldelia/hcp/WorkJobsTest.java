package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorbevan.android.yunpay.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    @Test
    public void explore() {
        LoginUtils.updateToken("token-u1", "u1");
        List<Activity> opened = AppRun.start(3);
        MainActivity main = (MainActivity) opened.get(1);
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "C_pat001", "C_pat001", TextMessage.obtain("医生您好，我头晕"), null);
        main.tabLayout.selectTab(main.tabLayout.getTabAt(2));
        AppRun.settle(1500);
        System.out.println(ScreenDump.dump(main));
        Activity n;
        while ((n = AppRun.next()) != null) System.out.println("NEXT " + n);
    }
}
