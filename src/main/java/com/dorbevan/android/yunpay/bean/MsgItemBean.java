package com.dorbevan.android.yunpay.bean;

/**
 * A message of the message centre (MsgBean.docs); id is what readMessage sends, read is 0 while
 * unread, link is a route for RouterUtils.RouterLink.
 */
public class MsgItemBean {

    private String id;
    private String title;
    private String content;
    private String sentTime;
    private int read;
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSentTime() {
        return sentTime;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getLink() {
        return link;
    }
}
