/*
 * List of named scoring entries in result, each with an _id, a name, a content description and a
 * select flag that isSelect and setSelect read and write.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CodeModeBean implements Serializable {


    /**
     * success : true
     * result : [{"_id":"59128f81de26076bc97659e0","name":"膀胱癌NBMI风险评估","content":"膀胱癌复发率的评估，用于对NBMI分级的评估，对低、中、高危患者制定不同的随访和治疗策略。"},{"_id":"59128fced0c46a6c0271bb7b","name":"ECOG评分","content":"世界卫生组织健康状况（ECOG）评分，换用于评估体能状态。"},{"_id":"59128fd198e63b6c15ea1285","name":"膀胱癌复发率评分","content":"膀胱癌复发对应风险的评估"},{"_id":"591290729ab18c6c7c742f68","name":"IPSS评分","content":"国际前列腺症状评分"},{"_id":"591290b6f2bb0175d4838435","name":"狼疮肾炎慢性化评分","content":"对于狼疮肾炎手术患者放射状动脉吻合不良患者占比较高的预后情况的评估"},{"_id":"591290bbf370706c0c9f3884","name":"Folfox用药评分","content":"folfox化疗前关于miligrade的评分"}]
     */
    public Boolean success;
    public ArrayList<Result> result;

    public static class Result implements Serializable {
        /**
         * _id : 59128f81de26076bc97659e0
         * name : 膀胱癌NBMI风险评估
         * content : 膀胱癌复发率的评估，用于对NBMI分级的评估，对低、中、高危患者制定不同的随访和治疗策略。
         */

        public String _id;
        public String name;
        public String content;
        /**
         * Boxed Boolean, so it is null until set; isSelect unboxes it and throws
         * NullPointerException while it is still null.
         */
        public Boolean select;


        public boolean isSelect() {
            return select;
        }

        /**
         * Autoboxes the primitive argument, so after any call select is non-null and isSelect can
         * unbox it.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

    }

}
