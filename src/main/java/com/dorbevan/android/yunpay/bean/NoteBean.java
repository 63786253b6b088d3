/*
 * Holds only a success flag, false by default.
 */
package com.dorbevan.android.yunpay.bean;

public class NoteBean {
    //{"success":true}
    public boolean success;
}
