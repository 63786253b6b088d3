package com.dorbevan.android.yunpay;

/**
 * One IM conversation as read from RongIM for the conversation list: the peer (or group) id,
 * name and avatar, the latest message's text and type code, its time and the unread count.
 * It is then joined with the server's data into a bean/ChatItemMsg row.
 */
public class IMMessage {
    private String id;
    private String name;
    private String avatar;
    private String msgContent;
    /** 1 text, 2 image, 3 voice, 4 custom system, 5 custom tip, 7 other. */
    private int type;
    private long sentTime;
    private int unreadMessageCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
