package com.dorbevan.android.yunpay.bean;

/**
 * Answer of ApiService.getPrice; no caller reads it.
 */
public class PriceBean {
}
