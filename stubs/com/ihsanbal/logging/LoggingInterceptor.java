// Stand-in for ihsanbal LoggingInterceptor (com.ihsanbal.logging), not served by the registry.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp interceptor that, when loggable, writes each request (method, URL; headers for
 * HEADERS/BODY) and response (code, time; headers) to android.util.Log with the given priority
 * and tags. Bodies are not read, so the call is never consumed here.
 */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.isLoggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        // BODY logs the same as HEADERS here. The library's interceptor also prints the request
        // and response bodies at that level.
        boolean headers = builder.level == Level.HEADERS || builder.level == Level.BODY;
        StringBuilder req = new StringBuilder(request.method()).append(' ').append(request.url());
        if (headers) {
            req.append('\n').append(request.headers());
        }
        Log.println(builder.type, builder.requestTag, req.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000L;
        StringBuilder res = new StringBuilder().append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(ms).append("ms)");
        if (headers) {
            res.append('\n').append(response.headers());
        }
        Log.println(builder.type, builder.responseTag, res.toString());
        return response;
    }

    public static class Builder {
        private boolean isLoggable;
        private Level level = Level.BASIC;
        private int type = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder loggable(boolean isLoggable) {
            this.isLoggable = isLoggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** android.util.Log priority (Log.INFO = 4). */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
