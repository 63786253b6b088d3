/*
 * Ad entry of link, thumbnail and title, with BaseBean supplying its item view type.
 */
package com.dorbevan.android.yunpay.bean.home;

import java.io.Serializable;

public class AdBean extends BaseBean implements Serializable {

    public String link;
    public String thumb;
    public String title;
}
