/*
 * Patient list page: docs holds items combining a record id and date, a status and the hcp with
 * three nested views of the patient, consumer with id and phone, kyPatient with id, code and
 * account, and consumerDetail with personal fields.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

public class PatientWordBean implements Serializable {

    /**
     * docs : [{"id":"id","date":"","consumer":{"_id":"_id1","phone":"132332423"},"consumerDetail":{"sex":0,"name":"患者姓名","_id":"ts_consumer"},"kyPatient":{"_id":"mongo_id","code":"xxxx","account":"account_id"},"status":1,"hcp":"医生id"},{"id":"id","date":"","consumer":{"_id":"_id1","phone":"132332423"},"consumerDetail":{"_id":"_id1","idcard":"idcard","birthday":"12312","account":"_id","name":"name","sex":0},"kyPatient":{"_id":"mongo_id","code":"xxxx","account":"account_id"},"status":1,"hcp":"医生id"}]
     */

    public List<PatientWordItem> docs;

    public static class PatientWordItem {
        /**
         * id : id
         * date :
         * consumer : {"_id":"_id1","phone":"132332423"}
         * consumerDetail : {"sex":0,"name":"患者姓名","_id":"ts_consumer"}
         * kyPatient : {"_id":"mongo_id","code":"xxxx","account":"account_id"}
         * status : 1
         * hcp : 医生id
         */

        public String _id;
        public String date;
        /**
         * status is a String although the sample writes it as the number 1.
         */
        public String status;
        /**
         * Both _id above and id are declared; the sample items only show id.
         */
        public String id;
        public String hcp;
        public Consumer consumer;
        public KyPatient kyPatient;
        public ConsumerDetail consumerDetail;
    }

    public static class Consumer {
        /**
         * _id : _id1
         * phone : 132332423
         */

        public String phone;
        public String _id;
    }

    public static class KyPatient {
        /**
         * _id : mongo_id
         * code : xxxx
         * account : account_id
         */

        //该id 为随访患者id
        public String _id;
        public String code;
        public String account;
    }

    public static class ConsumerDetail {
        /**
         * sex : 0
         * name : 患者姓名
         * _id : ts_consumer
         */

        public String _id;
        /**
         * idcard, birthday and account appear only in the second sample item, so they may be
         * absent.
         */
        public String idcard;
        public String birthday;
        public String account;
        public String name;
        /**
         * sex is a String here while the sample gives 0 as a number; PatientDetailKy keeps sex as
         * an Integer.
         */
        public String sex;
        public String phone;
    }
}
