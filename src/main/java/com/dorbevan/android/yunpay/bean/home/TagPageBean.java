package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;

/**
 * 标签map
 */

public class TagPageBean implements Serializable {

    /**
     * order : 3
     * name : book
     * _id : 5edd6d1ebfc17e29f904a34d
     * page : 5edad634f9e1f85fd7add478
     */

    public String order;
    /**
     * order above is a String, so "10" sorts before "3" as text.
     */
    public String name;
    public String _id;
    public String page;
}
