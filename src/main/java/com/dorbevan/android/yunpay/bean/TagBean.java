package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class TagBean implements Serializable {


    /**
     * order : 1
     * name : 认识CRL
     * id : 5ef822e5c5de3010374de5d0
     * page : 5ef459f9b7c0d11c52108e5f
     */

    public int order;
    /**
     * order is an int here, while TagPageBean declares order as a String.
     */
    public String name;
    public String id;         //head的id
    public String page;
}
