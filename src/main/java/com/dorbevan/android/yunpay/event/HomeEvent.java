/*
 * Wraps one message string, fixed in the constructor and read back through getMsg.
 */
package com.dorbevan.android.yunpay.event;

public class HomeEvent {

    private String mMsg;

    public HomeEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
