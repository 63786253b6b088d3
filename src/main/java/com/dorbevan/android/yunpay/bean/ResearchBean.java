/*
 * Research project list: records holds one ResearchItem per project, with private fields behind
 * getter and setter pairs covering code, name, state, doctor name and count, several patient
 * counts and a select flag.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

public class ResearchBean implements Serializable {

    /**
     * records : [{"topicCode":"项目id","topicName":"项目名称","topicState":"项目状态","doctorName":"医生姓名","doctorNum":"医生数量","patientsNum":"全部患者数","realPatientsNum":"实有患者数","experPatientsNum":"入组人数","patientEventSummaryNum":"待随访人数","patientEventExitexperimentNum":"患者主动退出","isSelect":true}]
     */

    public List<ResearchItem> records;

    public static class ResearchItem {
        /**
         * topicCode : 项目id
         * topicName : 项目名称
         * topicState : 项目状态
         * doctorName : 医生姓名
         * doctorNum : 医生数量
         * patientsNum : 全部患者数
         * realPatientsNum : 实有患者数
         * experPatientsNum : 入组人数
         * patientEventSummaryNum : 待随访人数
         * patientEventExitexperimentNum : 患者主动退出
         * isSelect : true
         */

        //        状态code 表示此项目处于哪个阶段 （1.新建 2.筹备 3.进行中 4.结束 5.停止） int
        //
        //        状态  code 1.新建——院内准备 2.筹备 3.进行中 4.结束 5.停止
        //        状态  code 2.新建——筹备
        //        状态  code 4.结束——已完成
        //        状态  code 5停止——已停止

        private String topicName;
        /**
         * topicState is a String, so the numeric state codes in the note above are compared as
         * text, such as "3", not 3.
         */
        private String topicState;
        private String doctorName;
        /**
         * Counts are boxed Integers: null when absent, and unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer patientsNum;
        private Integer realPatientsNum;
        private Integer patientEventSummaryNum;
        private Integer experPatientsNum;
        private Integer patientEventExitexperimentNum;
        /**
         * Primitive boolean defaulting to false; isSelect and setSelect expose it as the bean
         * property select.
         */
        private boolean isSelect;
        private String topicCode;
        private Integer doctorNum;

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Changes only this item; other records keep their own flags.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getTopicCode() {
            return topicCode;
        }

        public void setTopicCode(String topicCode) {
            this.topicCode = topicCode;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTopicState() {
            return topicState;
        }

        /**
         * Stores the state text unchecked; values outside 1 to 5 are accepted.
         */
        public void setTopicState(String topicState) {
            this.topicState = topicState;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        /**
         * May return null; check or default it before arithmetic, since a null doctorNum unboxed
         * to int throws.
         */
        public Integer getDoctorNum() {
            return doctorNum;
        }

        public void setDoctorNum(Integer doctorNum) {
            this.doctorNum = doctorNum;
        }

        public Integer getPatientsNum() {
            return patientsNum;
        }

        /**
         * Setters accept null, which later getters return unchanged.
         */
        public void setPatientsNum(Integer patientsNum) {
            this.patientsNum = patientsNum;
        }

        public Integer getRealPatientsNum() {
            return realPatientsNum;
        }

        public void setRealPatientsNum(Integer realPatientsNum) {
            this.realPatientsNum = realPatientsNum;
        }

        /**
         * patientEventSummaryNum is returned as stored; nothing here derives it from the other
         * counts.
         */
        public Integer getPatientEventSummaryNum() {
            return patientEventSummaryNum;
        }

        public void setPatientEventSummaryNum(Integer patientEventSummaryNum) {
            this.patientEventSummaryNum = patientEventSummaryNum;
        }

        /**
         * experPatientsNum and realPatientsNum are separate counts from patientsNum; nothing here
         * checks that they stay at or below it.
         */
        public Integer getExperPatientsNum() {
            return experPatientsNum;
        }

        public void setExperPatientsNum(Integer experPatientsNum) {
            this.experPatientsNum = experPatientsNum;
        }

        /**
         * Returns the boxed exit count, null if never set.
         */
        public Integer getPatientEventExitexperimentNum() {
            return patientEventExitexperimentNum;
        }

        public void setPatientEventExitexperimentNum(Integer patientEventExitexperimentNum) {
            this.patientEventExitexperimentNum = patientEventExitexperimentNum;
        }
    }
}
