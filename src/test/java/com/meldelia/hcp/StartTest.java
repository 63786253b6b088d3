/*
 * These tests drive the app's start through AppRun, whose start(n) hands back the activities
 * opened in order, and check which screens follow the launcher depending on whether LoginUtils
 * holds a token before the start. The logged-in test then works MainActivity's tab layout and
 * checks that only the selected tab's fragment is shown. It also checks that recreating the screen
 * restores a single HomeFragment.
 */
package com.meldelia.hcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorbevan.android.yunpay.util.LoginUtils;
import com.meldelia.hcp.wxapi.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The start from the launcher, logged out and logged in, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Called before every test for its effect on the run; the address it returns is not needed
        // here.
        AppRun.backend();
    }

    @Test
    public void loggedOutStartOpensTheUniLoginPage() {
        // With no token stored the launcher routes to the login page, so four starts are
        // collected: launcher, uni-app page, then an empty activity at index 2.
        List<Activity> opened = AppRun.start(4);
        assertTrue(opened.get(0) instanceof HomeActivity);
        assertTrue(opened.get(1) instanceof UniActivity);
        // The page to load travels as the "router" extra, and the screen dump shows that same
        // route was loaded.
        assertEquals("/pages/login/login", opened.get(1).getIntent().getStringExtra("router"));
        assertTrue(ScreenDump.dump(opened.get(1)).contains("uni-app page /pages/login/login"));
        assertTrue(opened.get(2) instanceof EmptyActivity);
    }

    @Test
    public void loggedInStartShowsTheHomeTabAndTheTabsSwitch() {
        // A stored token turns the same start into the logged-in path, where index 1 is
        // MainActivity.
        LoginUtils.updateToken("token-u1", "u1");
        List<Activity> opened = AppRun.start(3);
        // The launcher finishes itself once it has handed on, so it is no longer part of the
        // stack.
        assertTrue(opened.get(0).isFinishing());
        MainActivity main = (MainActivity) opened.get(1);
        assertEquals(5, main.tabLayout.getTabCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        // Tabs 1 to 4 are selected in turn, and settle(300) lets the fragment switch run; then
        // exactly one fragment is visible, e.g. for tab 2 fragments 0, 1, 3 and 4 are hidden.
        for (int tab = 1; tab < 5; tab++) {
            main.tabLayout.selectTab(main.tabLayout.getTabAt(tab));
            AppRun.settle(300);
            for (int i = 0; i < 5; i++) {
                assertEquals(i != tab, main.getSupportFragmentManager().getFragments().get(i).isHidden());
            }
            // the mine page sets it back to 0 each time it shows (MineFragment.onResume)
            assertEquals(tab == 3 ? 0 : tab, MyApp.tabIndex);
        }

        // turned, the screen is made again with one page a tab
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        // Recreation rebuilds the activity from saved state, and the settle lets restored
        // fragments attach before counting.
        turned.recreate();
        AppRun.settle(1000);
        // Exactly one HomeFragment means the restored page was reused, not joined by a newly added
        // one.
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }
}
