/*
 * Renders video comments and nests a second instance of itself to list a comment's replies beneath
 * it. Each row shows avatar, name, date, like count and text, plus an optional "@name:text" quote
 * line, and lets the user toggle a like, tap reply or expand the replies. The pos field tells the
 * levels apart: -1 marks the top-level adapter, while a child adapter carries its parent comment's
 * position. Clicks in child rows are forwarded up through the parent's listener, so one listener
 * on the top adapter receives parentPos, the item position and whether the tap was a reply.
 */
package com.dorbevan.android.yunpay.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VideoCommentListAdapter extends BaseQuickAdapter<CommentBean.DocsBean, BaseViewHolder> {

    onRecyclerItemClickListener listener;
    /**
     * Holds the child adapter built by the most recent convert call that had replies;
     * refreshChildList notifies this one.
     */
    private VideoCommentListAdapter adapter;
    /**
     * Stays -1 for the top-level adapter; child adapters get the parent comment's position, which
     * is sent as parentPos in every click.
     */
    private int pos = -1;

    public VideoCommentListAdapter(@Nullable List<CommentBean.DocsBean> data) {
        super(R.layout.item_video_coment, data);
    }

    public VideoCommentListAdapter(@Nullable List<CommentBean.DocsBean> data, int pos) {
        super(R.layout.item_video_coment, data);
        this.pos = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DocsBean item) {
        String avatar = LoginUtils.getAvatar();
        // Uses the avatar from LoginUtils.getAvatar() when the comment has no avatar of its own.
        Glide.with(helper.itemView).load(TextUtils.isEmpty(item.avatar)? avatar: item.avatar).into(((ImageView)helper.getView(R.id.avatar)));
        helper.setText(R.id.name, item.name);
        // Dates containing "T" go through AppUtils.DateTZ2Normal; any other date string is shown
        // unchanged.
        if(item.date.contains("T")){
            helper.setText(R.id.hospital, AppUtils.DateTZ2Normal(item.date));
        }else{
            helper.setText(R.id.hospital, item.date);
        }
        helper.setText(R.id.tv_like, ""+item.likeTimes);
        helper.setText(R.id.value, item.value);
        if (item.liked) {
            helper.setImageResource(R.id.im_like, R.drawable.comment_zan_selected);
        } else {
            helper.setImageResource(R.id.im_like, R.drawable.conment_zan);
        }
        helper.getView(R.id.im_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the like state and moves the count by one in the same direction, e.g. 5
                // unliked becomes 6 liked and back to 5 on a second tap.
                item.liked = !item.liked;
                if (item.liked) {
                    item.likeTimes++;
                } else {
                    item.likeTimes--;
                }

                if (item.liked) {
                    helper.setImageResource(R.id.im_like, R.drawable.comment_zan_selected);
                } else {
                    helper.setImageResource(R.id.im_like, R.drawable.conment_zan);
                }
                // Rebinding the row refreshes the like count text, which the lines above do not
                // update.
                notifyItemChanged(getItemPosition(item));
                if (listener != null){
                    listener.onRecyclerItemClick(pos, getItemPosition(item), false);
                }
            }
        });

        helper.getView(R.id.layout_huifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // isReply true marks a tap on the reply area, as opposed to the like toggle,
                    // which reports false.
                    listener.onRecyclerItemClick(pos, getItemPosition(item), true);
                }
            }
        });

        if (TextUtils.isEmpty(item.nameFromInfo) || TextUtils.isEmpty(item.valueFromInfo)) {
            helper.setGone(R.id.layout_reply, true);
        } else {
            helper.setGone(R.id.layout_reply, false);
            // For name "Li" and text "hi" this builds "@Li:hi"; the span from 0 to name length + 2
            // (here 0 to 4) colours exactly "@Li:".
            String content = "@" + item.nameFromInfo + ":" + item.valueFromInfo;
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_7061cb)), 0, item.nameFromInfo.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.reply, builder);
            helper.setGone(R.id.recycler_view, true);
            helper.setGone(R.id.ll_open_layout, true);
        }

        LinearLayout layout = (LinearLayout)helper.findView(R.id.ll_open_layout);

        // Only top-level comments can expand their replies
        if (pos == -1){
            // The expand control appears only when the first reply group exists and holds at least
            // one doc.
            if (item.item != null && !item.item.isEmpty() && item.item.get(0) != null && item.item.get(0).docs.size()>0){
                layout.setVisibility(View.VISIBLE);
            }else{
                layout.setVisibility(View.GONE);
            }
        }else{
            layout.setVisibility(View.GONE);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTop true means expanded: the reply list is shown and the label reads "收起";
                // false hides it and shows "展开" plus the reply count plus "条回复", e.g. "展开3条回复".
                item.isTop = !item.isTop;
                helper.setGone(R.id.recycler_view, !item.isTop);
                int FDoc = item.item.get(0).docs.size();
                helper.setText(R.id.tv_open_text, item.isTop? "收起": "展开"+FDoc+"条回复");
                helper.setImageResource(R.id.iv_open_img, item.isTop? R.drawable.up_close: R.drawable.up_open );
            }
        });

        // Without replies the row hides the nested list and returns early, so no child adapter is
        // built and the adapter field keeps its previous value.
        if (item.item == null || item.item.isEmpty() || item.item.get(0) == null || item.item.get(0).docs.size() <=0){
            helper.setGone(R.id.recycler_view, true);
            return;
        }else{
            helper.setGone(R.id.recycler_view, !item.isTop);
        }

        RecyclerView recyclerView = (RecyclerView)helper.findView(R.id.recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Passing this item's position as pos makes the child rows hide their own expand control
        // and report this comment as their parent.
        adapter = new VideoCommentListAdapter(item.item.get(0).docs, getItemPosition(item));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        int FDoc = item.item.get(0).docs.size();
        helper.setText(R.id.tv_open_text, item.isTop? "收起": "展开"+FDoc+"条回复");
        helper.setImageResource(R.id.iv_open_img, item.isTop? R.drawable.up_close: R.drawable.up_open );
        // Forwards child clicks unchanged to this adapter's listener; the child already supplies
        // its parentPos.
        adapter.setOnRecyclerItemClickListener(new onRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int parentPos, int position, boolean isReply) {
                if (listener != null){
                    listener.onRecyclerItemClick(parentPos, position, isReply);
                }
            }
        });
    }

    /**
     * Signals one new row at the top of the stored child adapter, then rebinds parent row pos;
     * childPos is not read.
     */
    public void refreshChildList(int pos , int childPos){
        adapter.notifyItemInserted(0);
        notifyItemChanged(pos);
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(int parentPos, int position, boolean isReply);
    }

    public void setOnRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }
}
