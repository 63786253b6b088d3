/*
 * Group settings as key and value String pairs, such as key nodisturb with value "0"; values stay
 * strings, so compare with "0", not 0.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupSetBean implements Serializable {


    /**
     * success : true
     * result : [{"value":"0","key":"nodisturb"}]
     */

    public Boolean success;
    public ArrayList<Result> result;

    public static class Result implements Serializable {
        /**
         * value : 0
         * key : nodisturb
         */

        public String value;
        public String key;
    }
}
