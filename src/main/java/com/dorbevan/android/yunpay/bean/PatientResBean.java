/*
 * Response wrapper: an int status, 200 in the sample, holding its data as a PatientListBean.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class PatientResBean implements Serializable {

    /**
     * status : 200
     * data : {"records":[{"consumer":"id","createTime":"创建时间","id":"id","detail":"医生id","doctor":"","lastTime":"最后活跃时间","isCloseRemind":"是否开启提醒服务","isActivity":"是否处于活跃状态","hospital":"","department":"","consumerInfo":{"name":"","id":"id","account":"","title":"","department":"","avatar":"","hospital":""}}]}
     */

    public int status;
    /**
     * The sample's records list sits inside this PatientListBean, one level below status.
     */
    public PatientListBean data;

}
