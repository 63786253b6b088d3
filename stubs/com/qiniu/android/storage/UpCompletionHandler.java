/*
 * Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UpCompletionHandler (not served
 * by the registry): called on the main thread when an upload ends.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
