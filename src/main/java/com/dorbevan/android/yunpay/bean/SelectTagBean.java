/*
 * Holds a tag id and a tag name as two strings.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class SelectTagBean implements Serializable {
    public String tagid;
    public String tagname;
}
