/*
 * Holds a list of record spans. Each DocsItemBean has start and end date strings, an id, a user
 * value and a list of ChildBean entries. The day, type, week and date fields of each entry are all
 * plain text.
 */
package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;
import java.util.List;

public class RecordBean implements Serializable {

    public List<DocsItemBean> docs;

    public static class DocsItemBean implements Serializable {
        /**
         * start_date : 2020-03-16
         * end_date : 2020-03-29
         * id : 5f65606eb8c5442132acd5f0
         * user : 65b5f617563d6389ae3b7d63b3081cb5
         * record : [{"day_text":"周二 02月29","type_text":"实战视角","week_text":"第二十二周","date_text":"2020-03-17"}]
         */

        public String start_date;
        /**
         * Both dates are strings, so comparing them as text only orders them correctly while every
         * value keeps the same zero-padded year-month-day form.
         */
        public String end_date;
        public String id;
        public String user;
        /**
         * Not initialized here, so this list stays null unless something assigns it.
         */
        public List<ChildBean> record;
    }

    public static class ChildBean implements Serializable {

        /**
         * day_text : 周二 02月29
         * type_text : 实战视角
         * week_text : 第二十二周
         * date_text : 2020-03-17
         */

        public String day_text;
        public String type_text;
        public String week_text;
        public String date_text;
    }

}
