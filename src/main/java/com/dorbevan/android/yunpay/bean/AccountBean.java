/*
 * Account profile payload: a success flag plus a ResultBean with name, int sex, birthday, phone,
 * province and city names, diseases, disease image paths and ID card number.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class AccountBean implements Serializable {

    public Boolean success;
    public ResultBean result;

    public static class ResultBean {
        public String name;
        public int sex;
        public String birthday;
        public String phone;
        public String[] diseasesImgs;
        public String provinceName;
        public String cityName;
        public String diseases;
        public String idcard;
    }
}
