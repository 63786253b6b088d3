package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class RoleBean implements Serializable {


    /**
     * id : 585565afee3c585e7025ef6f
     * title : 讲师
     * department : 高压氧科
     * hospital : 许昌市第三人民医院
     * avatar :
     * role : doctor
     */

    public String id;
    /**
     * name is not in the sample, and role is text such as doctor.
     */
    public String name;
    public String title;
    public String department;
    public String hospital;
    public String avatar;
    public String role;
}
