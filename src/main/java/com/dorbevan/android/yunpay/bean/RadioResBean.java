/*
 * Questionnaire theme payload: status and msg, then a RadioBean with theme code, name and tag and
 * a list of subjects, each with its selectable items and exam entries.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

public class RadioResBean implements Serializable {


    /**
     * status : 200
     * msg : 请求成功
     * data : {"themeCode":"themecode","themeName":"病理类型","subjectList":[{"subjectCode":"subjectcode","subjectName":"问题1","subjectType":"1（1单选2多选3填写）","subjectItemList":[{"itemCode":"itemcode","subjectCode":"subjectcode","itemName":"选项1","itemValue":"选项1的值(填写的时候有用)","isSelect":"是否选中"}],"examList":[{"itemCode":"itemcode"}]}],"themeTag":"on"}
     */
    public int status;
    public String msg;
    public RadioBean data;

    public static class RadioBean {
        /**
         * themeCode : themecode
         * themeName : 病理类型
         * subjectList : [{"subjectCode":"subjectcode","subjectName":"问题1","subjectType":"1（1单选2多选3填写）","subjectItemList":[{"itemCode":"itemcode","subjectCode":"subjectcode","itemName":"选项1","itemValue":"选项1的值(填写的时候有用)","isSelect":"是否选中"}],"examList":[{"itemCode":"itemcode"}]}]
         * themeTag : on
         */

        public String themeCode;
        public String themeName;
        /**
         * themeTag stays a String, such as on in the sample.
         */
        public String themeTag;
        public List<SubjectBean> subjectList;

        /**
         * SubjectBean also declares themeCode, linking a subject back to its theme.
         */
        public static class SubjectBean {
            /**
             * subjectCode : subjectcode
             * subjectName : 问题1
             * subjectType : 1（1单选2多选3填写）
             * subjectItemList : [{"itemCode":"itemcode","subjectCode":"subjectcode","itemName":"选项1","itemValue":"选项1的值(填写的时候有用)","isSelect":"是否选中"}]
             * examList : [{"itemCode":"itemcode"}]
             */

            public String subjectCode;
            public String themeCode;
            public String subjectName;
            /**
             * subjectType is a String code per the sample, so compare it as "1" for single choice,
             * "2" for multiple choice or "3" for fill-in, not as an int.
             */
            public String subjectType;
            /**
             * Options of this subject; each carries its own subjectCode back-reference.
             */
            public List<SubjectItemList> subjectItemList;
            /**
             * examList holds item codes only, as ExamList entries.
             */
            public List<ExamList> examList;

            public static class SubjectItemList {
                /**
                 * itemCode : itemcode
                 * subjectCode : subjectcode
                 * itemName : 选项1
                 * itemValue : 选项1的值(填写的时候有用)
                 * isSelect : 是否选中
                 */

                public String itemCode;
                public String itemName;
                public String subjectCode;
                /**
                 * Primitive boolean, so it reads false when not set, even though the sample writes
                 * isSelect as a text value.
                 */
                public boolean isSelect;
            }

            public static class ExamList {
                /**
                 * itemCode : itemcode
                 */

                public String itemCode;
            }
        }
    }
}
