/*
 * Holds one batch of video records as a list of Doc entries. Each Doc carries ids, URLs, author
 * and account fields, engagement counts, picture and video sizes, and liked, followed and
 * full-screen flags. Timestamps and duration are kept as strings.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean implements Serializable {

    public List<Doc> docs;

    public static class Doc implements Serializable{

        public String account;
        public String videoId;
        public String videoUrl;
        public String hcpId;
        public String title;
        public int likeCount;
        public int commentCount;
        public int followCount;
        public int shareCount;
        public int viewCount;
        public String updatedAt;
        public String duration;
        /**
         * Picture and video sizes are stored separately, and picHeight sits further down. All four
         * are ints, so a ratio computed in integer arithmetic truncates: 1080 / 1920 gives 0.
         */
        public int picWidth;
        public String avatar;
        public int videoHeight;
        public int videoWidth;
        public String videoAccountId;
        public boolean isFull;//判断全屏
        public boolean liked;
        public boolean followed;
        public String picture;
        public int status;
        public String createdAt;

        public int isRecommend;
        public String title1;
        public String title2;
        public String _id;
        public String hcpName;
        public String accountId;
        public String prompt;
        public int picHeight;
        public List<String> tags;
        public String href;

    }
}
