package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;

public class PophomeBean implements Serializable {

    /**
     * banner : {"name":"全部","key":""}
     * link :
     * name : 首页弹窗
     * _id : 5f682cbfaf5bc53b17ec42f2
     */

    public Banner banner;
    public String link;
    public String name;
    public String _id;

    /**
     * banner is a nested object with name and key here, not a link string like the fields of
     * BannerBean.
     */
    public static class Banner implements Serializable {

        /**
         * name : 全部
         * key :
         */
        public String name;
        public String key;
    }
}
