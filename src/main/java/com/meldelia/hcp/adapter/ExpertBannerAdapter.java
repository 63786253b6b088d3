/*
 * Shows expert-team entries (ZhuanjiaBean) as banner_expert_team rows with a thumbnail and two
 * title lines. A tap on a row navigates through ARouter to the team detail route, carrying that
 * entry's id.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbevan.android.yunpay.bean.home.ZhuanjiaBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class ExpertBannerAdapter extends BaseQuickAdapter<ZhuanjiaBean, BaseViewHolder> {
    public ExpertBannerAdapter(List<ZhuanjiaBean> data) {
        super(R.layout.banner_expert_team,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZhuanjiaBean data) {
        ImageView imageView = baseViewHolder.getView(R.id.banner_im);
        Glide.with(baseViewHolder.itemView).load(data.thumb).into(imageView);
        baseViewHolder.setText(R.id.title1,data.title1);
        baseViewHolder.setText(R.id.title2,data.title2);
        // The listener is attached again on every bind, so a recycled row always navigates with
        // the id of the bean it currently shows.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id travels as a String extra under the key "id", so the page behind this
                // route must read that same key.
                ARouter.getInstance().build("/rongim/hcp/teamdetail")
                        .withString("id",data.id)
                        .navigation();
            }
        });
    }
}
