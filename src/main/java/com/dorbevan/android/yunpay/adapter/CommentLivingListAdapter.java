/*
 * Binds comments in the live view to item_coment rows with the same fields and like icons as the
 * plain comment list. The reply line comes from the single replied object instead of a reply
 * group, and the expand row is always hidden.
 */
package com.dorbevan.android.yunpay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CommentLivingListAdapter extends BaseQuickAdapter<CommentBean.DocsBean, BaseViewHolder> {
    public CommentLivingListAdapter(List<CommentBean.DocsBean> resId) {
        super(R.layout.item_coment, resId);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DocsBean item) {
        Glide.with(helper.itemView)
                .load(item.avatar)
                .into((ImageView) helper.getView(R.id.avatar));

        helper.setText(R.id.name, item.name);
        helper.setText(R.id.hospital, item.hospital);
        helper.setText(R.id.date, item.date);
        helper.setText(R.id.tv_like, item.likeTimes + "");
        helper.setText(R.id.value, item.value);
        if (item.liked)
            helper.setImageResource(R.id.im_like, R.drawable.comment_zan_selected);
        else
            helper.setImageResource(R.id.im_like, R.drawable.conment_zan);

        helper.setGone(R.id.layout_expand, true);
        // replied is null-checked before its fields are read. A reply with a name but an empty
        // value, or the reverse, hides the whole reply block. The two parts are joined with an
        // ASCII colon.
        if(item.replied != null && !TextUtils.isEmpty(item.replied.name) && !TextUtils.isEmpty(item.replied.value)){
            helper.setGone(R.id.layout_reply, false);
            String getRelay = item.replied.name+":"+item.replied.value;
            helper.setText(R.id.reply, getRelay);
        }else{
            helper.setGone(R.id.layout_reply, true);
        }

        if(item.isTop){
            helper.setVisible(R.id.im_top,true);
        }else{
            helper.setGone(R.id.im_top,true);
        }
        if (item.official) {
            helper.setVisible(R.id.tv_official, true);
        } else {
            helper.setGone(R.id.tv_official, true);
        }

    }

}
