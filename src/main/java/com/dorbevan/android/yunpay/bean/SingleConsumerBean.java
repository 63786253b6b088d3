package com.dorbevan.android.yunpay.bean;

/**
 * Answer of ApiService.getConsumerChatStatus; no caller reads it.
 */
public class SingleConsumerBean {
}
