/*
 * One chat message with its type, text, comment, counters, streaming flag and stage.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class ChatMessageBean implements Serializable {

    public String type;
    public String comment;
    public String text;
    public int num;
    public boolean streaming;
    public int stage;
    public int likeTimes;//点赞数量

}
