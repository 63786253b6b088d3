/*
 * Pairs an integer type with a list of VideoListBean.Doc entries.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

public class SearchNewItemBean implements Serializable{
    public int type;
    public List<VideoListBean.Doc> list;
}
