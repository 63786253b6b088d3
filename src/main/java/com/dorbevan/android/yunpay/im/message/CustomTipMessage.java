package com.dorbevan.android.yunpay.im.message;

import io.rong.imlib.model.MessageContent;

/**
 * 自定义提示消息: a short tip shown in a conversation (type 5 in the conversation list).
 */
public class CustomTipMessage extends MessageContent {
    private String content;

    public static CustomTipMessage obtain(String content) {
        CustomTipMessage message = new CustomTipMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }
}
