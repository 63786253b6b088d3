// Stand-in for the DCloud uni-app SDK (io.dcloud.common.DHInterface.IWebviewStateListener), not served by the registry.
package io.dcloud.common.DHInterface;

/**
 * Told of a uni app's load states: 0 start, -1 ready (args: the IWebview), 3 progress (args: 0-100),
 * 1 page finished.
 */
public interface IWebviewStateListener {
    Object onCallBack(int type, Object args);
}
