package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;

public class ZhuanjiaBean implements Serializable {

    /**
     * id : 5ef7cedb5796515b5a764245
     * title1 : 北大口腔院
     * title2 : ​2019国医名家
     * thumb : https://s.baijiayun.com/cms/5ef6f9de5b5e4.png
     */

    public String id;
    public String title1;
    /**
     * The sample title2 begins with a zero-width space, which trim() does not remove.
     */
    public String title2;
    public String thumb;
}
