/*
 * Holds one research patient, mostly as strings, with a nested account and a list of topics, so
 * that screens can pass it as a Serializable Intent extra. Every field type must stay
 * Serializable, including the nested Account and Topics classes, or putting the bean into an
 * Intent fails at runtime. It matches PatientListBean.PatientListItem field for field except
 * account, which here is an object and there a plain string.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A research patient (/srapi/ky-account/patients/..., and built from the list rows) as the detail and
 * input screens take it (passed as an Intent extra). account, when the server sends it, is the
 * patient's own account; topics are the research topics the patient is in.
 */
public class PatientItemBean implements Serializable {

    /**
     * Only a setter exists for the id, so nothing in this class returns it.
     */
    private String _id;
    private String gender;
    private String address;
    /**
     * Dates are kept as text exactly as received; any comparison or formatting has to parse them
     * first.
     */
    private String agreeDate;
    private String agreeFlag;
    private String beginDate;
    private String busTopicNum;
    private String cardNo;
    /**
     * Height and weight are strings, not numbers, so code that computes with them must parse them
     * and handle null or empty values.
     */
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
     * This is a nested object here but a plain string in PatientListItem, so a list row's account
     * cannot be copied into this field directly.
     */
    private Account account;
    /**
     * This is the same Topics type that PatientListItem uses, so a row's topic list can be passed
     * straight to setTopics.
     */
    private List<Topics> topics;

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgreeDate(String agreeDate) {
        this.agreeDate = agreeDate;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBusTopicNum(String busTopicNum) {
        this.busTopicNum = busTopicNum;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getInpatientNo() {
        return inpatientNo;
    }

    public void setInpatientNo(String inpatientNo) {
        this.inpatientNo = inpatientNo;
    }

    public String getOutpatientNo() {
        return outpatientNo;
    }

    public void setOutpatientNo(String outpatientNo) {
        this.outpatientNo = outpatientNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getPatientCode() {
        return patientCode;
    }

    public void setPatientCode(String patientCode) {
        this.patientCode = patientCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setResearchCompany(String researchCompany) {
        this.researchCompany = researchCompany;
    }

    public void setResearchFinish(String researchFinish) {
        this.researchFinish = researchFinish;
    }

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getTopicCode() {
        return topicCode;
    }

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
     * The result is null when the data held no account, so check it before reading _id or phone.
     */
    public Account getAccount() {
        return account;
    }

    /**
     * There is no empty-list default; the result is null until setTopics runs or the data fills
     * it.
     */
    public List<Topics> getTopics() {
        return topics;
    }

    public void setTopics(List<Topics> topics) {
        this.topics = topics;
    }

    /**
     * The fields are public and read directly, and the class must stay Serializable because it
     * travels inside the outer bean.
     */
    public static class Account implements Serializable {
        public String _id;
        public String phone;
    }

    /**
     * A topic code and name pair. It is shared with PatientListItem, so a change here changes both
     * beans.
     */
    public static class Topics implements Serializable {
        public String topicCode;
        public String topicName;
    }
}
