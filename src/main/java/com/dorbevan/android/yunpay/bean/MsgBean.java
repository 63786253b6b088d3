/*
 * Message list wrapper whose docs field holds MsgItemBean entries.
 */
package com.dorbevan.android.yunpay.bean;

import java.util.List;

public class MsgBean {
    public List<MsgItemBean> docs;//消息列表
}
