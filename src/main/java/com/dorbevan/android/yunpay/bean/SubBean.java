/*
 * Holds only a selection flag, which is false until set.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class SubBean implements Serializable {

    public boolean isSelect;
}
