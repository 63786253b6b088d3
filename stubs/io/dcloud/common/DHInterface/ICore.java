// Stand-in for the DCloud uni-app SDK (io.dcloud.common.DHInterface.ICore), not served by the registry.
package io.dcloud.common.DHInterface;

/** The uni-app runtime core, handed to the status listener as it starts. */
public interface ICore {

    interface ICoreStatusListener {
        void onCoreInitEnd(ICore core);

        void onCoreReady(ICore core);

        boolean onCoreStop();
    }
}
