/*
 * Follow-up status record for one topic step: formUrl, stepCode, topicCode, status and _id have
 * getter and setter pairs, while consumer, hcp, stepName and topicName are private with no
 * accessor in this class.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class PatientStatusBean implements Serializable {


    /**
     * "topicCode" : "92dc426c1a5248e69ad653c7cce7df39",
     * "topicName" : "测试入组",
     * "stepCode" : "708d9f64ad4e45e3af0dda06d813c9ff",
     * "stepName" : "第一次全面评估",
     * "status":"用户完成状态",
     * "formName" :"第一次全面评估表单",
     * "formUrl" : "http://www.baidu.com",
     * "_id":"组id",
     * "consumer":"123",
     * "hcp":"456"
     */


    private String _id;
    /**
     * All fields start null, and setters assign without checks.
     */
    private String formUrl;
    private String consumer;
    private String hcp;
    private String stepCode;
    private String stepName;
    /**
     * status is a String, so completion states compare as text.
     */
    private String status;
    private String topicCode;
    private String topicName;


    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public String getStepCode() {
        return stepCode;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * get_id follows the _id field name, so getter-based tools see a property named _id.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
