/*
 * Shows each video's picture as a rounded thumbnail and opens the video screen for its videoId
 * when tapped.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class AttentItemImgAdapter extends BaseQuickAdapter<VideoListBean.Doc, BaseViewHolder> {

    public AttentItemImgAdapter(List<VideoListBean.Doc> docList) {
        super(R.layout.item_img, docList);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.Doc iconBean) {
        ImageView imageView =  helper.getView(R.id.iv_item);
        RequestOptions options = new RequestOptions();
        // The corner radius is 30 pixels of the loaded image, and the placeholder shows while the
        // picture loads.
        options = RequestOptions.bitmapTransform(new RoundedCorners(30));
                Glide.with(getContext()).load(iconBean.picture).placeholder(R.drawable.ic_bg_user_agent)
                        .apply(options).into(imageView);
               imageView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // Routes by the path /app/hcp/video with the videoId as its argument. The
                       // listener is set anew on each bind, so it always carries the bound item.
                       RouterUtils.RouterActivity("/app/hcp/video",iconBean.videoId);
                   }
               });



    }
}
