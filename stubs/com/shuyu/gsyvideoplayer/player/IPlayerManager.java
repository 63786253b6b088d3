// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry. Plain: no decoder or renderer.
package com.shuyu.gsyvideoplayer.player;

/** A kind of decoder the managers would use. */
public interface IPlayerManager {
}
