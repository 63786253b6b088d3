/*
 * Holds one tab's id and display name as two strings.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class TeamTypeBean implements Serializable {


    /**
     * id : 5ef8243a5796515b5a36b375
     * name : 课程
     */
    public String id;
    public String name;

}
