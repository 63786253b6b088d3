// Stand-in for RongCloud IMLib (io.rong.message.TextMessage), not served by the registry.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A text body with an optional extra string (live rooms carry their events in it). */
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return content;
    }
}
