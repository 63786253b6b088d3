/*
 * Keeps only the id of the sample; taskId has no field.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {

    /**
     * {"taskId":1497859133140,"id":"5851961aa7e37e74d6111027"}
     */

    public String id;
}
