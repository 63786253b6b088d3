package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;

public class IconBean implements Serializable {
    /**
     * 用来做首页底部的图标
     * name : 专家
     * page : zhuanjia
     * sort : 3
     * icon : https://s.baijiayun.com/cms/5f0258c2aa6a2.png   刷新时没选中图标
     * link :  /my/topic
     */

    public String name;
    public String id;         //head的id
    public String page;
    /**
     * sort is an int and defaults to 0 when absent from the response.
     */
    public int sort;
    public String icon;
    public String link;
}
