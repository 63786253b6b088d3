/*
 * Shows live-stream entries (LiveBean.Doc) as home_item_living rows with thumbnail, title, start
 * time and a status icon. A tap sends the entry's id to RouterUtils with the media route.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorbevan.android.yunpay.bean.home.LiveBean;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveBean.Doc, BaseViewHolder>  {
    public LiveListAdapter(List<LiveBean.Doc> data) {
        super(R.layout.home_item_living, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveBean.Doc doc) {

        ImageView im_thumb = baseViewHolder.getView(R.id.im_thumb);
        Glide.with(baseViewHolder.itemView).load(doc.thumb).into(im_thumb);
        //标题
        baseViewHolder.setText(R.id.tv_title, doc.title1);
        // A start value that contains "T" goes through AppUtils.DateTZ2Normal for display. Any
        // other string is shown exactly as received.
        baseViewHolder.setText(R.id.tv_time,doc.start.contains("T")?
                AppUtils.DateTZ2Normal(doc.start):doc.start);
        //直播状态
        if (doc.stage == 20) {
            // Stage 20 is the only value that gets the living icon. Every other stage, including
            // values not known here, shows the not-started icon.
            baseViewHolder.setImageResource(R.id.im_status, R.drawable.ic_living);
        } else {
            baseViewHolder.setImageResource(R.id.im_status, R.drawable.ic_unstart);
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "/rongim/hcp/media";
                RouterUtils.RouterActivity(url, doc.id);
            }
        });
    }
}
