/*
 * Followed-accounts list: each AttentItem holds a video account's ids, avatar, hcp name, follow
 * state and follower count, plus that account's videos.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.List;

public class AttentListBean implements Serializable {

    public List<AttentItem> docs;

    public static class AttentItem {

        public String _id;
        public String videoAccountId;
        public String hcpId;
        public String avatar;
        public String accountId;
        public boolean followed;
        public String hcpName;
        public int followCount;
        /**
         * Reuses the Doc item type of VideoListBean, so both lists share one video shape.
         */
        public List<VideoListBean.Doc> videos;

    }
}
