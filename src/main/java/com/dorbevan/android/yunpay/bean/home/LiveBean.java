/*
 * Holds one page of live-session results: a total count, the page number, a has-next flag and Doc
 * entries carrying counts, a stage code and text fields.
 */
package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveBean implements Serializable {

    public int totalDocs;
    /**
     * hasNextPage is carried separately from totalDocs, so no page size is needed to tell whether
     * more pages exist.
     */
    public int page;
    public boolean hasNextPage;
    public ArrayList<Doc> docs;

    public static class Doc implements Serializable{

        /**
         * comments : 0
         * likes : 0
         * id : 61c3bf215de1697970ec7970
         * stage : 2
         * livingTime : 1番组
         * favorites : 0
         * start : 2实况
         * date : 12月23日 17:31
         */

        public int comments;
        public int likes;
        public String id;
        /**
         * stage is an integer code, while start, livingTime and date are plain strings that need
         * parsing before any numeric or time arithmetic.
         */
        public int stage;
        public String title1;
        public String livingTime;
        public int favorites;
        public String start;
        public String date;
        public String thumb;
        public String detail;
        public int app_type;//1非三方跳转 2三方app跳转
    }
}
