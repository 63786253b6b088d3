/*
 * Comment page: a total, a list of DocsBean comments and a list of count entries; ActionBean and
 * LikeCommentBean share the same num and status shape.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentBean implements Serializable {

    public int total;
    public ArrayList<DocsBean> docs;
    /**
     * A list rather than a single number; read a count through an element's CountBean.total.
     */
    public ArrayList<CountBean> count;


    public static class DocsBean implements Serializable {

        public String valueFromInfo;
        public String nameFromInfo;
        public String _id;
        public String id;
        public String avatar;
        public String date;
        public String name;
        public String type;
        public String hospital;
        public String value;
        public boolean official;
        public String levelFromInfo;
        public int likeTimes;
        public boolean liked;
        /**
         * Each comment can hold nested CommentBean pages, so replies form a tree built from the
         * same type as this page.
         */
        public ArrayList<CommentBean> item;
        public RepliedBean replied;

        public boolean isTop;
    }

    public static class ActionBean implements Serializable {


        /**
         * num : 1
         * status : true
         */

        public int num;
        public boolean status;
    }

    public static class CountBean implements Serializable {
        /**
         * total : 1
         */

        public int total;
    }

    public static class RepliedBean implements Serializable {
        /**
         * name : 关注
         * value : 患者
         */

        public String name;
        public String value;
    }

    /**
     * Same fields as ActionBean, num and status, declared as a separate type.
     */
    public static class LikeCommentBean implements Serializable {


        /**
         * num : 1
         * status : true
         */

        public int num;
        public boolean status;
    }
}
