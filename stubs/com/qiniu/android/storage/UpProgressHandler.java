/*
 * Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UpProgressHandler (not served by
 * the registry): upload progress from 0 to 1, on the main thread.
 */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
