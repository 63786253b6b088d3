/*
 * A transparent control layer for the player library's video view. It is added to a controller,
 * receives its ControlWrapper through attach, and turns taps into play or pause. onTouchEvent
 * turns a short tap into performClick, which reaches the click listener set in each constructor.
 * Play-state callbacks show or hide the centre play button. Progress and full-screen changes are
 * forwarded to an optional onProgressListener. All three constructors do the same setup.
 */
package com.meldelia.hcp.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldelia.hcp.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class EmptyVideoView extends FrameLayout implements IControlComponent {

    /**
     * Null until attach is called. The view-level click listener checks for this, but the play
     * button's listener and the state callbacks rely on attach having run first.
     */
    private ControlWrapper mControlWrapper;

    private ImageView mPlayButton;

    private onProgressListener listener;

    /**
     * Touch-down position, compared with the lift position in onTouchEvent to tell a tap from a
     * swipe.
     */
    private int mStartX;
    private int mStartY;
    /**
     * Platform distance in pixels that a touch can move and still count as a tap.
     */
    private int mScaledTouchSlop;

    public EmptyVideoView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_video, this, true);

        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setVisibility(GONE);
        mPlayButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mControlWrapper.togglePlay();
                    }
                });

        // Reached through performClick from onTouchEvent. In full screen a tap is ignored by this
        // layer.
        setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mControlWrapper == null) return;
                        if (!mControlWrapper.isFullScreen()) {
                            mControlWrapper.togglePlay();
                        }
                    }
                });

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public EmptyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_video, this, true);

        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setVisibility(GONE);
        mPlayButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mControlWrapper.togglePlay();
                    }
                });

        setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mControlWrapper == null) return;
                        if (!mControlWrapper.isFullScreen()) {
                            mControlWrapper.togglePlay();
                        }
                    }
                });

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public EmptyVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_video, this, true);

        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setVisibility(GONE);
        mPlayButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mControlWrapper.togglePlay();
                    }
                });

        setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mControlWrapper == null) return;
                        if (!mControlWrapper.isFullScreen()) {
                            mControlWrapper.togglePlay();
                        }
                    }
                });

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public ControlWrapper getControlWrapper() {
        return mControlWrapper;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                // Returning true claims the gesture, so the matching ACTION_UP is delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // Both axes must move less than the slop. With a slop of 8, down at (100, 200) and
                // up at (105, 203) is a tap. Up at (100, 260) is a swipe, and no click fires.
                if (Math.abs(endX - mStartX) < mScaledTouchSlop
                        && Math.abs(endY - mStartY) < mScaledTouchSlop) {
                    performClick();
                }
                break;
        }
        // Returns false for every event except ACTION_DOWN, including the UP that produced a
        // click.
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {}

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + hashCode());
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                mPlayButton.setVisibility(View.GONE);
                // Starts the controller's progress updates. They arrive in setProgress and are
                // passed on to the listener.
                mControlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                // The centre play button is shown only while paused, and tapping it toggles
                // playback.
                mPlayButton.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + hashCode());
                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }

    /**
     * 播放状态发生变化
     *
     * @param playerState
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        // In full screen the layer hides only while the controller is showing and unlocked. In
        // every other player state the layer is made visible again, and the listener learns the
        // current full-screen flag.
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                this.setVisibility(GONE);
            }
        } else {
            this.setVisibility(VISIBLE);
            if (null != listener) {
                listener.onFullScreen(mControlWrapper.isFullScreen());
            }
        }

    }

    @Override
    public void setProgress(int duration, int position) {
        if (null != listener) {
            listener.onProgressListener(duration, position);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {}

    /**
     * Toggling full screen needs the hosting Activity, found from the view's context. The listener
     * is told the new state right after the toggle.
     */
    public void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
        if (null != listener) {
            listener.onFullScreen(mControlWrapper.isFullScreen());
        }
    }

    public void setOnProgressListener(onProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for progress as (duration, position) and for full-screen changes. The listener is
     * optional and is replaced by each call to setOnProgressListener.
     */
    public interface onProgressListener {
        void onProgressListener(int mMaxValue, int currentValue);
        void onFullScreen(boolean isFullScreen);
    }
}
