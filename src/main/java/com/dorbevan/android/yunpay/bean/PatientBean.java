/*
 * Wraps a records list of PatientItemBean entries as one Serializable value.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

public class PatientBean implements Serializable {
    public List<PatientItemBean> records;
}
