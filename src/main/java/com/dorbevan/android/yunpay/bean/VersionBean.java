/*
 * Wraps Android version data: download URL, release notes, version string, and integer force, type
 * and system fields.
 */
package com.dorbevan.android.yunpay.bean;

public class VersionBean {

    public AndroidVersion android;

    public static class AndroidVersion {


        /**
         * content : 1. 优化界面
         * 2. 修改牙医题库
         * version : 2.3.0
         * force : 1
         * type : 1
         * sys_type : ANDROID
         */

        public String url;
        public String content;
        /**
         * Plain string, so string order does not match version order: 2.10.0 sorts before 2.3.0.
         */
        public String version;
        public int force;
        public int type;
        public String sys_type;
    }
}
