/*
 * Carries a patient code paired with a topic code as one serializable value.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class AddPatientBean implements Serializable {

    public String patientCode;
    public String topicCode;
}
