// Stand-in for the DCloud uni-app SDK (the root view holder of a uni app), not served by the registry.
package io.dcloud.common.DHInterface;

import android.view.View;

/** Holds the view that shows a uni app. */
public interface IWebAppRootView {
    View obtainMainView();
}
