/*
 * Binds each content doc to a word_list_item row: title1 as the title, the thumb loaded by Glide
 * into an RCImageView, and the date shown as given.
 */
package com.dorbevan.android.yunpay.adapter;

import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.home.ContentListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

import java.util.List;

public class WordAdapter extends BaseQuickAdapter<ContentListBean.Doc, BaseViewHolder> {

    /**
     * The list is handed to BaseQuickAdapter as its data; the annotation allows null.
     */
    public WordAdapter(@Nullable List<ContentListBean.Doc> data) {
        super(R.layout.word_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentListBean.Doc item) {
        helper.setText(R.id.title, item.title1);
        RCImageView img = (RCImageView) helper.getView(R.id.im_content);
        Glide.with(helper.itemView).load(item.thumb).into(img);
        helper.setText(R.id.tv_time, item.date);
    }
}
