/*
 * Extends the GSY standard video player with a custom layout that adds a speed picker, a language
 * and quality picker, a watch count, share and download buttons, stream-state overlays and a
 * viewing limit for the "vistor" role. Switching quality runs through resolveStartChange: the
 * current position is saved with setRecord, a temporary manager prepares the new URL, onPrepared
 * starts it and seeks, and onSeekComplete makes it the global manager, hands over listeners and
 * surface, then releases the old player. The fields times and stage are shared by the progress
 * callbacks, clickStartIcon and the UI-state overrides, which together decide whether playback may
 * go on and which of share, download and settings are shown. Callers set stage, roleCheck and
 * cutoffText, and report stream status through onStreamChanged and onStreamEnd.
 */
package com.dorbevan.android.yunpay.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MyCustomVideoView extends StandardGSYVideoPlayer {
    /**
     * Playback position in milliseconds, checked against the ten-minute visitor limit in
     * clickStartIcon. It is set to 100 in init, recomputed from the seek bar in onProgressChanged
     * and fixed at the stop point by setProgressAndTime.
     */
    public  int times;
    /**
     * Content stage set by the caller. 40 turns on the visitor limit and shows download and
     * settings, 10 hides share, download and settings in the normal state, and other values apply
     * neither rule.
     */
    public int stage;
    private ImageView refreshVideo;
    private ImageView downloadBt,shareBt;
    private TextView watch_num,stream_error,stream_end,video_type,video_speed,seek_tips;
    private RelativeLayout layout_language;
    private ImageView more_setting,bt_config_close,watch_icon;
    private TextView tv_stream,tv_language;
    private TagFlowLayout stream_flow,language_flow;
    /**
     * Temporary manager that exists only while a source switch is pending: created in
     * resolveStartChange, made global in onSeekComplete and then cleared, or released on error or
     * completion.
     */
    private GSYVideoManager gsyVideoManager;
    /**
     * Target URL of the pending switch, kept apart from mUrl until the switch is applied.
     */
    private String mChangeUrl;
    /**
     * Becomes false after onStreamChanged(false); while false, clickStartIcon re-applies the
     * stream error UI instead of starting playback.
     */
    public boolean streaming=true;
    /**
     * Host activity found by scanForActivity in init. It owns the role verification dialog and is
     * null when the context chain holds no activity.
     */
    protected Activity mActivity;

    /**
     * Callback for the visitor limit; when set, clickStartIcon reports the blocked role here
     * instead of opening its own dialog.
     */
    public interface RoleCheck{
        void onRoleCheckFail(String role);
    }

    /**
     * Null by default, which makes clickStartIcon fall back to AppUtils.showRoleVerifyDialog.
     */
    public RoleCheck roleCheck;
    public MyCustomVideoView(Context context) {
        super(context);
    }
    public MyCustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
    @Override
    public int getLayoutId() {
        // Supplies the custom layout; every id looked up in init must exist in it.
        return R.layout.layout_myvideo_custom;
    }
    @Override
    protected void init(Context context) {
        // The base player is set up first, and the custom views are then read from the layout
        // returned by getLayoutId.
        super.init(context);
        refreshVideo=findViewById(R.id.im_refresh_stream);
        more_setting=findViewById(R.id.more_setting);
        layout_language=findViewById(R.id.layout_language);
        bt_config_close=findViewById(R.id.bt_config_close);
        tv_stream=findViewById(R.id.tv_stream);
        tv_language=findViewById(R.id.tv_language);
        stream_flow=findViewById(R.id.stream_flow);
        language_flow=findViewById(R.id.language_flow);
        stream_error=findViewById(R.id.stream_error);
        watch_num=findViewById(R.id.watch_num);
        downloadBt=findViewById(R.id.download);
        shareBt=findViewById(R.id.share);
        stream_end=findViewById(R.id.stream_end);
        video_type=findViewById(R.id.video_type);
        video_speed=findViewById(R.id.video_speed);
        watch_icon=findViewById(R.id.watch_icon);
        layout_radio=findViewById(R.id.layout_speed_radio);
        seek_tips=findViewById(R.id.seek_tips);
        // Must follow the layout_radio lookup, because initLayoutRadio reads that view's children.
        initLayoutRadio();
        // Starts far below the ten-minute limit, so a visitor's first start click is allowed.
        times=100;
        getTitleTextView().setVisibility(GONE);
        video_speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only opens the speed panel; it closes when the panel's left view is tapped
                // or a speed is picked.
                if(layout_radio.getVisibility()==GONE){
                    layout_radio.setVisibility(VISIBLE);
                }
            }

        });

        bt_config_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_language.setVisibility(GONE);
            }
        });

        more_setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_language.setVisibility(VISIBLE);
            }
        });

        //刷新播放单元
        refreshVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while a temporary switch manager exists, restarting it if it is not
                // playing; with no pending switch the tap does nothing.
                if(gsyVideoManager!=null){
                    if(!gsyVideoManager.isPlaying()){
                        gsyVideoManager.start();
                    }
                }
            }
        });
        // Resolved here so mActivity is ready when clickStartIcon needs it for the role dialog.
        mActivity = scanForActivity(getContext());
    }

    /**
     * Follows the ContextWrapper chain through getBaseContext until it reaches an Activity. It
     * returns null for a null context, or when the chain ends in a context that is neither an
     * Activity nor a wrapper.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public ImageView getRefreshVideo() {
        return refreshVideo;
    }

    /**
     * Once non-empty, this text takes priority: onStreamChanged shows it on the error view, and
     * setErrorText stops replacing the error text.
     */
    public void setCutoffText(String cutoffText) {
        this.cutoffText = cutoffText;
    }

    private View layout_radio;
    private String cutoffText;
    /**
     * Index into speeds and into right_view's children. 3 is the 1.0f entry, so normal speed is
     * the starting selection.
     */
    private int currentSpeedPosition=3;
    /**
     * Wires the speed panel: the left view dismisses it, and each row of right_view applies the
     * speed at the same index.
     */
    private void initLayoutRadio(){
        layout_radio.findViewById(R.id.left_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_radio.setVisibility(GONE);
            }
        });
        // Ordered to match right_view's children by position; right_view must have no more than
        // six children, or a click indexes past this array.
        final float[] speeds={2.0f,1.5f,1.25f,1.0f,0.75f,0.5f};
        final LinearLayout right=layout_radio.findViewById(R.id.right_view);
        for (int i=0;i<right.getChildCount();i++){
            final  int index=i;
            TextView child=(TextView) right.getChildAt(i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(currentSpeedPosition == index)
                    {
                        return;
                    }
                    // Applies the speed, resets the old row's color, highlights the new row, then
                    // stores the index so the next click can reset it. Example: from index 3
                    // (1.0f), tapping the first row sets 2.0f, recolors rows 3 and 0, and stores
                    // 0.
                    setSpeed(speeds[index]);
                    ((TextView) right.getChildAt(currentSpeedPosition)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) right.getChildAt(index)).setTextColor(Color.parseColor("#7264BB"));
                    currentSpeedPosition=index;
                    layout_radio.setVisibility(GONE);
                }
            });
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
        // Converts the seek bar's percentage into milliseconds. Example: progress 50 on a
        // 1,200,000 ms video gives 600,000, exactly the visitor limit.
        times=seekBar.getProgress()*getDuration()/100;
        System.out.print(times);
    }

    /**
     * Has no effect once cutoffText is set, so the cutoff message set through onStreamChanged is
     * not replaced.
     */
    public void setErrorText(String text){
        if(TextUtils.isEmpty(cutoffText)) {
            stream_error.setText(text);
        }
    }

    /**
     * Builds the settings panel in one of two modes. With a non-empty language list, each language
     * tag carries its own quality map and rebuilds the quality tags when tapped. Otherwise the
     * flat streamMap drives the quality tags directly. A null or empty map in the second mode
     * hides the quality section.
     */
    public void setLanguageConfig(final List<ContentBean.LanguageBean> language, final Map<String,String> streamMap){
        if(language!=null&&language.size()>0){
            tv_language.setVisibility(VISIBLE);
            language_flow.setVisibility(VISIBLE);
            language_flow.setAdapter(new TagAdapter<ContentBean.LanguageBean>(language) {
                @Override
                public View getView(FlowLayout parent, int position, ContentBean.LanguageBean o) {
                    View view=View.inflate(parent.getContext(),R.layout.item_video_setting,null);
                    TextView content=view.findViewById(R.id.tv_item);
                    content.setText(o.name);
                    return view;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    TextView content=view.findViewById(R.id.tv_item);
                    content.setTextColor(view.getContext().getResources().getColor(R.color.color_7061cb));
                    content.setBackground(view.getContext().getResources().getDrawable(R.drawable.bg_item_video_sel));
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    TextView content=view.findViewById(R.id.tv_item);
                    content.setTextColor(view.getContext().getResources().getColor(R.color.white));
                    content.setBackground(view.getContext().getResources().getDrawable(R.drawable.bg_item_video_nol));
                }
            });

            language_flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A language with no play map is ignored, but the tap is still reported as
                    // handled.
                    if(language.get(position).play!=null) {
                        final Map<String,String> playMap=language.get(position).play;
                        // The quality labels follow the play map's keySet order, and list is
                        // captured so a tag position maps back to its URL.
                        final List<String> list=new ArrayList<>(playMap.keySet());
                        stream_flow.setAdapter(new TagAdapter<String>(list) {
                            @Override
                            public View getView(FlowLayout parent, int position, String o) {
                                View view=View.inflate(parent.getContext(),R.layout.item_video_setting,null);
                                TextView content=view.findViewById(R.id.tv_item);
                                content.setText(o);
                                return view;
                            }

                            @Override
                            public void onSelected(int position, View view) {
                                super.onSelected(position, view);
                                TextView content=view.findViewById(R.id.tv_item);
                                content.setTextColor(view.getContext().getResources().getColor(R.color.color_7061cb));
                                content.setBackground(view.getContext().getResources().getDrawable(R.drawable.bg_item_video_sel));
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                super.unSelected(position, view);
                                TextView content=view.findViewById(R.id.tv_item);
                                content.setTextColor(view.getContext().getResources().getColor(R.color.white));
                                content.setBackground(view.getContext().getResources().getDrawable(R.drawable.bg_item_video_nol));
                            }
                        });

                        stream_flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // A switch happens only while isInPlayingState is true; otherwise
                                // the tap is consumed with no change.
                                if(isInPlayingState()){
                                    // The position is saved before the switch so onPrepared can
                                    // seek the new source to it.
                                    setRecord(getCurrentPositionWhenPlaying());
                                    resolveStartChange(playMap.get(list.get(position)));
                                    layout_language.setVisibility(GONE);
                                }
                                return true;
                            }
                        });
                    }
                    return true;
                }
            });
        }else{
            tv_language.setVisibility(GONE);
            language_flow.setVisibility(GONE);

            // Quality-only mode: with no languages, the language row is hidden and streamMap alone
            // decides whether the quality row is shown.
            if(streamMap!=null&&streamMap.size()!=0){
                tv_stream.setVisibility(VISIBLE);
                stream_flow.setVisibility(VISIBLE);
                // Captured so a tag position maps back to its URL in streamMap; the order follows
                // streamMap's keySet.
                final List<String> keys=new ArrayList<>(streamMap.keySet());
                stream_flow.setAdapter(new TagAdapter<String>(keys) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        View view=View.inflate(parent.getContext(),R.layout.item_video_setting,null);
                        TextView content=view.findViewById(R.id.tv_item);
                        content.setText(o);
                        return view;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        // The view's own selected flag stops an already selected tag from being
                        // styled twice; unSelected clears the flag again.
                        if(view.isSelected()){
                            return;
                        }else{
                            view.setSelected(true);
                        }
                        TextView content=view.findViewById(R.id.tv_item);
                        content.setTextColor(view.getContext().getResources().getColor(R.color.color_7061cb));
                        content.setText(keys.get(position));
                        content.setBackground(view.getContext().getResources().getDrawable(R.drawable.bg_item_video_sel));

                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                        view.setSelected(false);
                        TextView content=view.findViewById(R.id.tv_item);
                        content.setTextColor(view.getContext().getResources().getColor(R.color.white));
                        content.setText(keys.get(position));
                        content.setBackground(view.getContext().getResources().getDrawable(R.drawable.bg_item_video_nol));
                    }
                });

                stream_flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if(isInPlayingState()){
                            setRecord(getCurrentPositionWhenPlaying());
                            // Same switch path as in language mode: record the position, switch
                            // the URL, close the panel.
                            resolveStartChange(streamMap.get(keys.get(position)));
                            layout_language.setVisibility(GONE);
                        }
                        // The highlight moves to the tapped tag even when no switch was made.
                        stream_flow.getAdapter().setSelectedList(position);
                        return true;
                    }
                });
                // Pre-selects keys containing "720". Each match is passed to setSelectedList in
                // keySet order, and when no key matches, no tag starts selected.
                for (int i=0;i<keys.size();i++){
                    if(keys.get(i).contains("720")){
                        stream_flow.getAdapter().setSelectedList(i);
                    }
                }
            }else{
                tv_stream.setVisibility(GONE);
                stream_flow.setVisibility(GONE);
            }

        }
    }

    /**
     * Reflects whether the live stream is available. When it is down, the error view is shown
     * (with cutoffText if set), playback is paused or the thumbnail hidden, and the start button
     * is removed. When it is back, the error view is hidden, a paused video restarts, and the
     * start and fullscreen buttons return.
     */
    public void onStreamChanged(boolean isStreaming){
        streaming=isStreaming;
        if(!isStreaming){
            stream_error.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(cutoffText)) {
                stream_error.setText(cutoffText);
            }
            // Only a playing video is paused; in any other state the thumbnail is hidden instead.
            if(getCurrentState()== CURRENT_STATE_PLAYING){
                onVideoPause();
            }else{
                mThumbImageView.setVisibility(GONE);
            }

            getStartButton().setVisibility(GONE);

        }else {
            stream_error.setVisibility(GONE);
            // Only a paused video is restarted, through startPlayLogic; other states just get the
            // thumbnail back.
            if(getCurrentState()== CURRENT_STATE_PAUSE){
                startPlayLogic();
            }else{
                mThumbImageView.setVisibility(VISIBLE);
            }
            getStartButton().setVisibility(VISIBLE);
            getFullscreenButton().setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the end notice and removes the start button. No code shown here hides stream_end
     * again.
     */
    public void onStreamEnd(){
        stream_end.setVisibility(VISIBLE);
        getStartButton().setVisibility(GONE);
    }

    /**
     * Concatenation with an empty string turns the count into text, so 0 shows as "0".
     */
    public void setWatchNum(int num){
        watch_num.setText(num+"");
    }

    public ImageView getDownloadBt() {
        return downloadBt;
    }

    /**
     * INVISIBLE rather than GONE keeps the time labels and progress bar in the layout, so the
     * bottom row does not shift.
     */
    public void setProgressVisible(boolean visible){
        if(visible) {
            mCurrentTimeTextView.setVisibility(VISIBLE);
            mTotalTimeTextView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(VISIBLE);
        }else{
            mCurrentTimeTextView.setVisibility(INVISIBLE);
            mTotalTimeTextView.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(INVISIBLE);
        }
    }

    public ImageView getShareBt() {
        return shareBt;
    }

    public TextView getVideo_type() {
        return video_type;
    }

    public TextView getVideo_speed() {
        return video_speed;
    }

    /**
     * GONE removes the icon and count entirely, so neighbouring views can take their space.
     */
    public void changeWatchVisible(boolean visible){
        if(visible){
            watch_icon.setVisibility(VISIBLE);
            watch_num.setVisibility(VISIBLE);
        }else{
            watch_icon.setVisibility(GONE);
            watch_num.setVisibility(GONE);
        }
    }

    /**
     * 播放地址替换
     *
     * @param url      新的地址
     * @param cacheWithPlay    是否边播边缓存
     * @param cachePath   缓存目录，null或文件夹路径，为null的时候不缓存
     * */
    public void resolveChangeUrl(boolean cacheWithPlay, File cachePath,String url) {
        // Writes the cache settings and both URL fields only when a temporary manager exists.
        // Inside resolveStartChange the manager is created just before this call, so prepare then
        // reads the new mUrl.
        if (gsyVideoManager !=null) {
            this.mCache = cacheWithPlay;
            this.mCachePath = cachePath;
            this.mOriginUrl = url;
            mUrl = url;
        }
    }


    /**
     * 播放地址替换，换源时显示缓冲中的界面
     *
     * @param url      新的地址
     * */
    public void resolveStartChange(String url) {
        // Switches the source while keeping the view: it hides the controls, builds a temporary
        // manager for the new URL and shows buffering. The switch finishes later in
        // gsyMediaPlayerListener.
        mChangeUrl=url;
        // Ignored unless the player is playing or paused.
        if (mCurrentState== CURRENT_STATE_PLAYING || mCurrentState== CURRENT_STATE_PAUSE) {
            // The progress timer is stopped so the old position does not keep updating while the
            // new source buffers.
            cancelProgressTimer();
            hideAllWidget();
            if (mTitle != null && mTitleTextView != null) {
                mTitleTextView.setText(mTitle);
            }
            // Any unfinished earlier switch is released first, so at most one temporary manager
            // exists at a time.
            releaseTmpManager();
            // The temporary manager reports to gsyMediaPlayerListener, which completes the
            // handover. The global manager is not stopped here.
            gsyVideoManager = GSYVideoManager.tmpInstance(gsyMediaPlayerListener);
            gsyVideoManager.initContext(getContext().getApplicationContext());
            resolveChangeUrl( mCache, mCachePath,mChangeUrl);
            // The new source is prepared with the current headers, looping, speed and cache
            // settings, so these carry over.
            gsyVideoManager.prepare(mUrl, mMapHeadData, mLooping, mSpeed,mCache, mCachePath, null);
            changeUiToPlayingBufferingShow();
            gsyVideoManager.start();
        }
    }

    /**
     * Position in milliseconds that onPrepared seeks the new source to. onSeekComplete also uses
     * it for the progress bar and the seek tip, and a value of 0 shows no tip.
     */
    public void setRecord(long mRecord) {
        this.mRecord = mRecord;
    }

    /**
     * Shows the position message, then hides it three seconds later. The delay runs on the io
     * scheduler and the hide is delivered on the main thread, where view changes must happen.
     */
    public void showSeekTips(String timeTips){
        seek_tips.setText("已为您定位至"+timeTips);
        seek_tips.setVisibility(VISIBLE);
        Observable
                .just("")
                .delay(3, TimeUnit.SECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String integer) throws Exception {
                        seek_tips.setVisibility(GONE);
                    }
                });

    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        System.out.print("----");
    }

    private long mRecord;
    /**
     * Callbacks of the temporary manager only. onPrepared starts it and seeks, onSeekComplete
     * completes the handover, and onError abandons the switch; the other callbacks are left empty.
     */
    private GSYMediaPlayerListener gsyMediaPlayerListener = new GSYMediaPlayerListener() {
        @Override
        public void onPrepared() {
            // The null check drops callbacks that arrive after the switch was released. Because
            // start is followed by a seek, the switch completes only in onSeekComplete.
            if (MyCustomVideoView.this.gsyVideoManager != null) {
                MyCustomVideoView.this.gsyVideoManager.start();
                MyCustomVideoView.this.gsyVideoManager.seekTo(mRecord);
            }
        }

        @Override
        public void onAutoCompletion() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onSeekComplete() {
            if (MyCustomVideoView.this.gsyVideoManager != null) {
                //设置最后一个gsy的tmp manager
                GSYVideoBaseManager manager = GSYVideoManager.instance();
                // The order matters. The old global manager is fetched first, the temporary one is
                // made global and inherits the old listeners so this view keeps its callbacks, and
                // the surface is detached from the old player before it is attached to the new
                // one.
                GSYVideoManager.changeManager(gsyVideoManager);
                gsyVideoManager.setLastListener(manager.lastListener());
                gsyVideoManager.setListener(manager.listener());
                manager.setDisplay(null);
                Debuger.printfError("**** showDisplay onSeekComplete ***** " + mSurface);
                Debuger.printfError("**** showDisplay onSeekComplete isValid***** " + mSurface.isValid());
                gsyVideoManager.setDisplay(mSurface);
                MyCustomVideoView.this.changeUiToPlayingClear();
                // Progress is a percentage of the duration, using 1 when the duration is zero to
                // avoid dividing by zero. Example: mRecord 30,000 on a 120,000 ms video gives 25.
                MyCustomVideoView.this.mProgressBar.setProgress((int) (mRecord * 100L / (getDuration()==0?1:getDuration())));
                MyCustomVideoView.this.startProgressTimer();
                // Clears the temporary reference before the old player is released, so later
                // releaseTmpManager calls leave the now-global player alone.
                resolveChangedResult();
                // The old player is released only after the surface and listeners have moved over.
                manager.releaseMediaPlayer();
                if(mRecord!=0){
                    // Milliseconds are converted to whole seconds for secToTime. Example: mRecord
                    // 95,000 passes 95.
                    String timeTips= TimeUtils.secToTime((int) (mRecord / 1000));
                    showSeekTips(timeTips);

                }

                // Shows the pause icon, since playback is now running on the new source.
                if (MyCustomVideoView.this.mStartButton instanceof ImageView) {
                    ImageView imageView = (ImageView) MyCustomVideoView.this.mStartButton;
                    imageView.setImageResource(R.drawable.video_click_pause_selector);
                }
            }
        }

        @Override
        public void onError(int what, int extra) {
            // A failed switch drops the temporary player and redraws the UI for the current state.
            // changeManager has not run yet, so the global player stays in place.
            if (MyCustomVideoView.this.gsyVideoManager != null) {
                releaseTmpManager();
                MyCustomVideoView.this.setStateAndUi(mCurrentState);
            }
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onVideoSizeChanged() {
        }

        @Override
        public void onBackFullscreen() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoResume(boolean b) {

        }
    };

    /**
     * Drops the reference to the manager that has just become global, so releaseTmpManager no
     * longer treats it as temporary.
     */
    private void resolveChangedResult() {
            gsyVideoManager=null;
            resolveChangeUrl(mCache,mCachePath,mChangeUrl);

    }



    @Override
    public  GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Assumes the base returns an instance of this class. The list item position and size are
        // copied so the fullscreen player holds the same values as this view.
        MyCustomVideoView videoPlayer= ( MyCustomVideoView)super.startWindowFullscreen( context,  actionBar,  statusBar);
        videoPlayer.mListItemRect=mListItemRect;
        videoPlayer.mListItemSize=mListItemSize;
        return videoPlayer;
    }

    /**
     * Like the other clear, error and buffering-clear states below, this hides share, download and
     * settings with INVISIBLE, so they keep their space.
     */
    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        shareBt.setVisibility(INVISIBLE);
        downloadBt.setVisibility(INVISIBLE);
        more_setting.setVisibility(INVISIBLE);
    }
    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        shareBt.setVisibility(INVISIBLE);
        downloadBt.setVisibility(INVISIBLE);
        more_setting.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        shareBt.setVisibility(INVISIBLE);
        downloadBt.setVisibility(INVISIBLE);
        more_setting.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        shareBt.setVisibility(INVISIBLE);
        downloadBt.setVisibility(INVISIBLE);
        more_setting.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        shareBt.setVisibility(INVISIBLE);
        downloadBt.setVisibility(INVISIBLE);
        more_setting.setVisibility(INVISIBLE);
    }
    @Override
    protected void changeUiToNormal() {
        // Share is shown first; stage 40 then also shows download and settings, while stage 10
        // hides all three with GONE, overriding the share line. Other stages leave download and
        // settings as they were.
        super.changeUiToNormal();
        shareBt.setVisibility(VISIBLE);
        if(stage==40){//如果是回放视频
            downloadBt.setVisibility(VISIBLE);
            more_setting.setVisibility(VISIBLE);
        }else if(stage==10){//如果是直播
            shareBt.setVisibility(GONE);
            downloadBt.setVisibility(GONE);
            more_setting.setVisibility(GONE);
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        // The show states share a pattern: share and settings always appear, and download appears
        // only for stage 40.
        super.changeUiToPreparingShow();
        shareBt.setVisibility(VISIBLE);
        if(stage==40){//如果是回放视频
            downloadBt.setVisibility(VISIBLE);
        }
        more_setting.setVisibility(VISIBLE);
    }
    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        shareBt.setVisibility(VISIBLE);
        if(stage==40){//如果是回放视频
            downloadBt.setVisibility(VISIBLE);
        }
        more_setting.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        shareBt.setVisibility(VISIBLE);
        if(stage==40){//如果是回放视频
            downloadBt.setVisibility(VISIBLE);
        }
        more_setting.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        shareBt.setVisibility(VISIBLE);
        if(stage==40){//如果是回放视频
            downloadBt.setVisibility(VISIBLE);
        }
        more_setting.setVisibility(VISIBLE);
    }
    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        shareBt.setVisibility(INVISIBLE);
        downloadBt.setVisibility(INVISIBLE);
        more_setting.setVisibility(INVISIBLE);
    }
    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        shareBt.setVisibility(VISIBLE);
        if(stage==40){//如果是回放视频
            downloadBt.setVisibility(VISIBLE);
        }
        more_setting.setVisibility(VISIBLE);
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        // Detaches the player's display from the surface as it is destroyed.
        setDisplay(null);
        System.out.print(stage);
        return true;
    }

    /**
     * Releases the pending switch's player, if any, and clears the reference so it is not released
     * twice.
     */
    private void releaseTmpManager() {
        if (gsyVideoManager != null) {
            gsyVideoManager.releaseMediaPlayer();
            gsyVideoManager = null;
        }
    }
    @Override
    public void onAutoCompletion() {
        // Completion also ends any pending switch.
        super.onAutoCompletion();
        releaseTmpManager();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        releaseTmpManager();
    }

    /**
     * Gates the start button. A stored role of "vistor" on stage 40 is refused once times reaches
     * the limit; the refusal goes to roleCheck if it is set, or to a role dialog otherwise. When
     * not refused, playback starts only while streaming is true. A missing role reads as "" and is
     * never refused.
     */
    @Override
    protected void clickStartIcon() {
        if (roleCheck != null) {
            String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
            if("vistor".equals(role)){
                if(stage==40){//如果是回放视频
                    // Example: times of 600,000 ms or more blocks the click, while the initial 100
                    // passes.
                    if(times>=10*60*1000){//10分钟
                        roleCheck.onRoleCheckFail(role);
                        return;
                    }
                }
            }
            // While the stream is down, the click re-applies the error UI instead of starting
            // playback.
            if (streaming) {
                super.clickStartIcon();
            } else {
                onStreamChanged(false);
            }
        } else {
            // Without a callback, the view shows the role dialog itself, using mActivity as its
            // owner.
            String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
            if("vistor".equals(role)){
                System.out.print(stage);
                if(stage==40){//如果是回放视频
                    if(times>=10*60*1000){//10分钟
                        AppUtils.showRoleVerifyDialog(mActivity,role);
                        return;
                    }
                }
            }
            if (streaming) {
                super.clickStartIcon();
            } else {
                onStreamChanged(false);
            }
        }
    }

    /**
     * After the base update, a visitor watching stage 40 content is paused once currentTime
     * reaches 600,000 ms.
     */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
        if("vistor".equals(role)){
            if(stage==40){//如果是回放视频
                if(currentTime>=10*60*1000){//10分钟
                    // Recording the stop point in times makes the next start click hit the limit
                    // in clickStartIcon.
                    times=currentTime;
                   onVideoPause();
                }
            }
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        System.out.print("----");
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        System.out.print("----");

    }
}
