// Stand-in for the DCloud uni-app SDK (io.dcloud.common.DHInterface.IApp), not served by the registry.
package io.dcloud.common.DHInterface;

/** A started uni app. */
public interface IApp {
    IWebAppRootView obtainWebAppRootView();
}
