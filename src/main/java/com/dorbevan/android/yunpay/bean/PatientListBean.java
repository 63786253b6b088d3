/*
 * Holds one page of research patients in records, each row a PatientListItem read through getters.
 * The page and its rows implement Serializable, so either can be put into an Intent or Bundle. A
 * row has the same fields as PatientItemBean except that account is a plain string, not a nested
 * object, and it adds bindDate.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of research patients (getPatientList, getTopicsPatients). A row carries the patient's
 * fields as PatientItemBean does, with account as the patient's user id and bindDate set once the
 * patient is one of "my patients".
 */
public class PatientListBean implements Serializable {

    /**
     * This has no initializer and stays null unless it is filled, so callers should check it
     * before iterating.
     */
    public List<PatientListItem> records;

    /**
     * Nearly every field has only a getter. Rows are meant to be read and then copied into a
     * PatientItemBean through that bean's setters.
     */
    public static class PatientListItem implements Serializable {

        private String _id;
        private String gender;
        private String address;
        private String agreeDate;
        private String agreeFlag;
        private String beginDate;
        private String busTopicNum;
        private String cardNo;
        private String height;
        private String weight;
        private String inpatientNo;
        private String outpatientNo;
        private String birthday;
        private String endDate;
        private String nativePlace;
        private String patientCode;
        private String patientName;
        private String phone;
        private String pinyin;
        private String researchCompany;
        private String researchFinish;
        private String testCode;
        private String topicCode;
        private String topicName;
        /**
         * Here the account is a plain id string, while PatientItemBean keeps an Account object, so
         * it has to be mapped by hand when a row is copied.
         */
        private String account;
        private String bindDate;
        /**
         * The list uses PatientItemBean.Topics, so it can be handed to PatientItemBean.setTopics
         * unchanged.
         */
        private List<PatientItemBean.Topics> topics;

        public String get_id() {
            return _id;
        }

        public String getGender() {
            return gender;
        }

        public String getAddress() {
            return address;
        }

        public String getAgreeDate() {
            return agreeDate;
        }

        public String getAgreeFlag() {
            return agreeFlag;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getBusTopicNum() {
            return busTopicNum;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getInpatientNo() {
            return inpatientNo;
        }

        public String getOutpatientNo() {
            return outpatientNo;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public String getPatientCode() {
            return patientCode;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPhone() {
            return phone;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getResearchCompany() {
            return researchCompany;
        }

        public String getResearchFinish() {
            return researchFinish;
        }

        public String getTestCode() {
            return testCode;
        }

        public String getTopicCode() {
            return topicCode;
        }

        /**
         * setTopicCode and setTopicName are the only setters on a row. Topic code and name are
         * therefore the only fields that can be changed after the row is read.
         */
        public void setTopicCode(String topicCode) {
            this.topicCode = topicCode;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        /**
         * The result is the string id, not an Account object; it is null when the data had no
         * account.
         */
        public String getAccount() {
            return account;
        }

        public String getBindDate() {
            return bindDate;
        }

        /**
         * The result is null when the row came without topics; there is no empty-list default.
         */
        public List<PatientItemBean.Topics> getTopics() {
            return topics;
        }
    }
}
