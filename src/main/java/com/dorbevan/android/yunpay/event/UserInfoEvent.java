package com.dorbevan.android.yunpay.event;

/**
 * Posted after the login token and user id were stored (LoginUtils.updateToken).
 */
public class UserInfoEvent {
}
