/*
 * Shows a full-screen overlay for one video: the title with tags, avatar, name, like/comment/share
 * counts, follow and like buttons, plus a seek bar, a play toggle and time labels. The player
 * drives it through the IControlComponent callbacks, and most of these, as well as the seek and
 * play handlers, use the ControlWrapper stored by attach, so attach must run before them. setData
 * binds one video record and wires the follow and like buttons. Those buttons and the close button
 * change the record in place and report it to the OnActionClickListener with an action code. The
 * mIsDragging flag keeps player progress updates from moving the bar while the user is seeking.
 */
package com.meldelia.hcp.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.bumptech.glide.Glide;
import com.meldelia.hcp.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 全屏播放时带点赞/评论/分享/关注的视频控制组件
 */
public class VideoFullView extends FrameLayout implements IControlComponent, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private ControlWrapper mControlWrapper;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private ImageView mPlayButton;
    private SeekBar mVideoProgress;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while it is set, setProgress
     * returns at once so the player's periodic updates don't fight the user's thumb.
     */
    private boolean mIsDragging;
    /**
     * Package-visible receiver of action codes: -1 after closing full screen, 0 after following, 1
     * after liking, 2 after unliking.
     */
    OnActionClickListener listener;
    private FrameLayout flLayoutFull;
    private LinearLayout llHeadFull;
    private ImageView ivFullHead;
    private ImageView ivFullClose;
    private ImageView ivLike;
    private ImageView ivLook;
    private TextView tvFullTitle;
    private TextView tvName;
    private TextView tvLikeFull;
    private TextView tvMsgFull;
    private TextView tvShareFull;
    /**
     * Record last passed to setData; the click handlers change its fields directly, so whoever
     * holds the same object sees the changes.
     */
    private VideoListBean.Doc videoData;

    /**
     * Starts hidden and inflates the controller layout into itself before initView, because
     * initView looks up the child views by id and would find nothing earlier. The close button
     * leaves full screen first, then clears isFull and reports code -1.
     */
    public VideoFullView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);//一开始隐藏控制器
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        initView();
        ivFullClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopFull();
                if (listener != null) {
                    videoData.isFull = false;
                    listener.onRecyclerItemClick(videoData, -1);
                }
            }
        });
    }

    /**
     * Same setup as the single-argument constructor; all three constructors must stay in step.
     */
    public VideoFullView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);//一开始隐藏控制器
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        initView();
        ivFullClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopFull();
                if (listener != null) {
                    videoData.isFull = false;
                    listener.onRecyclerItemClick(videoData, -1);
                }
            }
        });
    }

    /**
     * Same setup as the single-argument constructor.
     */
    public VideoFullView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);//一开始隐藏控制器
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        initView();
        ivFullClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopFull();
                if (listener != null) {
                    videoData.isFull = false;
                    listener.onRecyclerItemClick(videoData, -1);
                }
            }
        });
    }

    /**
     * Does nothing unless the wrapper reports full screen; otherwise it forces portrait
     * orientation before asking the wrapper to leave full screen. Needs attach to have run.
     */
    public void stopFull() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && mControlWrapper.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mControlWrapper.stopFullScreen();
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Reacts only in full screen, and only on a real transition from GONE to VISIBLE or back, so a
     * repeated show or hide request doesn't restart the animation.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (!mControlWrapper.isFullScreen()) {
            return;
        }
        if (isVisible) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    /**
     * States -1, 0, 1, 2, 5 and 8 hide the overlay; 3 and 4 set the play button's selected state
     * to true and to false; 6 and 7 copy the wrapper's isPlaying. Any other value is ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                setVisibility(GONE);
                break;
            case 3:
                mPlayButton.setSelected(true);
                break;
            case 4:
                mPlayButton.setSelected(false);
                break;
            case 6:
            case 7:
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Any other player state hides the overlay; state 11 shows it only if the wrapper's
        // controls are showing and not locked.
        if (playerState == 11) {//全屏模式
            if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mIsDragging) {
            return;
        }

        if (mVideoProgress != null) {
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                // Computed in double so the ratio isn't truncated to zero before scaling: duration
                // 200, position 50 and max 1000 give 0.25 * 1000 = 250.
                int pos = (int) (1.0 * position / duration * mVideoProgress.getMax());
                mVideoProgress.setProgress(pos);
            } else {
                // A zero or negative duration disables the bar instead of dividing by it.
                mVideoProgress.setEnabled(false);
            }
            int percent = mControlWrapper.getBufferedPercentage();
            if (percent >= 95) { //解决缓冲进度不能100%问题
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
            } else {
                // The buffered percentage is multiplied by ten, so 40 gives 400.
                mVideoProgress.setSecondaryProgress(percent * 10);
            }
        }

        if (mTotalTime != null)
            mTotalTime.setText(PlayerUtils.stringForTime(duration));
        if (mCurrTime != null)
            mCurrTime.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    /**
     * Caches the child views of the inflated layout and routes seek-bar events and play-button
     * clicks to this class's own listener methods.
     */
    private void initView() {
        flLayoutFull = findViewById(R.id.fl_layout_full);
        tvFullTitle = findViewById(R.id.tv_full_title);
        ivFullHead = findViewById(R.id.iv_full_head);
        llHeadFull = findViewById(R.id.ll_head_full);
        ivFullClose = findViewById(R.id.iv_full_close);
        mVideoProgress = findViewById(R.id.progress_full);
        mPlayButton= findViewById(R.id.iv_play);
        mCurrTime= findViewById(R.id.curr_time);
        mTotalTime= findViewById(R.id.total_time);
        tvLikeFull = findViewById(R.id.tv_like_full);
        tvMsgFull = findViewById(R.id.tv_msg_full);
        tvShareFull = findViewById(R.id.tv_share_full);
        tvName = findViewById(R.id.tv_name);
        ivLook = findViewById(R.id.iv_look);
        ivLike = findViewById(R.id.iv_like);

        mVideoProgress.setOnSeekBarChangeListener(this);
        mPlayButton.setOnClickListener(this);
    }

    /**
     * Fills the overlay from a record and replaces the follow and like click handlers, so calling
     * it again for another video rebinds them to the new record.
     */
    public void setData(VideoListBean.Doc videoData) {
        this.videoData = videoData;
        String shopName = videoData.title;
        // Appends each tag with a "#" prefix, so title "A" with tags x and y shows "A#x#y".
        for (String item : videoData.tags) {
            shopName += "#" + item;
        }
        tvFullTitle.setText(shopName);
        Glide.with(getContext()).load(videoData.picture).into(ivFullHead);
        tvName.setText(videoData.hcpName);
        // The follow button shows only for videos not yet followed.
        ivLook.setVisibility(videoData.followed ? GONE : VISIBLE);
        tvLikeFull.setText("" + videoData.likeCount);
        tvMsgFull.setText("" + videoData.commentCount);
        tvShareFull.setText("" + videoData.shareCount);
        // Hides itself and marks the record as followed before reporting code 0; this view offers
        // no unfollow.
        ivLook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivLook.setVisibility(GONE);
                videoData.followed = true;
                if (listener != null) {
                    listener.onRecyclerItemClick(videoData, 0);
                }
            }
        });
        ivLike.setImageResource(videoData.liked ? R.drawable.video_like : R.drawable.video_unlike);
        ivLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles liked and moves likeCount by one in the matching direction, so 10 while
                // unliked becomes 11 and liked, then refreshes the count and icon before reporting
                // 1 for liked or 2 for unliked.
                videoData.liked = !videoData.liked;
                if (videoData.liked) {
                    videoData.likeCount++;
                } else {
                    videoData.likeCount--;
                }
                tvLikeFull.setText(videoData.likeCount + "");
                ivLike.setImageResource(videoData.liked ? R.drawable.video_like : R.drawable.video_unlike);
                if (listener != null) {
                    listener.onRecyclerItemClick(videoData, videoData.liked ? 1 : 2);
                }
            }
        });

    }


    /**
     * 拖动进度条时调用
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by setProgress are skipped; only a user drag previews a time here.
        if (!fromUser) {
            return;
        }

        // Multiplies before dividing to keep precision: duration 60000 and progress 500 of max
        // 1000 give 30000. Only the label changes; the actual seek happens in onStopTrackingTouch.
        long newPosition = (mControlWrapper.getDuration() * progress) / mVideoProgress.getMax();
        if (mCurrTime != null)
            mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
    }

    /**
     * 开始拖动
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses the wrapper's progress updates and auto-hide so neither the bar nor the overlay
        // changes in the middle of a drag.
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    /**
     * 停止拖动
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once, on release, with the same scaling as onProgressChanged, then clears the drag
        // flag and resumes progress updates and auto-hide.
        long newPosition = (mControlWrapper.getDuration() * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    @Override
    public void onClick(View v) {
        // Only the play button registers this class as its click listener, so every click here
        // toggles play and pause.
        mControlWrapper.togglePlay();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public interface OnActionClickListener {
        void onRecyclerItemClick(VideoListBean.Doc videoData, int position);
    }
}
