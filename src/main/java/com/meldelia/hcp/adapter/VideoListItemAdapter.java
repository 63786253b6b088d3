/*
 * Lays out video entries as image cards of a fixed width with a height that keeps each picture's
 * aspect ratio, plus a title and view count, and opens the video screen at the tapped position.
 * Unknown picture sizes are measured from the loaded bitmap and stored back on the item, so later
 * binds set the height directly. Every position gets its own view type, so views are never shared
 * between positions.
 */
package com.meldelia.hcp.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.meldelia.hcp.R;
import com.meldelia.hcp.video.VideoActivity;

import java.util.List;

public class VideoListItemAdapter extends BaseQuickAdapter<VideoListBean.Doc, BaseViewHolder> {
    public VideoListItemAdapter(List<VideoListBean.Doc> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.Doc iconBean) {
        // Card width is half the screen width less 30dp; on a 1080px screen, if dip2px gives 90px
        // for 30dp, that is 540 - 90 = 450px.
        int baseWidth = (ScreenUtils.getScreenWidth(helper.itemView.getContext()) / 2) - AppUtils.dip2px(getContext(), 30.0F);
        ImageView imageView = helper.getView(R.id.im_cate);
        // The cast requires the image's parent to be a LinearLayout; the width set here is used by
        // both branches.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = baseWidth;
        // Both sizes at zero mean the size is unknown, so the bitmap is fetched first to work out
        // the height, which is kept for later binds once it has loaded.
        if (iconBean.picHeight == 0 && iconBean.picWidth == 0) {
            imageView.setLayoutParams(layoutParams);
            //如果没有高度和宽度,要去请求bitmap去获取宽度
            Glide.with(helper.itemView)
                    .asBitmap()
                    .load(iconBean.picture)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Integer scaling to the card width: an 800x600 bitmap on a 450px card
                            // gives 450*600/800 = 337px.
                            layoutParams.height = (baseWidth * height) / width;
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageBitmap(resource);
                            iconBean.picWidth = baseWidth;
                            iconBean.picHeight = layoutParams.height;
                        }
                    });
        } else {
            layoutParams.height = iconBean.picHeight;
            imageView.setLayoutParams(layoutParams);
            Glide.with(helper.itemView).load(iconBean.picture).into(imageView);
        }
        helper.setText(R.id.tv_cate, iconBean.title);
        helper.setText(R.id.tv_look_num, iconBean.viewCount + "");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fixed value 2 and the item's current position to the video screen.
                VideoActivity.startActivity(getContext(), 2, getItemPosition(iconBean));
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
