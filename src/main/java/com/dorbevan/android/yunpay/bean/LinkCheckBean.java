/*
 * Link check result: an int code and a message string.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class LinkCheckBean implements Serializable {


    /**
     * code : 0
     * msg : ok
     */

    public int code;
    public String msg;
}
