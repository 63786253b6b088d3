/*
 * Holds a single token string, null until assigned.
 */
package com.dorbevan.android.yunpay.bean;

public class RongToken {
    public String token;
}
