/*
 * Retrofit converter that reads the body once as text and parses it as BaseResponse to check the
 * status. For status 0 or 200 it parses the same text again with the typed adapter. For any other
 * status it returns a new BaseResponse holding the status, data and message, cast to T, so the
 * subscriber can show the message.
 */
package com.dorbevan.android.yunpay.util;

import com.dorbevan.android.yunpay.http.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义解析类
 */

public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "CustomGsonResponseBodyConverter";
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept and turned back into a stream for the
        // typed parse.
        String response = value.string();
        //转一道，解析基本数据，判断是否成功，失败就不必啰嗦了，直接陈列失败数据，让外层的subscribe解析拿msg用户就好。
        BaseResponse base = gson.fromJson(response, BaseResponse.class);
        if (base.status == 0 || base.status==200) {
            MediaType mediaType = value.contentType();
            // Uses the charset from Content-Type, or UTF-8 when the response has no content type.
            Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
            InputStream inputStream = new ByteArrayInputStream(response.getBytes(charset));
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                return adapter.read(jsonReader);
            } finally {
                // Closes the body whether the adapter read succeeds or throws.
                value.close();
            }
        } else {
            //对于错误的，咋们们返回一个T的对象，方便展示错误的msg。
            value.close();
            BaseResponse response1 = new BaseResponse<>();
            response1.status = base.status;
            response1.data = base.data;
            response1.message = base.message;
            // The caller receives this as T, so T must be BaseResponse or a supertype of it, or
            // the caller will hit a ClassCastException.
            return (T) response1;
        }

    }
}
