/*
 * Same shape as SearchNewItemBean, but declares a concrete ArrayList, which is itself
 * Serializable.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchVideoBean implements Serializable {

    public ArrayList<VideoListBean.Doc> list;
    public int type;
}
