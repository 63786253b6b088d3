/*
 * Wraps a success flag and a list of Result entries, each describing one person.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StartWorkBean implements Serializable {


    /**
     * Boxed Boolean, so it stays null when unset, and unboxing a null in a condition throws
     * NullPointerException.
     */
    public Boolean success;
    public ArrayList<Result> result;

    public static class Result implements Serializable {

        public String avatar;
        public String _id;
        public String name;
        public String titleName;
        public String hospitalname;
        public String departmentname;
        public Boolean isbind;
    }
}
