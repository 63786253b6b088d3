// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry. Plain: no decoder or renderer.
package com.shuyu.gsyvideoplayer.listener;

/** Events of the media player, sent by a GSYVideoBaseManager to its listener. */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);
}
