// Stand-in for BigImageViewPager (cc.shinichi.library), not served by the registry.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

/**
 * Opens a list of image URLs full screen (ImagePreviewActivity) at an index. The settings live in
 * this singleton until the next start().
 */
public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> imageList = new ArrayList<>();
    private int index;
    private boolean showDownButton = true;
    /**
     * Both drag flags are only stored here. This stub's activity never reads them, so dragging
     * never closes the preview. In the library, enabling them closes the preview on a downward or
     * upward drag.
     */
    private boolean enableDragClose;
    private boolean enableUpDragClose;
    private int downIconResId;
    private OnDownloadClickListener downloadClickListener;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList == null ? new ArrayList<String>() : new ArrayList<>(imageList);
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        this.enableUpDragClose = enableUpDragClose;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    public ImagePreview setDownloadClickListener(OnDownloadClickListener listener) {
        this.downloadClickListener = listener;
        return this;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getIndex() {
        return index;
    }

    public boolean isShowDownButton() {
        return showDownButton;
    }

    public boolean isEnableDragClose() {
        return enableDragClose;
    }

    public boolean isEnableUpDragClose() {
        return enableUpDragClose;
    }

    public int getDownIconResId() {
        return downIconResId;
    }

    public OnDownloadClickListener getDownloadClickListener() {
        return downloadClickListener;
    }

    /** Opens the preview; an index outside the list opens the first image. */
    public void start() {
        if (context == null) {
            throw new IllegalArgumentException("call setContext() before start()");
        }
        if (imageList.isEmpty()) {
            throw new IllegalArgumentException("call setImageList() with at least one image");
        }
        if (index < 0 || index >= imageList.size()) {
            index = 0;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Forgets the context and listener once the preview has closed. */
    public void reset() {
        context = null;
        downloadClickListener = null;
    }
}
