// Stand-in for the DCloud uni-app SDK (io.dcloud.common.DHInterface.IOnCreateSplashView), not served by the registry.
package io.dcloud.common.DHInterface;

import android.content.Context;

/** Shows a splash while a uni app loads, and removes it after. */
public interface IOnCreateSplashView {
    Object onCreateSplash(Context context);

    void onCloseSplash();
}
