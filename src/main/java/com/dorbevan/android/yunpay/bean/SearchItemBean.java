package com.dorbevan.android.yunpay.bean;

/**
 * A search result row or a search-history entry (history is kept as JSON in prefs). The fields are
 * those of {@link SearchBean} ("_id" is the id); show marks the first row of a group.
 * Sorted newest date first.
 */
public class SearchItemBean extends SearchBean implements Comparable<SearchItemBean> {

    private boolean show;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int compareTo(SearchItemBean other) {
        return String.valueOf(other.date).compareTo(String.valueOf(date));
    }
}
