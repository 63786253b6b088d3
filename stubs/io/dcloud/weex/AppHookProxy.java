// Stand-in for the DCloud uni-app SDK (io.dcloud.weex.AppHookProxy), not served by the registry.
// Plain: the stand-in runtime does not look hooks up; the application calls its hook itself.
package io.dcloud.weex;

import android.app.Application;

/** A hook run once when the application is created. */
public interface AppHookProxy {
    void onCreate(Application application);
}
