/*
 * Patient detail: idcard, name, birthday, boxed sex and age, two ids, and a nested account with id
 * and phone.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class PatientDetailKy implements Serializable {


    /**
     * birthday : 2018-01-12
     * sex : 0
     * _id : 5aba655b6598dfbfcc55e45d
     * id : 187
     * age : 50
     */
    public String idcard;
    public String name;
    public String birthday;
    public Integer sex;
    public String _id;
    public String id;
    public Integer age;
    /**
     * The nested AccountBean below shadows the top-level AccountBean inside this class.
     */
    public AccountBean account;

    public static class AccountBean {
        public String _id;
        public String phone;
    }

}
