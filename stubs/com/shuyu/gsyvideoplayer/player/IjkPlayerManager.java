// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry. Plain: no decoder or renderer.
package com.shuyu.gsyvideoplayer.player;

/** The ijkplayer decoder (a name only; nothing decodes here). */
public class IjkPlayerManager implements IPlayerManager {
}
