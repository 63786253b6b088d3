/*
 * Shows the detail screen for one ContentBean. Depending on data.detail.stage it builds a video
 * player, a hand-made tab strip whose tabs swap child fragments, collection tabs, video info
 * icons, and either a start countdown with sign-up or the viewing counter. onViewCreated registers
 * with EventBus and Aria, then runs initLayout, which copies stage and picks url, and then
 * initPlayer, which reads both; onDestroyView undoes the registrations. Playback progress is
 * posted to the server and stored locally per video name at most every 5 seconds, and those stored
 * seconds seed the seek-on-start the next time the player is built. For stage 20 a Handler counts
 * watched minutes across pauses and days, and RongIM chat-room text messages update the comment
 * fragment and the player. The fields url, currentVideoIndex, isLocalVideo, mRecordId and
 * lastRecord are shared by playVideo, initPlayer and the progress listener, so changing one path
 * affects the others.
 */
package com.dorbevan.android.yunpay.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.dorbevan.android.yunpay.MsgDetailActivity;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.adapter.LiveCollectionAdapter;
import com.dorbevan.android.yunpay.bean.ChatMessageBean;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.bean.PlayVideoBean;
import com.dorbevan.android.yunpay.bean.RecordBean;
import com.dorbevan.android.yunpay.bean.ShareBean;
import com.dorbevan.android.yunpay.bean.SignUpBean;
import com.dorbevan.android.yunpay.common.ApplicationUtil;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.CacheListPop;
import com.dorbevan.android.yunpay.pop.SharePop;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.dorbevan.android.yunpay.view.MyCustomVideoView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoDetailFragment extends BaseFragment {
    /**
     * Bundle keys: ARG_PARAM1 carries the serialized ContentBean and ARG_PARAM2 a string that
     * onCreate copies into mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Content being shown. onCreate fills it from the arguments and setData can replace it; most
     * methods dereference both it and data.detail without further checks once onViewCreated has
     * passed its null guard.
     */
    private ContentBean data;
    /**
     * Source handed to the player: a remote address, or a finished download's file path once
     * playVideo or initPlayer finds a completed Aria entry. playVideo compares incoming event urls
     * against it to skip reloading the same video.
     */
    private String url = "";

    private TextView title1, times, title_start_time, tv_sign_up, num_sing_up;
    private View layout_timer;
    private View layout_title, layout_sign, signUp_layout;
    private FrameLayout video_container;
    private TextView day, hour, minute, seconds;

    private LinearLayoutCompat linearLayout;
    /**
     * tabList, fragments and tabViewItems are parallel lists: index i holds a tab's title, its
     * content fragment and its views, and onSelectContent indexes all three with the same number.
     */
    private ArrayList<String> tabList = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<TabViewItems> tabViewItems = new ArrayList<>();
    /**
     * Index of the visible content tab, -1 until the first onSelectContent call; it is also the
     * fragment tag, as text, used to find a tab's fragment again.
     */
    private int currentSelected = -1;
    /**
     * Copy of data.detail.stage taken in initLayout; initPlayer and the player listeners read it,
     * so initLayout has to run first.
     */
    private int stage;

    /**
     * Built once on the first initLayout that finds collections, and reused afterwards; its list
     * is replaced by setList when a collection tab is chosen.
     */
    private LiveCollectionAdapter liveCollectionAdapter;
    private ArrayList<ContentBean.CollectionChildBean> collectionChildBeans = new ArrayList<>();
    @BindView(R.id.layout_collections)
    LinearLayout layout_collections;
    @BindView(R.id.layout_video_info)
    LinearLayout layout_video_info;
    @BindView(R.id.live_collection_rc)
    RecyclerView live_collection_rc;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.im_expanded)
    ImageView im_live_expand;

    private String mParam2;
    /**
     * Set in onPrepared; onDestroyView releases the player and onConfigurationChanged rotates only
     * once this is true.
     */
    private boolean isPlay;
    private boolean isPause;
    private MyCustomVideoView videoPlayer;
    /**
     * Replaced by every initPlayer call, so the fullscreen and lock handlers always act on the
     * instance from the latest build.
     */
    private OrientationUtils orientationUtils;
    private CommentFragment commentFragment;
    /**
     * Index into data.detail.videos for stage 40. syncRecord seeds it from data.video_index, and
     * playVideo sets it from the event's position.
     */
    private int currentVideoIndex;
    /**
     * True when url points at a completed Aria download. It suppresses the Wi-Fi tip and sets the
     * fullscreen type label.
     */
    private boolean isLocalVideo;

    /**
     * Server id of the current playback record. It is empty until the first postVideoRecord reply,
     * and playVideo clears it so a new video starts a new record.
     */
    private String mRecordId = "";
    /**
     * Time in milliseconds of the last record post. Resetting it to 0, on pause or on a video
     * switch, makes the next progress callback post at once.
     */
    private long lastRecord;
    /**
     * Keeps the resume-position tip to one showing per build; playVideo sets it to true when it
     * swaps the source in place.
     */
    private boolean hasShowTips = false;

    /**
     * Holds the inner image-loading chain of the player's share button; while it is not disposed,
     * further share replies from either button are ignored.
     */
    private Disposable shareDisposable;  //分享订阅事件
    private Disposable countDownDisposable;

    /**
     * Last cache popup opened from the download button; onTaskComplete and onResume refresh it
     * only while it is showing.
     */
    private CacheListPop cacheListPop;

    private ImageView share;   //顶部的分享痛
    private ImageView back;  //顶部的返回键
    private View layout_watch;  //正在观看
    private TextView watchNum;   //正在观看人数

    public VideoDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoDetailFragment.
     */
    public static VideoDetailFragment newInstance(Serializable param1, String param2) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        // onCreate casts this value back to ContentBean, so any other Serializable type would
        // throw ClassCastException there.
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (ContentBean) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        //如果请求到的数据有播放记录，需要缓存一下时间
        if (data != null && data.detail.stage == 40) {
            // Copies each video's server-side position into local storage under the video's name,
            // so that initPlayer's seek-on-start finds it.
            syncRecord();
        }

        //计算观看时长

        if (data != null && data.detail.stage == 20) {
            //首先判断现在的日期是否是第二天
            String localTime = LoginUtils.getLocalTime();
            // The stored minute count is kept only if the stored date equals today. With no stored
            // date, or an older one, both the field and the stored value are reset to 0, so the
            // count starts fresh each day.
            if (localTime != null && !TextUtils.isEmpty(localTime)) {
                if (localTime.equals(TimeUtils.getCurrentTimeYMD())) {
                    String viewingTime = LoginUtils.getViewingTime();
                    if (viewingTime != null && !TextUtils.isEmpty(viewingTime)) {
                        // The stored value must be numeric text; Integer.parseInt throws
                        // NumberFormatException on anything else.
                        this.viewingTime = Integer.parseInt(viewingTime);
                    } else {
                        this.viewingTime = 0;
                    }
                } else {
                    this.viewingTime = 0;
                    LoginUtils.setViewingTime(String.valueOf(0));
                }
            } else {
                this.viewingTime = 0;
                LoginUtils.setViewingTime(String.valueOf(0));
            }


            // Created only for stage 20, on the thread running onCreate. onPause and onResume
            // check the stage before touching it, because for other stages it stays null.
            TimerHandler = new Handler();
            myTimerRun = new Runnable() {
                @Override
                public void run() {
                    // The runnable reposts itself before doing its work, so it repeats every
                    // minute until onPause or onResume removes it.
                    TimerHandler.postDelayed(this, 60 * 1000);
                    viewingTime++;
                    Log.d("TAG", "viewingTime：" + viewingTime);
                    // Every tick adds one minute. At 30 it subtracts 30 and stores the remainder
                    // before the request; for example, 30 becomes 0 and 0 is stored.
                    if (viewingTime >= 30) { //满30分钟请求一次加分
                        viewingTime -= 30;
                        LoginUtils.setViewingTime(String.valueOf(viewingTime));
                        //发送观看刷新接口
                        RetrofitUtils.getApiUrl().pointsViewingTime(data._id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse<JsonElement> response) {
                                        // Nothing acts on the response; only an error restores the
                                        // counter.
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The failed 30 minutes are restored, so the next tick
                                        // reaches 31 and retries the request with 1 minute left
                                        // over.
                                        viewingTime += 30;
                                        LoginUtils.setViewingTime(String.valueOf(viewingTime));
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });


                    }

                }
            };
            // The first tick comes one minute after onCreate; onResume then removes it and queues
            // it again, which restarts that minute.
            TimerHandler.postDelayed(myTimerRun, 60 * 1000);//1分钟执行一次
        }

    }

    /**
     * Stores each video's time_position under its name. If two videos share a name, the later one
     * in the list overwrites the earlier.
     */
    private void syncRecord() {
        for (ContentBean.videosBean bean : data.detail.videos) {
            ShareUtils.putValue(ContextProvider.get(), bean.name, bean.time_position);
        }
        currentVideoIndex = data.video_index;
    }

    /**
     * Only assigns the field. Views are built from data in onViewCreated, and onCreate overwrites
     * data whenever arguments are present.
     */
    public void setData(ContentBean mData) {
        this.data = mData;
    }

    /**
     * Builds every view that depends on data: header texts, countdown and sign-up for stage 10,
     * the content tabs and their fragments, the collection tabs and video info icons. It also
     * chooses url and copies stage for initPlayer.
     */
    private void initLayout() {
        if (data == null || data.detail == null) {
            ToastUtils.show("数据请求错误");
            return;
        }

        // Reports a footprint for this item. The reply is ignored, and the inherited disposable
        // holds the subscription.
        disposable.add(
                RetrofitUtils.getApiUrl().addFootprint(data._id)
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new RxSubUtils<Object>(disposable) {
                            @Override
                            protected void _onNext(Object o) {
                            }
                        })
        );


        // Stage 40 shows the bare date; other stages prefix it with a first-broadcast label.
        if (data.detail.stage == 40) {
            title_start_time.setText(data.date);
        } else {
            title_start_time.setText("首播时间：" + data.date);
        }
        title1.setText(data.title1);
        times.setText(data.readCount + "");
        stage = data.detail.stage;
        if (stage == 10) {

            if (!TextUtils.isEmpty(data.detail.start)) {
                layout_timer.setVisibility(View.VISIBLE);
                videoPlayer.getShareBt().setVisibility(View.GONE);
                // The result is negated below, so a negative value means the start is still ahead.
                // Its magnitude divided by 1000 gives the number of whole seconds to count down.
                final long time = TimeUtils.compareTime(data.detail.start);
                if (-time > 0) {
                    // Emits n values, 0 to n−1, one per second with no initial delay, where n is
                    // the remaining seconds. Values are produced on the io scheduler and observed
                    // on the main thread, because the handler writes to TextViews.
                    countDownDisposable = Flowable.intervalRange(0, -time / 1000, 0, 1, TimeUnit.SECONDS, Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long elapsedSeconds) throws Exception {

                                    // Seconds still left after elapsedSeconds ticks. For example, 90061 − 0
                                    // = 90061 splits into 1 day, 1 hour, 1 minute and 1 second.
                                    final int offsetTime = (int) (-time / 1000-elapsedSeconds);

                                    final int days = offsetTime / (60*60*24);

                                    final int hours = (offsetTime-days*60*60*24) / (60 * 60);

                                    final int minutes = (offsetTime-days*60*60*24 - hours * 60 * 60) / 60;

                                    final int second = offsetTime-days*60*60*24 - hours * 60 * 60 - minutes * 60;

                                    day.setText("" + (days));
                                    hour.setText(""+(hours));
                                    minute.setText("" + (minutes));
                                    seconds.setText("" + (second));
                                }
                            })
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    // The last tick shows 1 second: elapsed n−1 gives offsetTime
                                    // 1. Completion then reloads the page through the activity
                                    // instead of showing zero.
                                    refreshLayout();
                                }
                            })
                            .subscribe();
                }
            } else {
                layout_timer.setVisibility(View.GONE);
            }

            signUp_layout.setVisibility(View.VISIBLE);
            if (data.detail.signup) {
                layout_title.setVisibility(View.GONE);
                tv_sign_up.setText("已报名");
            } else {
                tv_sign_up.setText("立即报名");
                layout_title.setVisibility(View.GONE);
                // The click listener is attached only when the user has not signed up yet; each
                // click sends its own request.
                layout_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订阅 添加接口
                        RetrofitUtils.getApiUrl().signUpLiving(data._id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseResponse<SignUpBean>>() {

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse<SignUpBean> response) {

                                        // Only a reply whose success flag is set changes the label
                                        // and count. A false flag or an error leaves the views as
                                        // they were.
                                        if (response.data.success) {

                                            tv_sign_up.setText("已报名");
                                            num_sing_up.setText(response.data.signups + "");
                                            layout_title.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                    }
                });
            }
            num_sing_up.setText(data.detail.signups + "");
        } else {
            // For every stage other than 10 the sign-up bar and timer are hidden. The title row
            // shows except at stage 20.
            layout_title.setVisibility(View.VISIBLE);
            if (stage == 20) {
                layout_title.setVisibility(View.GONE);
            }
            signUp_layout.setVisibility(View.GONE);
            layout_timer.setVisibility(View.GONE);
        }

        // Created on each initLayout call and shared by the tab list and configReceive, which
        // forwards live comment events to it.
        commentFragment = CommentFragment.newInstance(data._id, data);

        // Acts only when the collection block is visible. If the comment input shows while the
        // strip is expanded, it clicks the toggle after 300 ms to collapse it; if the input hides
        // while the strip is collapsed, it clicks to expand it again.
        commentFragment.setOnKeyClickListener(new CommentFragment.onKeyClickListener() {
            @Override
            public void onKeyClick(boolean isShow) {
                if (layout_collections.getVisibility() == View.VISIBLE) {
                    if (isShow) {
                        if (live_collection_rc.getVisibility() == View.VISIBLE)
                            im_live_expand.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    im_live_expand.performClick();
                                }
                            }, 300);
                    } else {
                        if (live_collection_rc.getVisibility() == View.GONE)
                            im_live_expand.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    im_live_expand.performClick();
                                }
                            }, 300);
                    }
                }
            }
        });

        // Width passed to addView for each tab view; it stays 0 for stages the switch does not
        // list.
        int horizontalMargin = 0;
        String tabString = "热门评论";
        switch (data.detail.stage) {
            case 10:
            case 30:
            case 20:
                if (data.detail.stage == 20) {
                    tabString = "互动答疑";
                }

                // Screen width split evenly among the sections plus the comment tab. For example,
                // 1080 px with 2 sections gives 360 px per tab; null sections count as 0, so the
                // single comment tab gets the full width.
                horizontalMargin = ScreenUtils.getScreenWidth(ContextProvider.get()) / ((data.detail.sections == null ? 0 : data.detail.sections.size()) + 1);
                if (data.detail.sections != null) {
                    for (int i = 0; i < data.detail.sections.size(); i++) {
                        tabList.add(data.detail.sections.get(i).name);
                        fragments.add(WebViewFragment.newInstance(data.detail.sections.get(i).desc.text));
                    }
                }
                // A chat value of 1 or less puts the comment tab first; anything above 1 appends
                // it last. Titles and fragments are inserted at the same position, so the parallel
                // lists stay aligned.
                if (data.detail.chat<=1){ //判断是否开启互动答法
                    tabList.add(0, tabString);
                    fragments.add(0, commentFragment);
                }else {
                    tabList.add(tabString);
                    fragments.add(commentFragment);
                }

                break;
            // Stage 40 always has three tabs, each a third of the screen wide: comments; a tab
            // titled by detail.tab that shows all section texts joined into one web page; and the
            // chapter menu.
            case 40:
                horizontalMargin = ScreenUtils.getScreenWidth(ContextProvider.get()) / 3;
                tabList.add("热门评论");
                tabList.add(data.detail.tab);
                tabList.add("章节目录");
                fragments.add(commentFragment);
                StringBuilder desc = new StringBuilder();
                for (ContentBean.SectionBean bean : data.detail.sections) {
                    desc.append(bean.desc.text);
                }
                fragments.add(WebViewFragment.newInstance(desc.toString()));
                String videoName = "";
                // The chapter menu receives the first record's video name, or an empty string when
                // there are no records.
                if (data.record !=null && data.record.size()>0){
                    videoName = data.record.get(0).video_name;
                }
                fragments.add(MuemFragment.newInstance(data.detail.videos, data._id, data.title1, data.thumb,
                        videoName));
                break;
        }

        // Builds one item_tab view per title. Each click listener captures the index i, which is
        // why the order of tabList must match fragments.
        for (int i = 0; i < tabList.size(); i++) {
            String title = tabList.get(i);
            final View view = View.inflate(ContextProvider.get(), R.layout.item_tab, null);
            TextView tv_tab = view.findViewById(R.id.tv_tab);
            tv_tab.setText(title);
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectContent(finalI);
                }
            });
            TabViewItems tabViewItem = new TabViewItems();
            tabViewItem.tv = tv_tab;
            tabViewItem.line = view.findViewById(R.id.bottom_line);
            tabViewItems.add(tabViewItem);

            linearLayout.addView(view, horizontalMargin, ViewGroup.LayoutParams.MATCH_PARENT);

        }


        // Restores data.selectedTabIndex when it lies within range, otherwise selects the first
        // tab; for example, with 3 tabs an index of 3 falls back to 0.
        if (tabList.size() - 1 >= data.selectedTabIndex) {
            onSelectContent(data.selectedTabIndex);
        } else {
            onSelectContent(0);
        }
        // Stage 40 plays the chosen chapter video; every other stage plays data.liveUrl.
        if (stage == 40) {
            url = data.detail.videos.get(currentVideoIndex).url;
        } else {
            url = data.liveUrl;
        }
        if (stage == 10 || stage == 30){
            share.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);

        }else {
            share.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
        }
        if (stage == 20 || stage == 10){
            layout_watch.setVisibility(View.VISIBLE); //正在观看
            watchNum.setText(data.readCount+"");

        }else {
            layout_watch.setVisibility(View.GONE);
        }

        // Added before the collection tabs, so adding the first tab already fires onTabSelected.
        // On a tab change, the position picks the matching day's child list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
                textView.setTextColor(getResources().getColor(R.color.white));
                if (liveCollectionAdapter != null)
                    liveCollectionAdapter.setList(data.detail.collections.get(tab.getPosition()).child);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                textView.setTextColor(getResources().getColor(R.color.color_848484));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (data.detail.collections == null || data.detail.collections.size() == 0) {
            layout_collections.setVisibility(View.GONE);
        } else {
            layout_collections.setVisibility(View.VISIBLE);

            // Index of the first collection marked selected, or -1 while none has been found.
            int index = -1;
            for (int i = 0; i < data.detail.collections.size(); i++) {
                ContentBean.CollectionBean collectionBean = data.detail.collections.get(i);
                TabLayout.Tab tab = tabLayout.newTab();

                TextView textView = (TextView) View.inflate(getContext(), R.layout.layout_tab_tv, null);
                tab.setCustomView(textView);
                // Only the first item with selected == 1 gets the selected style; later marked
                // items get the plain style.
                if (collectionBean.selected == 1 && index == -1) {
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    index = i;
                } else {
                    textView.setBackgroundColor(getResources().getColor(R.color.white));
                    textView.setTextColor(getResources().getColor(R.color.color_848484));
                }
                textView.setText(collectionBean.dayStr);

                tab.setTag(i);
                tabLayout.addTab(tab);
            }
            // With no marked item the first tab is used, so index is never -1 after this point.
            if (index == -1)
                index = 0;
            if (liveCollectionAdapter == null) {
                liveCollectionAdapter = new LiveCollectionAdapter(collectionChildBeans);
                live_collection_rc.setLayoutManager(
                        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                live_collection_rc.setAdapter(liveCollectionAdapter);
                // Asks MsgDetailActivity to reload the page with the tapped child's detail; under
                // any other host activity the tap does nothing.
                liveCollectionAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MsgDetailActivity) {
                            MsgDetailActivity activity1 = (MsgDetailActivity) activity;
                            activity1.refreshPage(((ContentBean.CollectionChildBean)adapter.getData().get(position)).detail);
                        }
                    }
                });

            }
            im_live_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (live_collection_rc.getVisibility() == View.GONE) {
                        live_collection_rc.setVisibility(View.VISIBLE);
                        im_live_expand.setImageResource(R.drawable.ic_close_up);
                    } else {
                        live_collection_rc.setVisibility(View.GONE);
                        im_live_expand.setImageResource(R.drawable.ic_expand);
                    }
                }
            });

            if (index !=-1){
                // On the first build the adapter did not exist while tabs were being added, so the
                // listener could not fill the list. The list is therefore set here directly, and
                // reselecting an already selected tab only fires onTabReselected, which is empty.
                tabLayout.selectTab(tabLayout.getTabAt(index));
                if (liveCollectionAdapter != null)
                    liveCollectionAdapter.setList(data.detail.collections.get(index).child);
            }
            // The strip always starts expanded, with the collapse icon, whichever tab was chosen.
            live_collection_rc.setVisibility(View.VISIBLE);
            im_live_expand.setImageResource(R.drawable.ic_close_up);
        }

        if (data.videoInfos == null || data.videoInfos.size() == 0) {
            layout_video_info.setVisibility(View.GONE);
        } else {
            layout_video_info.setVisibility(View.VISIBLE);
            for (ContentBean.VideoInfoBean bean : data.videoInfos) {
                View view = View.inflate(getActivity(), R.layout.item_video_info, null);
                ImageView imageView = view.findViewById(R.id.im_rc);
                Glide.with(this).load(bean.icon).into(imageView);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each icon opens its own link through RouterUtils; the captured bean is
                        // the one from that loop pass.
                        RouterUtils.RouterLink(bean.link,"");
                    }
                });
                layout_video_info.addView(view);
            }
        }

    }


    /**
     * Switches the content area to tab i: it restyles the old and new tab views, then shows the
     * fragment tagged i or adds it on first visit. Selecting the tab that is already current
     * returns at once.
     */
    private void onSelectContent(int i) {
        if (currentSelected == i)
            return;
        Fragment lastFragment = null;
        if (currentSelected != -1) {
            tabViewItems.get(currentSelected).tv.setTextColor(Color.parseColor("#848484"));
            tabViewItems.get(currentSelected).tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabViewItems.get(currentSelected).line.setVisibility(View.GONE);
            lastFragment = fragments.get(currentSelected);

        }
        tabViewItems.get(i).tv.setTextColor(Color.parseColor("#000000"));
        tabViewItems.get(i).tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabViewItems.get(i).line.setVisibility(View.VISIBLE);

        this.currentSelected = i;
        // A fragment already present under tag i is shown while the previous one is hidden, in one
        // transaction. Otherwise the previous one is hidden and the new fragment is added into
        // content_layout with tag i, so later visits find it.
        if (getChildFragmentManager().findFragmentByTag(currentSelected + "") != null && lastFragment != null) {
            getChildFragmentManager().beginTransaction().hide(lastFragment).show(fragments.get(currentSelected)).commit();
        } else {
            if (getChildFragmentManager().findFragmentByTag(currentSelected + "") == null && lastFragment != null) {
                getChildFragmentManager().beginTransaction().hide(lastFragment).commit();
            }
            getChildFragmentManager().beginTransaction().add(R.id.content_layout, fragments.get(currentSelected), currentSelected + "").commit();
        }
    }

    /**
     * EventBus handler, run on the main thread, that switches to another video. An event with the
     * current url is ignored, and the record state is reset so progress posts open a new record
     * for the new video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playVideo(PlayVideoBean bean) {
        if (bean.url.equals(url))
            return;

        int currentState = videoPlayer.getCurrentState();
        this.currentVideoIndex = bean.position;
        isLocalVideo = isLocalVideo(bean.url);
        lastRecord = 0;
        mRecordId = "";
        // For a finished download, url becomes the local file path and the Wi-Fi tip is turned
        // off; otherwise the remote address is used and the tip stays on.
        if (isLocalVideo(bean.url)) {
            url = getEntity(bean.url).getFilePath();
        } else {
            url = bean.url;
        }
        if (isLocalVideo) {
            videoPlayer.setNeedShowWifiTip(false);
        } else {
            videoPlayer.setNeedShowWifiTip(true);
        }
        // While playing or paused, the player swaps the source in place, starts at the event's
        // record_position and skips the seek tip. In any other state initPlayer rebuilds the
        // player, which reads the locally stored position for the new currentVideoIndex.
        if (currentState == GSYVideoPlayer.CURRENT_STATE_PLAYING || currentState == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            videoPlayer.setRecord(bean.record_position);
            videoPlayer.resolveStartChange(url);
            hasShowTips = true;
        } else {
            hasShowTips = false;
            initPlayer();
        }

    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        // Plain lookups fill the untagged fields; ButterKnife.bind then fills the @BindView
        // fields. All of them must be set before onViewCreated calls initLayout.
        View inflate = inflater.inflate(R.layout.fragment_video_detail, container, false);
        videoPlayer = inflate.findViewById(R.id.video_player);
        linearLayout = inflate.findViewById(R.id.tab_linear);
        signUp_layout = inflate.findViewById(R.id.sign_up_bar);
        title1 = inflate.findViewById(R.id.title1);
        times = inflate.findViewById(R.id.times);
        title_start_time = inflate.findViewById(R.id.start_time);
        layout_timer = inflate.findViewById(R.id.layout_timer);
        layout_sign = inflate.findViewById(R.id.layout_sign);
        tv_sign_up = inflate.findViewById(R.id.tv_sign_up);
        num_sing_up = inflate.findViewById(R.id.tv_sign_up_nums);
        layout_title = inflate.findViewById(R.id.layout_content_title);
        video_container = inflate.findViewById(R.id.video_container);

        day = inflate.findViewById(R.id.day);
        hour = inflate.findViewById(R.id.hour);
        minute = inflate.findViewById(R.id.minute);
        seconds = inflate.findViewById(R.id.secounds);

        share = inflate.findViewById(R.id.share_detail);
        back = inflate.findViewById(R.id.back_detail);

        layout_watch = inflate.findViewById(R.id.layout_watch);
        watchNum = inflate.findViewById(R.id.watch_num_detail);

        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * With null data it shows a toast and returns before registering, so no layout or player is
     * built. Otherwise the order matters: register for events and downloads, then initLayout sets
     * stage and url, then initPlayer uses them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (data == null) {
            ToastUtils.show("数据为空");
            return;
        }
        EventBus.getDefault().register(this);
        Aria.download(this).register();
        initLayout();
        initPlayer();
    }


    /**
     * Runs on a ChatMessageBean event. It joins the chat room named by data._id, ignoring the
     * outcome, and installs a process-wide receive listener that onDestroyView clears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinChatRoom(ChatMessageBean bean) { //进入聊天室
        RongIM.getInstance().joinChatRoom(data._id, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // Only text messages with an extra are handled and reported as consumed (true); all others
        // return false.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                if (message == null || message.getContent() == null || !(message.getContent() instanceof TextMessage)
                        || ((TextMessage) message.getContent()).getExtra() == null) {
                    return false;
                } else {

                    // The extra is handed from the callback's thread to the main thread before
                    // configReceive touches views.
                    Observable.just(((TextMessage) message.getContent()).getExtra())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String value) {
                                    configReceive(value);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                    return true;
                }
            }
        });
    }

    /**
     * Parses the extra once as ChatMessageBean to read its type, and again as a comment bean for
     * comment events. Types not listed are ignored; a null type would throw NullPointerException
     * from the string switch.
     */
    private void configReceive(String value) {
        ChatMessageBean messageBean = new Gson().fromJson(value, ChatMessageBean.class);
        switch (messageBean.type) {
            case "SYS_ADD_COMMENT"://添加评论
                CommentBean.DocsBean docsBean = new Gson().fromJson(value, CommentBean.DocsBean.class);
                commentFragment.addNewCommentInLiving(docsBean);
                break;
            case "SYS_ADD_COMMENT_TOP"://置顶评论
                CommentBean.DocsBean docsBean1 = new Gson().fromJson(value, CommentBean.DocsBean.class);
                commentFragment.topLivingComment(docsBean1);
                break;
            case "SYS_ADD_COMMENT_DELETE"://删除评论
                CommentBean.DocsBean docsBean2 = new Gson().fromJson(value, CommentBean.DocsBean.class);
                commentFragment.deleteLivingComment(docsBean2);
                break;
            case "SYS_LIKED_COMMENT": //点赞
                commentFragment.updateLikeComment(messageBean);
                break;
            case "SYS_SET_STREAM":
                // Streaming changes apply only at stage 20. The player is told first, then data
                // keeps the new flag.
                if (data.detail.stage == 20) {
                    onStreamingChanged(messageBean.streaming);
                    data.detail.streaming = messageBean.streaming;
                }
                break;

            case "SYS_SET_LIVE_OUTLINETEXT":
                //刷新提醒语
                if (videoPlayer != null) {
                    // An empty text falls back to a default stand-by message.
                    videoPlayer.setErrorText(TextUtils.isEmpty(messageBean.text) ? "稍事休息，别走开，马上回来" : messageBean.text);
                }
                break;
            case "SYS_SET_LIVE_STATUS":
                // When the stage differs, the whole page is reloaded through the activity rather
                // than this layout being updated in place.
                if (data.detail.stage != messageBean.stage) {
                    refreshLayout();
                }
                break;

            case "SYS_SET_READ_NUM":
                // The player always gets the new count; the count under the title changes only
                // while that row is visible.
                videoPlayer.setWatchNum(messageBean.num);
                if (layout_watch.getVisibility() == View.VISIBLE)
                    watchNum.setText(messageBean.num+"");
                break;
        }

    }

    /**
     * Only MsgDetailActivity can reload the data; under any other host this does nothing.
     */
    private void refreshLayout() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MsgDetailActivity) {
            MsgDetailActivity activity1 = (MsgDetailActivity) activity;
            activity1.requestData();
        }
    }

    private void onStreamingChanged(boolean isStreaming) {
        videoPlayer.onStreamChanged(isStreaming);
    }

    /**
     * Undoes what onViewCreated and joinChatRoom set up: it leaves the room, clears the global
     * listener, stops the countdown and unregisters from EventBus and Aria. The player is released
     * only if it reached onPrepared.
     */
    @Override
    public void onDestroyView() {
        quitChatRomm();
        RongIM.setOnReceiveMessageListener(null);
        if (countDownDisposable != null) countDownDisposable.dispose();
        EventBus.getDefault().unregister(this);
        if (isPlay) {
            videoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        Aria.download(this).unRegister();
        super.onDestroyView();
    }

    // Called through VideoDetailFragment$$DownloadListenerProxy when a download finishes
    public void onTaskComplete(DownloadTask task) {

        // Only a cache popup that is still on screen is refreshed.
        if (cacheListPop != null && cacheListPop.isShowing()) {
            cacheListPop.refreshView();
        }


    }


    private void quitChatRomm() {
        RongIM.getInstance().quitChatRoom(data._id, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }


    /**
     * Builds the download key from scheme, authority and path, leaving out query and fragment, so
     * a url that differs only by an appended query maps to the same entry. Returns true only for
     * an entry marked complete.
     */
    private boolean isLocalVideo(String url) {
        Uri uri = Uri.parse(url);
        String key = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath();
        DownloadEntity entity = Aria.download(this)
                .getFirstDownloadEntity(key);//安全获取保存在数据库里的数据
        return entity != null && entity.isComplete();
    }

    /**
     * Same key as isLocalVideo, but returns the entry itself, which may be null. Callers use it
     * only after isLocalVideo returned true.
     */
    private DownloadEntity getEntity(String url) {
        Uri uri = Uri.parse(url);
        String key = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath();
        DownloadEntity entity = Aria.download(this)
                .getFirstDownloadEntity(key);//安全获取保存在数据库里的数据
        return entity;

    }

    /**
     * Configures the player from data, stage, url and currentVideoIndex, and wires its state,
     * progress, fullscreen, lock and button listeners. It is called from onViewCreated, from
     * playVideo and from the stage-20 tap; each call replaces orientationUtils and the listeners.
     */
    private void initPlayer() {

        // Sets the player backend globally before the builder below creates playback.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);

        videoPlayer.setLanguageConfig(data.language, data.streamUrl);
        videoPlayer.stage = stage;

        if (!TextUtils.isEmpty(data.cutoffText)) {
            videoPlayer.setCutoffText(data.cutoffText);
        }
        // At stage 20 a tap restarts the stream in place while playing or paused, or rebuilds the
        // player in any other state.
        if (stage == 20) {
            videoPlayer.getRefreshVideo().setVisibility(View.VISIBLE);
            videoPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentState = videoPlayer.getCurrentState();
                    if (currentState == GSYVideoPlayer.CURRENT_STATE_PLAYING || currentState == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
                        videoPlayer.resolveStartChange(url);
                    } else {
                        initPlayer();
                    }

                }
            });
        } else
            videoPlayer.getRefreshVideo().setVisibility(View.GONE);

        // The assignment keeps the isLocalVideo field up to date, and for a finished download url
        // becomes the local file path; a url that playVideo already made local keeps the flag.
        if (!isLocalVideo && (isLocalVideo = isLocalVideo(url))) {
            url = getEntity(url).getFilePath();
        }
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(data.thumb).into(imageView);
        // Seek target in milliseconds, taken from the seconds stored locally for the current
        // stage-40 video. For example, a stored 125 gives 125000. A stored 0, or any other stage,
        // gives -1, which the state listener treats as no seek.
        long finalSeekStartMs;
        if (stage == 40
                && ShareUtils.getValue(ContextProvider.get(), data.detail.videos.get(currentVideoIndex).name, 0L) != 0L) {
            finalSeekStartMs = ShareUtils.getValue(ContextProvider.get(), data.detail.videos.get(currentVideoIndex).name, 0L) * 1000L;
        } else
            finalSeekStartMs = -1;
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setSeekOnStart(finalSeekStartMs)
                .setVideoTitle(data.title1)
                .setCacheWithPlay(false)
                .setEnlargeImageRes(R.drawable.ic_full_screen)
                .setGSYStateUiListener(new GSYStateUiListener() {
                    @Override
                    public void onStateChanged(int state) {
                        // The resume tip shows once per build, on the first playing state, and
                        // only when a seek target exists; for example, 125000 ms shows
                        // secToTime(125).
                        if (state == GSYVideoPlayer.CURRENT_STATE_PLAYING && !hasShowTips) {
                            if (finalSeekStartMs != -1) {
                                String time = TimeUtils.secToTime((int) (finalSeekStartMs / 1000));
                                videoPlayer.showSeekTips(time);
                                hasShowTips = true;
                            }
                        }
                        if (state == GSYVideoPlayer.CURRENT_STATE_PLAYING){ //当视频正在播放时，将正在观看隐藏
                            layout_watch.setVisibility(View.GONE);
                        }
                        if (state == GSYVideoPlayer.CURRENT_STATE_PAUSE) { //暂停后将其重置
                            lastRecord = 0;
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        Log.d("videoplayer", "四个参数：" + progress + "&" + secProgress + "&" + currentPosition + "&" + duration);
                        // The record body is built on every callback but posted only when 5
                        // seconds have passed since lastRecord. time_position is in whole seconds,
                        // so 12345 ms becomes 12.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("stage", stage);
                        jsonObject.addProperty("content", data._id);
                        jsonObject.addProperty("time_position", currentPosition / 1000);
                        jsonObject.addProperty("time_range", 5);
                        String videoName = "";
                        if (stage == 40) {
                            videoName = data.detail.videos.get(currentVideoIndex).name;
                        } else {
                            videoName = data.detail.name;
                        }
                        jsonObject.addProperty("video_name", videoName);
                        jsonObject.addProperty("id", mRecordId);
                        // live_type is 1 for stage 20 and 2 for every other stage.
                        jsonObject.addProperty("live_type", stage == 20 ? 1 : 2);

                        if (System.currentTimeMillis() - lastRecord >= 5000) {
                            lastRecord = System.currentTimeMillis();
                            // Saves locally the same seconds that initPlayer later reads for
                            // seek-on-start, keyed by the video name sent to the server.
                            ShareUtils.putValue(ContextProvider.get(), videoName, currentPosition / 1000);
                            // Takes a copy of url, so a reply that arrives after playVideo has
                            // switched videos does not attach the old record id to the new video.
                            final String recordUrl = url;
                            RetrofitUtils.getApiUrl()
                                    .postVideoRecord(RequestBody.create(jsonObject.toString(),
                                            MediaType.parse("application/json; charset=utf-8")))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseResponse<RecordBean>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(BaseResponse<RecordBean> response) {
                                            // Only the first reply for the current video sets
                                            // mRecordId; later posts send that id.
                                            if (TextUtils.isEmpty(mRecordId) && TextUtils.equals(recordUrl, url))
                                                mRecordId = response.data.id;
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Rotation is enabled only once the video is prepared, and isPlay lets
                        // onDestroyView release the player and onConfigurationChanged rotate it.
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                        videoPlayer.getTitleTextView().setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // The fullscreen player is a separate view, so the title, watch count,
                        // stage and button visibility are copied onto it on each entry.
                        MyCustomVideoView gsyVideoPlayer = (MyCustomVideoView) videoPlayer.getFullWindowPlayer();
                        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
                        gsyVideoPlayer.setWatchNum(data.readCount);
                        gsyVideoPlayer.getShareBt().setVisibility(View.GONE);
                        gsyVideoPlayer.getDownloadBt().setVisibility(View.GONE);

                        gsyVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                        gsyVideoPlayer.getTitleTextView().setText(data.title1);
                        gsyVideoPlayer.stage = data.detail.stage;

                        if (stage == 40) {
                            gsyVideoPlayer.getVideo_speed().setVisibility(View.VISIBLE);
                            gsyVideoPlayer.getVideo_type().setVisibility(View.VISIBLE);
                            gsyVideoPlayer.changeWatchVisible(false);
                            // The type label reads as local for a downloaded file and as high
                            // definition otherwise.
                            if (isLocalVideo) {
                                gsyVideoPlayer.getVideo_type().setText("本地");
                            } else
                                gsyVideoPlayer.getVideo_type().setText("高清");
                        } else {
                            gsyVideoPlayer.getVideo_speed().setVisibility(View.GONE);
                            gsyVideoPlayer.getVideo_type().setVisibility(View.GONE);
                            gsyVideoPlayer.changeWatchVisible(true);
                        }
                        // Stage 20 hides the progress bar in fullscreen, matching the setting on
                        // the inline player below.
                        if (stage == 20)
                            gsyVideoPlayer.setProgressVisible(false);
                        else
                            gsyVideoPlayer.setProgressVisible(true);
                    }

                    @Override
                    public void onClickStartIcon(String s, Object... objects) {
                        super.onClickStartIcon(s, objects);
                        layout_watch.setVisibility(View.GONE);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking the screen turns automatic rotation off, and unlocking turns it
                        // back on.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(videoPlayer);

        if (isLocalVideo) {
            videoPlayer.setNeedShowWifiTip(false);
        } else {
            videoPlayer.setNeedShowWifiTip(true);
        }

        if (stage == 20) {
            videoPlayer.setProgressVisible(false);
        } else {
            videoPlayer.setProgressVisible(true);
        }
        if (stage == 40) {
            // At stage 40 the player calls back here with a check string to show the role
            // verification dialog.
            videoPlayer.roleCheck = this::showRoleVerifyDialog;
        }

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation change comes before the fullscreen switch; existing comment
                // explains the two flags.
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(getActivity(), true, true);
            }
        });
        if (data.detail.stage == 40) {
            videoPlayer.getDownloadBt().setVisibility(View.VISIBLE);
            videoPlayer.getDownloadBt().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //点击缓存视频
                    // A new popup is built on every click; the field keeps the latest one so
                    // onTaskComplete and onResume can refresh it.
                    cacheListPop = new CacheListPop(getActivity(), data._id, data.detail.videos, data.title1, data.thumb);
                    cacheListPop.setPopupGravity(Gravity.BOTTOM);
                    cacheListPop.setOutSideDismiss(true);
                    cacheListPop.showPopupWindow();
                }
            });
        } else {
            videoPlayer.getDownloadBt().setVisibility(View.GONE);
        }
        videoPlayer.getShareBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stage 10 shares nothing from the player; initLayout also hides this button when
                // a start time exists.
                if (stage == 10) return;
                RetrofitUtils.getApiUrl().getShareInfo(data._id, "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse<ShareBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse<ShareBean> response) {
                                // Ignores the reply while an earlier share's image load is still
                                // running; shareDisposable is set in onSubscribe of the inner
                                // chain.
                                if (shareDisposable != null && !shareDisposable.isDisposed()) {
                                    return;
                                }

                                Observable.just(response.data)
                                        .map(new Function<ShareBean, ShareBean>() {
                                            @Override
                                            public ShareBean apply(ShareBean mShareBean) throws Exception {


                                                // Loads the image bytes on the io thread, because
                                                // map runs after subscribeOn(io); the popup is shown
                                                // afterwards on the main thread.
                                                mShareBean.thumb = ApplicationUtil.GetLocalOrNetByteArr(mShareBean.imageUrl);

                                                return mShareBean;
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<ShareBean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                shareDisposable = d;

                                            }

                                            @Override
                                            public void onNext(ShareBean value) {
                                                SharePop sharePop = new SharePop(getActivity(), value);
                                                sharePop.setPopupGravity(Gravity.BOTTOM);
                                                sharePop.setOutSideDismiss(true);
                                                sharePop.showPopupWindow();
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });


            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request and popup as the player's share button, but with no stage check.
                // Its inner chain leaves shareDisposable unset, so its own loads do not hold back
                // later shares.
                RetrofitUtils.getApiUrl().getShareInfo(data._id, "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse<ShareBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse<ShareBean> response) {
                                if (shareDisposable != null && !shareDisposable.isDisposed()) {
                                    return;
                                }

                                Observable.just(response.data)
                                        .map(new Function<ShareBean, ShareBean>() {
                                            @Override
                                            public ShareBean apply(ShareBean mShareBean) throws Exception {


                                                mShareBean.thumb = ApplicationUtil.GetLocalOrNetByteArr(mShareBean.imageUrl);

                                                return mShareBean;
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<ShareBean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(ShareBean value) {
                                                SharePop sharePop = new SharePop(getActivity(), value);
                                                sharePop.setPopupGravity(Gravity.BOTTOM);
                                                sharePop.setOutSideDismiss(true);
                                                sharePop.showPopupWindow();
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The initial watch count comes from readCount; SYS_SET_READ_NUM messages update it later.
        videoPlayer.setWatchNum(data.readCount);
        if (stage == 30) {
            // Stage 30 puts the player into its ended-stream state at once.
            videoPlayer.onStreamEnd();
        }

        if (stage == 10)
            videoPlayer.getStartButton().setVisibility(View.GONE);
        if (stage == 20) {
            videoPlayer.getStartButton().setVisibility(View.VISIBLE);
            // Stage 20 shows the start button and applies the current streaming flag from data.
            videoPlayer.onStreamChanged(data.detail.streaming);
        }


    }

    private void showRoleVerifyDialog(String checkString) {
        AppUtils.showRoleVerifyDialog(getActivity(), checkString);
    }

    /**
     * Text and underline views of one content tab, restyled by onSelectContent.
     */
    class TabViewItems {
        TextView tv;
        View line;
    }

    /**
     * Pauses playback unless background play is enabled. For stage 20 it stops the minute timer
     * and stores the count with today's date, which onCreate compares to decide whether to
     * continue the count.
     */
    @Override
    public void onPause() {

        if (!ShareUtils.getIsPlayInBackground()) //不后台播放
            videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();

        //暂停后停止计时器

        if (data != null && data.detail.stage == 20) {
            TimerHandler.removeCallbacks(myTimerRun);
            //同时记录计时时长
            LoginUtils.setViewingTime(String.valueOf(viewingTime));
            LoginUtils.setLocalTime(TimeUtils.getCurrentTimeYMD());
        }
    }


    @Override
    public void onResume() {
        if (!ShareUtils.getIsPlayInBackground()) //不后台播放
            videoPlayer.getCurrentPlayer().onVideoResume(true);
        super.onResume();
        isPause = false;
        if (data != null && data.detail.stage == 20) {
            // Removing before posting keeps at most one tick queued, even after onCreate already
            // posted one or after repeated resumes.
            TimerHandler.removeCallbacks(myTimerRun);
            TimerHandler.postDelayed(myTimerRun, 60 * 1000);
        }
        if (cacheListPop != null && cacheListPop.isShowing()) {
            // Refreshes the cache popup in case downloads changed while the screen was paused.
            cacheListPop.refreshView();
        }
    }




    private Handler TimerHandler; //计时器
    /**
     * Minutes watched today and not yet turned into a 30-minute request, persisted through
     * LoginUtils.
     */
    private int viewingTime; //每次观看时长
    private Runnable myTimerRun;  //计时方法

    /**
     * Rotation changes the player's layout only after playback is prepared and while not paused.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            videoPlayer.onConfigurationChanged(getActivity(), newConfig, orientationUtils, true, true);
        }
    }


}
