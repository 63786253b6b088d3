package com.dorbevan.android.yunpay.bean;

/**
 * Unlike most beans in this package, it does not implement Serializable.
 */
public class UserInfo {
    public String id;
    public String name;//姓名
    public String role;
    public String waitRole;

    public String avatar;//头像
    public String department;//科室名称
    public String hospital;//医院名称
    public float score;//评分
    public Evaluate evaluate;//评论
    public static class Evaluate{

        public String name;//姓名
        public String content;//内容
    }
}
