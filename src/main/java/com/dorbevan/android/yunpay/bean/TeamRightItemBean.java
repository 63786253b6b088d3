/*
 * Holds an id, two title lines and a thumbnail as strings.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class TeamRightItemBean implements Serializable {

    public String id;
    public String title1;
    public String title2;
    public String thumb;
}
