// Stand-in for BigImageViewPager (cc.shinichi.library), not served by the registry.
package cc.shinichi.library.view.listener;

import android.app.Activity;
import android.view.View;

/** Told when the preview's download button is tapped. */
public abstract class OnDownloadClickListener {

    /** position: index of the image shown. */
    public abstract void onClick(Activity activity, View view, int position);

    /** true: the app handles the download itself. */
    public abstract boolean isInterceptDownload();
}
