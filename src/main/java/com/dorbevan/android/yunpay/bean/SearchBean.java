/*
 * Holds one search result as public mutable fields: text and date strings, video and picture
 * references, and integer type and stage codes.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {


    /**
     * _id :
     * title :
     * title1 :
     * title2 :
     * desc :
     * detail :
     * date :
     */

    public String _id;
    public String title;
    public String title1;
    public String title2;
    public String desc;
    public String detail;
    public String date;

    public int type;
    public int stage;
    public String videoId;
    public String picture;
    public String notice;
}
