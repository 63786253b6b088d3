package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentListBean implements Serializable {

    /**
     * hasNextPage defaults to false, so a response without it reads as the last page.
     */
    public int totalDocs;
    public int page;
    public boolean hasNextPage;

    public ArrayList<Doc> docs;
    public Boutique boutique;

    /**
     * Extends BaseBean; the viewType set on each Doc picks its item type.
     */
    public static class Doc extends BaseBean implements Serializable{
        /**
         * stage : 1
         * is_favorite : false
         * comments : 0
         * shares : 0
         * likes : 0
         * favorites : 0
         * readNum : 0
         * date : 11月16日 15:19
         * _id : 5ddfd8f1a17f7d2cc5f4aaaa
         * title2 : 中华口腔医学会之根管论坛现开放直播间，
         */

        public int stage;
        public boolean is_favorite;
        public int comments;
        public int shares;
        /**
         * shares and shared are separate counters, as are readNum and set_readNum, and _id and id.
         */
        public int shared;
        public int likes;
        public int favorites;
        public int readNum;
        public int set_readNum;
        /**
         * Defaults to 0 when absent, which matches neither listed value.
         */
        public int app_type;//1非三方跳转 2三方app跳转
        public String date;
        public String _id;
        public String title1;
        public String title2;
        public String id;
        public String thumb;
        public String type;
        public String name;
        public String detail;


        //用于直播间推荐展示
        public int read;
        //用于直播间推荐展示
        public boolean show;
    }

    /**
     * Boutique is Serializable, so a ContentListBean with a non-null boutique
     * can be serialized.
     */
    public static class Boutique implements Serializable {

        /**
         * set_count : 0
         * sort : 0
         * count : 0
         * status : 0
         * _id : 5eaf0a8ddebe3b0cf9700d9d
         * color : #ECF2FF
         * name : IDS精品资源
         */

        public int set_count;
        public int sort;
        public int count;
        public int status;
        public String _id;
        public String icon;
        public String color;
        public String banner;
        public String name;
    }

}
