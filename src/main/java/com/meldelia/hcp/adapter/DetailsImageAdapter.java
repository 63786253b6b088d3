/*
 * Shows each DetailsImageBean as an item_details_image row, passing the bean's name field to Glide
 * as the image source for the iv_option view.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorbevan.android.yunpay.bean.DetailsImageBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class DetailsImageAdapter extends BaseQuickAdapter<DetailsImageBean, BaseViewHolder> {
    public DetailsImageAdapter(List<DetailsImageBean> data) {
        super(R.layout.item_details_image, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DetailsImageBean detailsImageBean) {
        ImageView im_option = baseViewHolder.getView(R.id.iv_option);
        // Glide.with takes the row's item view, so the request follows that view's lifecycle, and
        // a recycled row loads the new bean's image into the same ImageView.
        Glide.with(baseViewHolder.itemView).load(detailsImageBean.name).into(im_option);
        im_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

}
