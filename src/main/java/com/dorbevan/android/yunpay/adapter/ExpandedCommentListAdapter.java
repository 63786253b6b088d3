/*
 * Binds replies in an expanded comment thread to item_coment rows. The date is reformatted through
 * AppUtils.DateTZ2Normal, and the ic_like_sel and ic_like_nor icons are used. The expand row is
 * always hidden. The quoted reply appears as "@name:value" only when both nameFromInfo and
 * valueFromInfo are non-empty.
 */
package com.dorbevan.android.yunpay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ExpandedCommentListAdapter extends BaseQuickAdapter<CommentBean.DocsBean, BaseViewHolder> {
    public ExpandedCommentListAdapter(List<CommentBean.DocsBean> resId) {
        super(R.layout.item_coment, resId);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DocsBean item) {
        Glide.with(helper.itemView).load(item.avatar).into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.hospital, item.hospital);
        helper.setText(R.id.date, AppUtils.DateTZ2Normal(item.date));
        helper.setText(R.id.tv_like, item.likeTimes + "");
        helper.setText(R.id.value, item.value);
        if (item.liked) {
            helper.setImageResource(R.id.im_like, R.drawable.ic_like_sel);
        } else {
            helper.setImageResource(R.id.im_like, R.drawable.ic_like_nor);
        }
        helper.setGone(R.id.layout_expand, true);
        // If either part is empty the whole reply block is hidden; for example, nameFromInfo "A"
        // with an empty valueFromInfo shows no quote.
        if(!TextUtils.isEmpty(item.nameFromInfo) && !TextUtils.isEmpty(item.valueFromInfo)){
            helper.setGone(R.id.layout_reply, false);
            String getRelay = "@"+item.nameFromInfo+":"+item.valueFromInfo;
            helper.setText(R.id.reply, getRelay);
        }else{
            helper.setGone(R.id.layout_reply, true);
        }



    }



}
