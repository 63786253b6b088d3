/*
 * Describes a team page: text fields, a thumbnail, photo URLs, TeamTypeBean tabs, and top and docs
 * lists of TeamItemBean.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播详情
 */
public class TeamListBean implements Serializable {

    public String title1;
    public String desc;
    public String contact;
    public String intro;
    public String id;
    public String thumb;
    public List<TeamItemBean> top;
    public List<TeamTypeBean> tabs;
    public List<String> photos;
    public List<TeamItemBean> docs;

    /**
     * Non-static inner class: each item holds a hidden reference to an enclosing TeamListBean, so
     * it needs one to be created, and serializing an item also writes that bean.
     */
    public class TeamItemBean implements Serializable {
        public String id;
        public int stage;
        public String title1;
        public String title2;
        public String date;
        public String notice;
        public String thumb;

        public int readNum;
        public int favorites;
        public boolean is_favorite;
        public String type;
    }
}
