/*
 * Video playback request: thumb, url, an int position and a long record_position.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class PlayVideoBean implements Serializable {
    public String thumb;
    public String url;
    public int position;
    public long record_position;
}
