package com.dorbevan.android.yunpay.common;

import com.dorbevan.android.yunpay.util.JsonUtils;

/**
 * Typed front of {@link JsonUtils#fromJson(String, Class)}: malformed JSON gives null.
 */
public class GsonParser {

    public static <T> T fromJSONObject(String json, Class<T> clazz) {
        return clazz.cast(JsonUtils.fromJson(json, clazz));
    }
}
