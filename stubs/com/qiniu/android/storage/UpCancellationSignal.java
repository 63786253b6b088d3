/*
 * Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UpCancellationSignal (not served
 * by the registry): asked before the upload is sent.
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
