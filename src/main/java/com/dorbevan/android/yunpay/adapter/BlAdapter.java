/*
 * Binds each ContentListBean.Doc to an item_bl row showing its name, title1 and title2 lines,
 * date, thumbnail, read count and favorite count. Tapping the row opens the "/rongim/hcp/media"
 * route through RouterUtils, passing the doc's id.
 */
package com.dorbevan.android.yunpay.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.home.ContentListBean;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BlAdapter extends BaseQuickAdapter<ContentListBean.Doc, BaseViewHolder> {
    public BlAdapter(List<ContentListBean.Doc> data) {
        super(R.layout.item_bl, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContentListBean.Doc doc) {
        helper.setText(R.id.tv_name, doc.name);
        // GONE rather than INVISIBLE, so an empty name takes no space in the row; title2 and
        // title1 follow the same rule below.
        helper.getView(R.id.tv_name).setVisibility(TextUtils.isEmpty(doc.name)?View.GONE:View.VISIBLE);
        ImageView image = helper.findView(R.id.iv_img);
        Glide.with(helper.itemView.getContext())
                .load(doc.thumb)
                .into(image);
        helper.setText(R.id.tv_time, doc.date);
        helper.setText(R.id.tv_hospital_name, doc.title2);
        helper.getView(R.id.tv_hospital_name).setVisibility(TextUtils.isEmpty(doc.title2)?View.GONE:View.VISIBLE);
        helper.setText(R.id.tv_title, doc.title1);
        helper.getView(R.id.tv_title).setVisibility(TextUtils.isEmpty(doc.title1)?View.GONE:View.VISIBLE);
        // Concatenating with "" turns the numeric counts into text; a bare int passed to setText
        // would pick the string-resource-id overload instead.
        helper.setText(R.id.tv_look_num, "" + doc.readNum);
        helper.setText(R.id.tv_collect_num, "" + doc.favorites);

        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // doc is final so the listener can capture it, and each bind replaces the row's
                // listener, so a recycled row routes to the doc it currently shows.
                RouterUtils.RouterActivity("/rongim/hcp/media",doc.id);
            }
        });
    }
}
