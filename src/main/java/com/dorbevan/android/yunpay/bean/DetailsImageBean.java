/*
 * Single name field identifying a details image; nothing else is kept.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class DetailsImageBean implements Serializable {
    /**
     * name : header_01
     */

    public String name;
}
