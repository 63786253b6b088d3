package com.dorbevan.android.yunpay.bean;

public class ChatItemMsg {
    /**
     * targetId : id
     * expiryDate : 1495592031043
     * status : 0
     * msgContent : 消息内容 不一定传
     * id : id
     * name : 标题
     * avatar : 头像url 不一定传
     * dateTime : 2017-05-12 11:31:08
     * unreadMessageCount : 60
     */

    public int type;
    public String targetId;
    /**
     * The sample value 1495592031043 has 13 digits and is beyond int range, so this field is a
     * long.
     */
    public long expiryDate;
    public int status;
    public String msgContent;
    public String id;
    public String name;
    public String avatar;
    public String dateTime;
    public int unreadMessageCount;
}
