package com.meldelia.hcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dorbevan.android.yunpay.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    static MainActivity workTab() {
        LoginUtils.updateToken("token-u1", "u1");
        List<Activity> opened = AppRun.start(3);
        MainActivity main = (MainActivity) opened.get(1);
        main.tabLayout.selectTab(main.tabLayout.getTabAt(2));
        AppRun.settle(1500);
        return main;
    }

    @Test
    public void explore() {
        MainActivity main = workTab();
        System.out.println(ScreenDump.dump(main));
        main.findViewById(R.id.ll_my_patient).performClick();
        AppRun.settle(500);
        Activity a = AppRun.next();
        AppRun.settle(1500);
        System.out.println(ScreenDump.dump(a));
    }
}
