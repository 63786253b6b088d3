package com.dorbevan.android.yunpay.http.interceptor;

import android.text.TextUtils;

import com.dorbevan.android.yunpay.util.LoginUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the current token (the temporary one first, else the login token) with every request, in the
 * header "token" (the same name the form pages get it under as a query parameter). Without a token the
 * request goes out as it is.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = LoginUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
