package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;
import java.util.List;

public class JPBean implements Serializable {

    public List<Category> categories;

    public static class Category implements Serializable {
        /**
         * color : #27E29E
         * home : true
         * count : 14
         * id : 5eb10099daf0b73e09e92724
         * icon : https://cp.baijiayun.com/uploadFile/2020-05-04/5eb01f2d5b571.png
         * banner : https://cp.baijiayun.com/uploadFile/2020-05-06/5eb0db9fea2e9.png
         * name : 全部
         */

        public String color;
        /**
         * home defaults to false and child stays null until assigned.
         */
        public boolean home;
        public int count;
        public String id;
        public String icon;
        public String banner;
        public String name;
        public List<Child> child;
    }

    /**
     * The sample key is favorite, but the field is favorites, so mapping by name does not fill it
     * from that key.
     */
    public static class Child implements Serializable {

        /**
         * stage : 1
         * is_like : false
         * readNum : 0
         * likes : 0
         * favorite : 0//收藏数
         * date : 12月07日 16:46
         * id : 5dec6df9359358515b42d0e3
         * title1 : CC教育直播
         * title2 : 待定
         */

        public int stage;
        public boolean is_like;
        public int likes;
        public int favorites;
        public int set_readNum;
        public int read;//阅读数

        /**
         * This is a separate field from read; nothing here keeps the two in step.
         */
        public int readNum;//阅读数
        public String date;
        public String id;
        public String title1;
        public String title2;
        public String thumb;
        public String type;
    }
}
