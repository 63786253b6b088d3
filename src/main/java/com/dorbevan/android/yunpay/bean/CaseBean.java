package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

public class CaseBean implements Serializable {

    /**
     * patientCode : 一个患者id
     * topicCode : 一个入组id
     * stepSeq : 随访id
     * stepCode : 随访步骤id
     * stepName : 术前筛查
     * tableNum : 3
     * busSetupTableVoList : [{"setupCode":"步骤表单id","tableNum":"1","tableCode":"表单id","tableUrl":"表单路径","code":"值","tableName":"表单名称","tableCartegory":"表单类型"},{"setupCode":"步骤表单id1","tableNum":"2","tableCode":"表单id1","tableUrl":"表单路径1","code":"值1","tableName":"表单名称1","tableCartegory":"表单类型1"}]
     */

    public String patientCode;
    public String topicCode;
    /**
     * stepSeq is boxed, so it stays null when unset instead of reading as 0.
     */
    public Integer stepSeq;
    public String stepCode;
    /**
     * tableNum is a String although the sample shows 3; parse it before doing arithmetic.
     */
    public String tableNum;
    public String stepName;
    /**
     * isExpand is not in the sample payload and starts false.
     */
    public boolean isExpand;
    public List<BusSetupTableVoListBean> busSetupTableVoList;

    public static class BusSetupTableVoListBean implements Serializable {
        /**
         * setupCode : 步骤表单id
         * tableCode : 表单id
         * tableUrl : 表单路径
         * code : 值
         * tableName : 表单名称
         * tableCartegory : 表单类型
         */

        public String setupCode;
        public String tableCode;
        public String tableUrl;
        public String code;
        public String tableName;
        public String tableCartegory;

    }
}
