package com.dorbevan.android.yunpay.bean;

/**
 * An expert-team category of the left list: a {@link TeamTypeBean} (id, name) plus whether it is
 * the selected one.
 */
public class TeamLeftItemBean extends TeamTypeBean {

    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
