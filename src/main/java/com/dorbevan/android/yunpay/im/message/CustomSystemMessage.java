package com.dorbevan.android.yunpay.im.message;

import io.rong.imlib.model.MessageContent;

/**
 * 自定义系统消息: a system notice in a conversation (type 4 in the conversation list).
 */
public class CustomSystemMessage extends MessageContent {
    private String content;

    public static CustomSystemMessage obtain(String content) {
        CustomSystemMessage message = new CustomSystemMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }
}
