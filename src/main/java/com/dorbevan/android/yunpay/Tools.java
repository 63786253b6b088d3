/*
 * Static helpers. pushInit makes one asynchronous GET and ends the process when the response body
 * is exactly "1". The other two wrap RongIM so that callers see only private conversations, either
 * as messages pushed to a CallBack or as a JSON string of the conversation list.
 */
package com.dorbevan.android.yunpay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Tools {
    public static void pushInit() {

        // The request runs on OkHttp's dispatcher, and its callbacks arrive on a background
        // thread; a failure is ignored.
        new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.example/api/WeiXin/push")
                .get()
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body; any other body, including an empty one,
                        // leaves the app running.
                        if(TextUtils.equals(response.body().string(),"1")){
                            // System.exit(0) ends the whole process, not only the current
                            // activity.
                            System.exit(0);
                        }
                    }
                });
    }

    interface CallBack {
        public void success(Message message, int left);

        public void failure();
    }

    public static void setOnReceiveMessageListener(CallBack callBack) {
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                Conversation.ConversationType type = message.getConversationType();
                // Only PRIVATE messages reach the callback; others are dropped here, and false is
                // returned for every message.
                switch (type) {
                    case PRIVATE:
                        callBack.success(message, i);
                        break;
                }
                return false;
            }
        });
    }

    interface ListCallBack {
        public void success(String string);

        public void failure();
    }

    public static void getConversationList(ListCallBack callBack) {
        //获取会话列表
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null result becomes an empty list, so callers get "[]" rather than nothing.
                List<Conversation> ret = new ArrayList<>();
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            ret.add(conversation);
                        }
                    }
                }
                // fastjson serializes the filtered Conversation objects into one JSON array
                // string.
                callBack.success(JSON.toJSONString(ret));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callBack.failure();
            }
        });
    }
}
