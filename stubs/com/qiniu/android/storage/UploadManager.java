/*
 * Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadManager (not served by the
 * registry). put() sends the file to the backend stand-in (POST <base>/upload?key=&token=, the
 * file's bytes as the body), which stores it under its key and serves it back at <base>/files/<key>.
 * A missing file, a cancelled upload or a refused token answers an error. Handlers run on the
 * main thread, as the SDK calls them.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

public final class UploadManager {
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config == null ? new Configuration.Builder().build() : config;
    }

    /**
     * Unlike the SDK, this put ignores the options' params and checkCrc and the configuration's
     * useHttps, and it sends the file's raw bytes to the uploadBase taken from the system property
     * instead of to Qiniu's upload hosts.
     */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        final UploadOptions opts = options == null ? new UploadOptions(null, null, false, null, null) : options;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                File file = filePath == null ? null : new File(filePath);
                if (file == null || !file.isFile()) {
                    info = new ResponseInfo(-3, "file not found: " + filePath);
                } else if (opts.cancellationSignal != null && opts.cancellationSignal.isCancelled()) {
                    info = new ResponseInfo(-2, "cancelled by user");
                } else {
                    try {
                        byte[] bytes = Files.readAllBytes(file.toPath());
                        // Progress is reported only as 0 here and as 1 after a successful
                        // response, not in steps while the bytes are sent as the SDK does.
                        progress(opts, key, 0.0);
                        String url = config.uploadBase + "/upload?key=" + URLEncoder.encode(key, "UTF-8")
                                + "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8");
                        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                        c.setRequestMethod("POST");
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", opts.mimeType);
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(bytes);
                        }
                        int code = c.getResponseCode();
                        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                        String body = in == null ? "" : read(in);
                        c.disconnect();
                        if (!body.isEmpty()) {
                            try {
                                response = new JSONObject(body);
                            } catch (Exception ignored) {
                                response = null;
                            }
                        }
                        String error = null;
                        if (code != 200) {
                            error = response != null && response.has("error") ? response.optString("error") : "HTTP " + code;
                        }
                        info = new ResponseInfo(code, error);
                        if (info.isOK()) progress(opts, key, 1.0);
                    } catch (Exception e) {
                        info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
                    }
                }
                final ResponseInfo result = info;
                final JSONObject json = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (completionHandler != null) completionHandler.complete(key, result, json);
                    }
                });
            }
        }, "qiniu-upload");
        t.setDaemon(true);
        t.start();
    }

    private static void progress(final UploadOptions opts, final String key, final double percent) {
        if (opts.progressHandler == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                opts.progressHandler.progress(key, percent);
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
