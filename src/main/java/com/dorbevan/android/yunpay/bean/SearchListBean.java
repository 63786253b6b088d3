/*
 * Splits search results into two lists, content and team, of SearchItemBean.
 */
package com.dorbevan.android.yunpay.bean;

import java.util.List;

public class SearchListBean {

    public List<SearchItemBean> content;
    public List<SearchItemBean> team;
}
