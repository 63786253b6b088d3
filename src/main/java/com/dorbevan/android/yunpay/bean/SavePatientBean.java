package com.dorbevan.android.yunpay.bean;

/**
 * 保存患者数据bean
 */
public class SavePatientBean {


    /**
     * msg : 获取成功!
     * status : 1
     * data : 608e407768b235173c4d5aaf
     */

    public String msg;
    public int status;
    /**
     * In the sample response data is a plain string, not an object.
     */
    public String data;
}
