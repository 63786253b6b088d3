package com.meldelia.hcp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbevan.android.yunpay.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    private static View text(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = text(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void explore() {
        LoginUtils.updateToken("token-u1", "u1");
        List<Activity> opened = AppRun.start(3);
        MainActivity main = (MainActivity) opened.get(1);
        AppRun.settle(1000);
        tap(text(main.getWindow().getDecorView(), "短视频"));
        Activity list = AppRun.next();
        System.out.println(ScreenDump.dump(list));
        tap(text(list.getWindow().getDecorView(), "种植牙的日常护理"));
        Activity video = AppRun.next();
        AppRun.settle(2000);
        System.out.println(ScreenDump.dump(video));
        Activity n;
        while ((n = AppRun.next()) != null) System.out.println("NEXT " + n);
    }
}
