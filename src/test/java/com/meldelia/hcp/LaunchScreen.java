package com.meldelia.hcp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a unit test (no *Test name, surefire skips it): StartApp runs it. Starts the app from the
 * launcher against the backend stand-in and prints each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

    @Test
    public void launch() {
        System.out.println("backend stand-in at " + AppRun.backend());
        for (Activity activity : AppRun.start(6)) {
            System.out.println("=== screen ===");
            System.out.print(ScreenDump.dump(activity));
        }
        System.out.println("=== end ===");
    }
}
