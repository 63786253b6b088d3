/*
 * Builder starts with tag "HttpLog", logging off and level BASIC, and build copies these three
 * settings into final fields, so a built interceptor never changes how it logs. intercept logs the
 * request, times chain.proceed, then logs the response and returns that same response.
 */
package com.dorbevan.android.yunpay.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs requests and responses through android.util.Log under the tag, when enabled: the request
 * line and status (BASIC), plus headers (HEADERS), plus bodies (BODY). Disabled, it only passes on.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /** Response bodies are logged up to this many bytes. */
    private static final long MAX_BODY = 64 * 1024;

    private final String tag;
    private final boolean enableLog;
    private final Level level;

    private HttpLoggingInterceptor(Builder builder) {
        this.tag = builder.tag;
        this.enableLog = builder.enableLog;
        this.level = builder.level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With logging off or at NONE, the request goes straight on with no buffering or timing.
        if (!enableLog || level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(tag, "--> " + request.method() + " " + request.url());
        // Levels compare in declaration order (NONE < BASIC < HEADERS < BODY), so this holds for
        // HEADERS and BODY.
        if (level.compareTo(Level.HEADERS) >= 0) {
            Log.d(tag, request.headers().toString());
        }
        RequestBody body = request.body();
        if (level == Level.BODY && body != null) {
            // The body is written into a separate Buffer only to log it, and readUtf8 decodes it
            // as UTF-8 whatever its content type.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Log.d(tag, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds divided by 1,000,000 give whole milliseconds, e.g. 12,500,000 ns → 12 ms.
        long ms = (System.nanoTime() - start) / 1000000;
        Log.d(tag, "<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + ms + "ms)");
        if (level.compareTo(Level.HEADERS) >= 0) {
            Log.d(tag, response.headers().toString());
        }
        if (level == Level.BODY) {
            // peekBody copies at most MAX_BODY bytes without consuming the response, so the caller
            // can still read the whole body; anything past 64 KiB is cut from the log.
            Log.d(tag, response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    public static class Builder {
        private String tag = "HttpLog";
        private boolean enableLog;
        private Level level = Level.BASIC;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setPrintLevel(Level level) {
            this.level = level;
            return this;
        }

        public HttpLoggingInterceptor build() {
            return new HttpLoggingInterceptor(this);
        }
    }
}
