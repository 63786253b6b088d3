/*
 * Holds share data: link, title, summary and image URL, plus a thumbnail as raw bytes.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    public String href;      // 链接地址
    public byte[] thumb;  // 缩略图
    public String title;     // 分享title
    public String summary;   // 分享summary
    public String imageUrl;   // 分享
}
