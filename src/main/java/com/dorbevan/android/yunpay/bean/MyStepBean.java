package com.dorbevan.android.yunpay.bean;

import java.util.List;

/**
 * A research topic with its steps, the two columns of the work-form picker. The picker shows an
 * item by its text, so toString gives the name.
 */
public class MyStepBean {

    public String id;
    public String name;
    public List<childrenBean> children;

    @Override
    public String toString() {
        return name;
    }

    public static class childrenBean {
        public String id;
        public String name;

        @Override
        public String toString() {
            return name;
        }
    }
}
