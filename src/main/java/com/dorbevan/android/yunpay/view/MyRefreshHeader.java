/*
 * A pull-to-refresh header for SmartRefreshLayout that shows an animated GIF read from the app's
 * assets. The GIF is loaded once, when the view is built. It is started when the layout begins its
 * refresh animation and stopped when the refresh finishes. The drag, release, state and colour
 * callbacks are empty, so the header does not react to how far it is pulled.
 */
package com.dorbevan.android.yunpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MyRefreshHeader extends FrameLayout implements RefreshHeader {

    private GifImageView gifImageView;

    public MyRefreshHeader(@NonNull Context context) {
        this(context, null);
    }

    public MyRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {


        // Inflating with this as the root attaches the layout to the header, so the returned view
        // is this frame and gif_image is looked up inside it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this);
        gifImageView = inflate.findViewById(R.id.gif_image);

        //assets读取gif图片
        GifDrawable gifDrawable;
        // If refresh.gif cannot be read, the stack trace is printed and the image view keeps
        // whatever the layout gave it; the null checks in onStartAnimator and onFinish cover the
        // case where that is nothing.
        try {
            gifDrawable = new GifDrawable(context.getAssets(), "refresh.gif");
            gifImageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content while it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
        if (drawable != null) {
            drawable.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
        if (drawable != null) {
            drawable.stop();
        }

        // The layout reads this return value as how long, in milliseconds, the finish phase lasts
        // before the header closes.
        return 200;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
