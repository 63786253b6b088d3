/*
 * Patient list payload: a success flag and a result whose list holds one entry per patient, with
 * profile fields, tags, responsible hcp entries and assistants. The nested types mirror the sample
 * above level by level.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPatientListBean implements Serializable {


    /**
     * success : true
     * result : {"list":[{"_id":"59dd8be80c50d29883dd4cf1","name":"老人","account":"","provinceName":"","cityName":"","createdAt":"2017-10-10 09:54:32","sex":"男","birthday":"日期","diseases":"非肌层浸润性膀胱癌","phone":"","avatar":"","groupChatId":"12","tags":[],"diagnose":"诊断","RespHcp":[{"account":"账号","name":"名称","consumer":"","groupChatId":"55"}],"assistants":[{"_id":"57e36f177af8148e79a01719","name":""}]}]}
     */

    public Boolean success;
    public ResultBean result;

    public static class ResultBean {
        /**
         * List is the nested class declared just below, not java.util.List, so each element is one
         * patient record.
         */
        public ArrayList<List> list;

        public static class List implements Serializable {
            /**
             * _id : 59dd8be80c50d29883dd4cf1
             * name : 老人
             * account :
             * provinceName :
             * cityName :
             * createdAt : 2017-10-10 09:54:32
             * sex : 男
             * birthday : 日期
             * diseases : 非肌层浸润性膀胱癌
             * phone :
             * avatar :
             * groupChatId : 12
             * tags : []
             * diagnose : 诊断
             * RespHcp : [{"account":"账号","name":"名称","consumer":"","groupChatId":"55"}]
             * assistants : [{"_id":"57e36f177af8148e79a01719","name":""}]
             */

            public String _id;
            public String name;
            public String account;
            public String provinceName;
            public String cityName;
            public String createdAt;
            /**
             * Sex is a String here, like the sample value 男, while AccountBean and PatientDetailKy
             * use numbers.
             */
            public String sex;
            public String birthday;
            public String diseases;
            public String phone;
            public String avatar;
            /**
             * The patient and each Hcp entry carry their own groupChatId, so one patient record
             * can hold several group ids.
             */
            public String groupChatId;
            public String diagnose;
            public ArrayList<String> tags;
            /**
             * Capitalized as RespHcp to match the sample's key exactly.
             */
            public ArrayList<Hcp> RespHcp;
            public ArrayList<Assistants> assistants;

            /**
             * One responsible hcp entry: account, name, consumer and its own groupChatId.
             */
            public static class Hcp implements Serializable {
                /**
                 * account : 账号
                 * name : 名称
                 * consumer :
                 * groupChatId : 55
                 */

                public String account;
                public String name;
                public String consumer;
                public String groupChatId;
            }

            /**
             * Assistant entry with name and _id; the sample shows an empty name.
             */
            public static class Assistants implements Serializable {
                /**
                 * _id : 57e36f177af8148e79a01719
                 */
                public String name;
                public String _id;
            }
        }
    }
}
