/*
 * Pairs a name and a value with a selection flag that starts false.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class SubjectBean implements Serializable {

    public String value;
    public boolean isSelect;
    public String name;
}
