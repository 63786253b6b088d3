// Stand-in for the DCloud uni-app SDK (io.dcloud.common.DHInterface.IWebview), not served by the registry.
package io.dcloud.common.DHInterface;

/** The page view of a uni app. */
public interface IWebview {
    IApp obtainApp();
}
