/*
 * Work list payload: a success flag and a result list of entries with id, name, school, avatar,
 * company, department, title, hospital, position, a bind flag and a pending role value.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyStartWorkBean implements Serializable {


    /**
     * success : true
     * result : {"list":[{"_id":"59c815f6f663927fb61329c9","name":"","school":"","avatar":"","companyName":"TEsT审核流程","companyDep":"眼科","titleName":"副主任医师","hospitalname":"南京医科大学第一附属医院","departmentname":"眼科","companyPosition":"主任","isbind":false,"waitRole":"61a202252e924316dd600ddab9619202"}]}
     */

    public Boolean success;
    public ResultBean result;

    public static class ResultBean {
        /**
         * List here is the nested class below, which shadows java.util.List inside ResultBean.
         */
        public ArrayList<List> list;

        public static class List implements Serializable {
            /**
             * _id : 59c815f6f663927fb61329c9
             * name :
             * school :
             * avatar :
             * companyName : TEsT审核流程
             * companyDep : 眼科
             * titleName : 副主任医师
             * hospitalname : 南京医科大学第一附属医院
             * departmentname : 眼科
             * companyPosition : 主任
             * isbind : false
             * waitRole : 61a202252e924316dd600ddab9619202
             */

            public String _id;
            public String name;
            public String school;
            public String avatar;
            public String companyName;
            public String companyDep;
            public String titleName;
            public String hospitalname;
            public String departmentname;
            public String companyPosition;
            /**
             * Boxed Boolean: null when unset, so unboxing it in a condition throws
             * NullPointerException; test it with Boolean.TRUE.equals(isbind).
             */
            public Boolean isbind;
            /**
             * Kept as a raw String; this class gives it no meaning.
             */
            public String waitRole;
        }
    }
}
