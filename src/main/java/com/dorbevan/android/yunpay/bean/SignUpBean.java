/*
 * Reports a success flag together with an integer signup count.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class SignUpBean implements Serializable {

    public boolean success;
    public int signups;
}
