/*
 * Banner record holding an image source, a link, a sort order, ids, a title and an integer
 * redirect type.
 */
package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;

/**
 * banner对象
 */

public class BannerBean  implements Serializable {

    public String src;
    public String link;
    public int sort;
    public String id;
    public String page;
    public String title;
    /**
     * 跳转类型
     */
    public int redirect_type;

}
