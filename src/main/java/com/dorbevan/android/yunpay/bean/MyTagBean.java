/*
 * Tag list: each Result has an _id, a type, a name and a select flag.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyTagBean implements Serializable {


    /**
     * success : true
     * result : [{"_id":"58d852ebd1443b33dff8c6a2","type":"疾病","name":"子宫内膜癌1"},{"_id":"58d852fed1443b33dff8c6a4","type":"疾病","name":"子宫内膜癌II"}]
     */

    public Boolean success;
    public ArrayList<Result> result;

    public static class Result implements Serializable {
        /**
         * _id : 58d852ebd1443b33dff8c6a2
         * type : 疾病
         * name : 子宫内膜癌1
         */

        public String _id;
        public String type;
        public String name;
        /**
         * Boxed Boolean; isSelect unboxes it and throws NullPointerException until select is set.
         */
        public Boolean select;


        public boolean isSelect() {
            return select;
        }

        /**
         * Autoboxes the argument, so select is non-null after this call.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
