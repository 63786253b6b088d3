/*
 * Content item model for live and on-demand video posts: top-level ids, links, counters and flags,
 * plus nested types for stream languages, playback history, notices, details, video files,
 * sections and dated collections. Every nested type implements Serializable like the outer class,
 * so a whole ContentBean graph can go through Java serialization as long as the List and Map
 * instances it holds are serializable too. DownloadVideoBean reuses videosBean, so changes to that
 * type affect downloads as well.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentBean implements Serializable {

    public String _id;
    public String date;
    public String type;
    public String href;
    public String thumb;
    public detailBean detail;
    public String desc;
    public String title1;
    public String title2;
    public boolean success;
    /**
     * Elements are the nested RecordBean below, which shadows the top-level RecordBean class
     * inside this file.
     */
    public List<RecordBean> record; //点播播放历史记录
    public int selectedTabIndex;
    public String liveUrl;
    public boolean liked; //true表示该直播贴已点赞
    public boolean favorited; //true表示该直播贴已收藏
    public noticeContentBean noticeContent;
    public boolean play;
    public int readCount; //集锦评论数
    public int app_type;
    public int shared;
    public int likes;
    public int comments;
    public int favorites;
    public int readNum;
    public int video_index; //点播视频走到第几集
    public String cutoffText; //点播视频单集文案(此文案插入到回复中)
    public String playMsg;
    public String article;  //播放历史
    public String notice;

    /**
     * Both keys and values are Strings; this class fixes no key names.
     */
    public Map<String, String> streamUrl;

    public List<VideoInfoBean> videoInfos;

    public List<LanguageBean> language;

    public static class LanguageBean implements Serializable{

        public String name;
        public String key;
        public boolean streaming;
        /**
         * Same string-to-string map shape as streamUrl, held per language entry.
         */
        public Map<String, String> play;
    }

    /**
     * Icon and link pair for each entry of videoInfos.
     */
    public static class VideoInfoBean implements Serializable {

        public String icon;
        public String link;
    }

    public static class RecordBean implements Serializable{
        /**
         * _id : 5919a020ed31d0018e4401b6
         * time_position : 1128
         * video_name : 00997b02d35fed8.mp4
         * content : 错位的代价：女性角色错位肩负越来越多的家庭责任和社会压力
         */
        public String _id;
        /**
         * Playback position kept as an int, like the sample 1128, while PlayVideoBean keeps its
         * record_position as a long.
         */
        public int time_position;
        public String video_name;
        public String content;
    }

    public static class noticeContentBean implements Serializable{
        /**
         * text : ccc
         * title : bbb
         * id : 5944c928dcb8125ac2d20a3e
         * createdAt : 2017-06-18 14:50:16
         * updatedAt : 2017-06-18 14:50:20
         */

        public String text;
        public String title;
        public String id;
        public String createdAt;
        public String updatedAt;
    }

    /**
     * Detail block: tab, signup and streaming flags, live stream info, chat and signup counts,
     * stage, start time, thumbnail, videos, sections and collections.
     */
    public static class detailBean implements Serializable{

        public String tab;
        public boolean signup;
        public boolean streaming;
        public String name;
        public liveInfoBean liveInfo;
        public int chat;
        public int signups;
        public int stage;
        public String start;
        /**
         * An object with a src path here, while the outer thumb and CollectionChildBean.thumb are
         * plain Strings.
         */
        public ThumbBean thumb;
        /**
         * Each element is the nested videosBean type that DownloadVideoBean also uses.
         */
        public ArrayList<videosBean> videos;
        public ArrayList<SectionBean> sections;
        public ArrayList<CollectionBean> collections;
    }

    public static class liveInfoBean implements Serializable{
        /**
         * streamName : 468846545415926237
         * appName : cdn
         * platform : yunpay
         */

        public String streamName;
        public String rtmp;
        public String appName;
        public String platform;
    }

    public static class ThumbBean implements Serializable {
        /**
         * src : avatars/7473c3b0-f355-4c7b-8b96-3b4786f31412.jpeg
         */

        public String src;
    }

    public static class videosBean implements Serializable {

        /**
         * isChecked, isEdit and isCurrentSelected start false on each new instance; none of them
         * appears in the sample below.
         */
        public boolean isChecked = false;
        public boolean isEdit = false;

        /**
         * name : CC
         * type : M3U8
         * duration : 00:00:24
         * title : Android编译时的移除注解插件：Interceptor
         * file_size : 11.4M
         * download_speed : 100k/s
         * progress : 100
         */

        public String name;
        public String type;
        public String url;
        public String duration;
        public String title;
        public String file_size;
        public String download_speed;
        public int progress;
        public String download_url;
        public String thumb;
        /**
         * view_count : 400
         */
        public int view_count;
        public String author;
        //时间戳
        public long taskId;
        //是不是已经下载
        public boolean is_download;
        //是否是重新下载，还是缓存未结束
        public boolean hasDownload;
        //是否是当前选中行
        public boolean isCurrentSelected = false;
        //视频播放到时间点
        public int time_position;

    }

    /**
     * Named section whose text sits one level down in DescBean.text.
     */
    public static class SectionBean implements Serializable{
        /**
         * desc : {}
         * name :
         */

        public DescBean desc;
        public String name;
    }

    public static class DescBean implements Serializable {

        /**
         * text : ...br④⑤⑥...
         */

        public String text;
    }

    public static class CollectionBean implements Serializable {
        /**
         * time : 05月13日  今天
         * dayStr : 0
         * selected : 0
         * child : [{"liveTitle":"直播第1天","start":"2017-05-13T13:19:16.207Z","livingTime":"13:19","noticeContent":{"text":"13平安康体做好心里准备，接下来四大名医为大家一次次分享","title":"直播预告","id":"58b19894f634cc0067559fb0","createdAt":"2017-05-13T13:19:16.000Z","updatedAt":"2017-05-13T13:19:16.000Z"},"thumb":"avatars/7473c3b0-f355-4c7b-8b96-3b4786f31412.jpeg","stage":0,"detail":"保持心情平静身体就会越来越好。"}]
         */

        public String time;
        /**
         * dayStr is a String even though the sample writes it as 0, just like selected, which is
         * an int.
         */
        public String dayStr;
        public int selected;
        /**
         * Each child entry describes one live session: title, start time, notice, thumb, stage and
         * detail text.
         */
        public ArrayList<CollectionChildBean> child;
    }

    public static class CollectionChildBean implements Serializable {
        /**
         * liveTitle : 直播第1天
         * start : 2017-05-13T13:19:16.207Z
         * livingTime : 13:19
         * noticeContent : {"text":"13平安康体做好心里准备，接下来四大名医为大家一次次分享","title":"直播预告","id":"58b19894f634cc0067559fb0","createdAt":"2017-05-13T13:19:16.000Z","updatedAt":"2017-05-13T13:19:16.000Z"}
         * thumb : avatars/7473c3b0-f355-4c7b-8b96-3b4786f31412.jpeg
         * stage : 0
         * detail : 保持心情平静身体就会越来越好。
         */

        public String date;
        public String liveTitle;
        public String start;
        public String livingTime;
        /**
         * Reuses noticeContentBean, so notices here and on the outer ContentBean have the same
         * fields.
         */
        public noticeContentBean noticeContent;
        public String thumb;
        public int stage;
        public String detail;
    }

}
