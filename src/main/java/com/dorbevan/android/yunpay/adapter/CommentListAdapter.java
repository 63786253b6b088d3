/*
 * Binds top-level comments to item_coment rows: avatar, name, hospital, date, like count, and a
 * selected or plain like icon chosen from liked. When the comment's first reply group holds at
 * least one doc, that first reply is shown as name and value joined by a full-width colon, along
 * with the expand row; otherwise the reply block is hidden. The pinned and official markers follow
 * isTop and official.
 */
package com.dorbevan.android.yunpay.adapter;

import android.widget.ImageView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentBean.DocsBean, BaseViewHolder> {
    public CommentListAdapter(List<CommentBean.DocsBean> resId) {
        super(R.layout.item_coment, resId);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DocsBean item) {
        Glide.with(helper.itemView)
                .load(item.avatar)
                .into((ImageView) helper.getView(R.id.avatar));
        String date = item.date;
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.hospital, item.hospital);
        helper.setText(R.id.date, item.date);
        helper.setText(R.id.tv_like, item.likeTimes + "");
        helper.setText(R.id.value, item.value);
        if (item.liked)
            helper.setImageResource(R.id.im_like, R.drawable.comment_zan_selected);
        else
            helper.setImageResource(R.id.im_like, R.drawable.conment_zan);

        // Short-circuit order matters: item.item must be non-null and non-empty before get(0) is
        // reached.
        if (item.item != null && item.item.size() > 0 && item.item.get(0).docs.size() > 0) {
            helper.setGone(R.id.layout_reply, false);
            String getRelay = item.item.get(0).docs.get(0).name+"："+item.item.get(0).docs.get(0).value;
            helper.setText(R.id.reply, getRelay);
            if (item.item.get(0).docs.size() > 0) {
                helper.setGone(R.id.layout_expand, false);
            }else{
                helper.setGone(R.id.layout_expand, true);
            }

        }else{
            helper.setGone(R.id.layout_reply, true);
        }
        // setVisible(id, true) shows the marker, while setGone(id, true) hides it without
        // reserving its space.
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
