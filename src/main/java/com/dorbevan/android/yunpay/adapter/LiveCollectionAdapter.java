/*
 * Binds collected live sessions to item_lives rows with a thumbnail, a title, a time and a stage
 * badge chosen from the stage code.
 */
package com.dorbevan.android.yunpay.adapter;

import android.widget.ImageView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LiveCollectionAdapter extends BaseQuickAdapter<ContentBean.CollectionChildBean, BaseViewHolder> {
    public LiveCollectionAdapter(List<ContentBean.CollectionChildBean> resId) {
        super(R.layout.item_lives, resId);

    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean.CollectionChildBean item) {
        Glide.with(helper.itemView)
                .load(item.thumb)
                .into((ImageView) helper.getView(R.id.im_thumb));

        ImageView imStage = helper.getView(R.id.im_status);
        // 10 and 20 each have their own badge, and 30 and 40 share the end badge. Any other value
        // sets no image, so a recycled row keeps whatever badge it showed before.
        switch (item.stage) {
            case 10:
                imStage.setImageResource(R.drawable.ic_stage10);
                break;
            case 20:
                imStage.setImageResource(R.drawable.ic_stage20);
                break;
            case 30:
            case 40:
                imStage.setImageResource(R.drawable.ic_stage_end);
                break;
        }
        helper.setText(R.id.tv_title, item.liveTitle);
        helper.setText(R.id.tv_time, item.livingTime);
    }
}
