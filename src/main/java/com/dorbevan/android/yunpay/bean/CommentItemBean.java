/*
 * Two counters, satisfaction and dissatisfaction, as plain ints defaulting to zero.
 */
package com.dorbevan.android.yunpay.bean;

public class CommentItemBean {
    public int satisfaction;
    public int dissatisfaction;
}
