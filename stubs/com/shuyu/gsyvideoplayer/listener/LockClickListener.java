// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry. Plain: no decoder or renderer.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Told when the full-screen lock button is toggled. */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
