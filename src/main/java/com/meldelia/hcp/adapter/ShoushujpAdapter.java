/*
 * Binds content documents into one of two card layouts, chosen once in the constructor by
 * itemType, and routes a tapped card to the media screen with the document's id. Type 1 shows the
 * thumbnail, title, read count and favorites; any other type adds the subtitle and date and uses
 * different view ids, so convert must take the branch that matches the inflated layout.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorbevan.android.yunpay.bean.home.ContentListBean;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class ShoushujpAdapter extends BaseQuickAdapter<ContentListBean.Doc, BaseViewHolder> {

    /**
     * Defaults to 1, so the one-argument constructor and the thumbnail branch in convert agree.
     */
    private int itemType = 1;

    public ShoushujpAdapter(List<ContentListBean.Doc> data) {
        super(R.layout.home_item_shoushujiepo, data);
    }

    public ShoushujpAdapter(List<ContentListBean.Doc> data, int itemType) {
        super(itemType == 1 ? R.layout.home_item_shoushujiepo : R.layout.home_sudi_item, data);
        this.itemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentListBean.Doc doc) {
        if (itemType == 1) {
            ImageView image = helper.getView(R.id.im_thumb);
            Glide.with(helper.itemView).load(doc.thumb).into(image);
            helper.setText(R.id.tv_title, doc.title1);
            // Joining with an empty string passes the count as text, so a read count of 12 shows
            // as "12".
            helper.setText(R.id.tv_watch_num, "" + doc.readNum);
            helper.setText(R.id.tv_favorite_people, "" + doc.favorites);
        } else {
            ImageView image = helper.getView(R.id.im_content);
            Glide.with(helper.itemView).load(doc.thumb).into(image);
            helper.setText(R.id.title, doc.title1);
            helper.setText(R.id.sub_title, doc.title2);
            helper.setText(R.id.tv_time, doc.date);
            helper.setText(R.id.tv_watch_people, "" + doc.readNum);
            helper.setText(R.id.tv_favorite_people, "" + doc.favorites);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情
                RouterUtils.RouterActivity("/rongim/hcp/media", doc.id);
            }
        });
    }
}
