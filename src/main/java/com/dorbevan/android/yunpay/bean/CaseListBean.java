package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

/**
 * Response wrapper: the sample pairs status 200 with msg 请求成功, and data carries one case record.
 */
public class CaseListBean implements Serializable{

    /**
     * status : 200
     * msg : 请求成功
     * data : {"id":"主键","stage":"tnm（病理）","stageClinical":"tnm（临床）","pathologyType":"病理类型","diagnosis":"诊断","diagnosisDate":"2018年2月5日","mainExplain":"不详","mainExplainOther":"未获取","stepCode":"随访步骤","topicCode":"入组项目","patientCode":"患者","createUserId":"创建人id","createUserName":"创建人名字","createDate":"创建时间","delFlag":"0 表示未删除 1表示删除","reportYesNo":"Y报告已上传N未上传"}
     */

    public int status;
    public String msg;
    public CaseResBean data;

    public static class CaseResBean {
        /**
         * id : 主键
         * stage : tnm（病理）
         * stageClinical : tnm（临床）
         * pathologyType : 病理类型
         * diagnosis : 诊断
         * diagnosisDate : 2018年2月5日
         * mainExplain : 不详
         * mainExplainOther : 未获取
         * stepCode : 随访步骤
         * topicCode : 入组项目
         * patientCode : 患者
         * createUserId : 创建人id
         * createUserName : 创建人名字
         * createDate : 创建时间
         * delFlag : 0 表示未删除 1表示删除
         * reportYesNo : Y报告已上传N未上传
         */

        public String code;
        public String tnmClinicalStage;
        public String pathologyType;
        public String diagnosis;
        public String diagnosisDate;
        public String mainExplain;
        public String mainExplainOther;
        public String stepCode;
        public String topicCode;
        public String patientCode;
        public String createUserId;
        public String createUserName;
        public String createDate;
        /**
         * delFlag is boxed: it is null when unset, otherwise 0 or 1 as listed above.
         */
        public Integer delFlag;
        /**
         * Starts as an empty string rather than null; the sample values are Y or N.
         */
        public String reportYesNo = "";
    }
}
