// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry. Plain: no decoder or renderer.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.io.File;
import java.util.Map;

/**
 * One media player, without a decoder: prepare() reports onPrepared (on the main thread), the
 * position runs on the clock (times the speed) between start() and pause(), seekTo() moves it
 * and reports onSeekComplete. The duration is unknown (0), so playback never completes by itself.
 */
public abstract class GSYVideoBaseManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Context context;
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private Surface surface;
    private String url;
    private float speed = 1f;
    private boolean looping;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long position;
    private long startedAt;

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    /**
     * mapHeadData, cache, cachePath and overrideExtension are ignored here, whereas the library
     * passes the headers on to the player and can cache the stream under cachePath.
     */
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed,
                        boolean cache, File cachePath, String overrideExtension) {
        this.url = url;
        this.looping = loop;
        this.speed = speed <= 0 ? 1f : speed;
        prepared = false;
        playing = false;
        released = false;
        position = 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                prepared = true;
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (released || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public void stop() {
        pause();
    }

    public void seekTo(long time) {
        position = Math.max(0, time);
        startedAt = SystemClock.uptimeMillis();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && listener != null) {
                    listener.onSeekComplete();
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
    }

    public long getDuration() {
        return 0;
    }

    /**
     * soundTouch is ignored here; in the library it chooses whether the pitch is kept when the
     * speed changes.
     */
    public void setSpeed(float speed, boolean soundTouch) {
        if (playing) {
            position = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed <= 0 ? 1f : speed;
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
    }

    public Surface getDisplay() {
        return surface;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLooping() {
        return looping;
    }

    public void releaseMediaPlayer() {
        released = true;
        playing = false;
        prepared = false;
        position = 0;
        surface = null;
    }
}
