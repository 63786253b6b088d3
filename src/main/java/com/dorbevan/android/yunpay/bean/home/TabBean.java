package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;

public class TabBean implements Serializable {


    /**
     * page : {"name":"继政时代","key":"jiaozheng","id":"5ee40726365c1f7484b3a8b7"}
     * order : 1
     * name : 继政时代/跟踪健康大调查
     * _id : 5ef4ab3fb7c0d11c526b2dab
     */

    public Page page;
    /**
     * order is an int here, and page is a nested object with name, key and id rather than an id
     * string as in TagBean.
     */
    public int order;
    public String name;
    public String _id;

    public static class Page implements Serializable {

        /**
         * name : 继政时代
         * key : jiaozheng
         * id : 5ee40726365c1f7484b3a8b7
         */

        public String name;
        public String key;
        public String id;
    }
}
