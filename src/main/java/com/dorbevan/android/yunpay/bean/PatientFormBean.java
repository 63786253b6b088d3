/*
 * Follow-up form record: private String fields for the _id, consumer, hcp, step, topic and patient
 * codes, the form URL and name, the consumer, step and topic names, status, update time and
 * remark. Each of the fourteen fields has exactly one getter and one setter that read or assign it
 * directly.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class PatientFormBean implements Serializable {

    /**
     * All fields start null, so a getter on a field never set returns null.
     */
    private String _id;
    private String formUrl;
    private String consumer;
    private String hcp;
    private String stepCode;
    private String consumerName;
    /**
     * updatedAt is kept as the raw String; no date parsing happens in this class.
     */
    private String updatedAt;
    private String stepName;
    private String formName;
    /**
     * status is a String, so completion states are compared as text, not as numbers.
     */
    private String status;
    private String topicCode;
    private String patientCode;
    private String topicName;
    /**
     * remark is free text with no length or format check here.
     */
    private String remark;

    /**
     * Named get_id after the _id field, so bean-style tools that derive property names from
     * getters see a property called _id.
     */
    public String get_id() {
        return _id;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public String getConsumer() {
        return consumer;
    }

    public String getHcp() {
        return hcp;
    }

    public String getStepCode() {
        return stepCode;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getStepName() {
        return stepName;
    }

    public String getFormName() {
        return formName;
    }

    public String getStatus() {
        return status;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public String getPatientCode() {
        return patientCode;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getRemark() {
        return remark;
    }


    /*"_id":"组id",
    "formUrl":"表单路径",
    "consumer":"",
    "hcp":"",
    "stepCode":"随后步骤id",
    "consumerName":"患者姓名",
            "updatedAt":"更新时间",
            "stepName":"随访步骤",
            "formName":"表单名",
            "status":"用户完成状态",
            "topicCode":"入组项目id",
            "patientCode":"患者id",
            "topicName":"入组项目",
            "remark":"备注"*/


    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Setters only assign; none validates, trims or rejects null, so a null read back from a
     * getter means the field was set to null or never set.
     */
    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }


    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setHcp(String hcp) {
        this.hcp = hcp;
    }

    public void setPatientCode(String patientCode) {
        this.patientCode = patientCode;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
