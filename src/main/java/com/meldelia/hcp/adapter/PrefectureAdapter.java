/*
 * Shows each category as a tile with an icon loaded by Glide and a read count. Tapping a tile
 * opens JPDetailActivity with that category's id and the title given to the constructor.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.JPDetailActivity;
import com.dorbevan.android.yunpay.bean.home.JPBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class PrefectureAdapter extends BaseQuickAdapter<JPBean.Category, BaseViewHolder> {
    /**
     * Public and read at click time, so a change after construction affects later taps.
     */
    public String titleName1;

    public PrefectureAdapter(@Nullable List<JPBean.Category> data, String titleName1) {
        super(R.layout.home_item_jpzq, data);
        this.titleName1 = titleName1;
    }

    @Override
    protected void convert(BaseViewHolder helper, JPBean.Category doc) {
        ImageView im_content = helper.getView(R.id.im_content);
        Glide.with(helper.itemView).load(doc.icon).into(im_content);
        // The count is followed by "人阅读"; for example, count 12 shows "12人阅读".
        helper.setText(R.id.tv_people_nums, doc.count + "人阅读");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the tapped row's category, captured when the row was bound.
                JPDetailActivity.startActivity(getContext(), doc.id, titleName1);
            }
        });
    }

}
