/*
 * Single message count, an int that defaults to zero.
 */
package com.dorbevan.android.yunpay.bean;

public class MsgCountBean {
    public int count;
}
