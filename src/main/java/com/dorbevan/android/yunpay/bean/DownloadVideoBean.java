/*
 * Groups downloaded videos of one content item under its id, title and thumb, with edit and check
 * flags for the group.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DownloadVideoBean implements Serializable {
    public String title;
    public String thumb;
    public String contentId;
    public ArrayList<ContentBean.videosBean> videos;
    public boolean isEdit;
    public boolean isChecked;
}
