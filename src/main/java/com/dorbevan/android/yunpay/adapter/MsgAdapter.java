/*
 * Binds message rows into a RecyclerView from a list given at construction. Each row shows title,
 * content and sent time, marks unread rows with a dot, and on tap opens the row's link through
 * RouterUtils. The adapter keeps the caller's list reference, so later changes to that list show
 * only after the caller notifies the adapter.
 */
package com.dorbevan.android.yunpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.MsgItemBean;
import com.dorbevan.android.yunpay.util.RouterUtils;

import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list, held without copying. getItemCount treats null as empty, but binding
     * needs a non-null list with an item at each bound position.
     */
    private List<MsgItemBean> resultList;

    public MsgAdapter(Context context, List<MsgItemBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        resultList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(mLayoutInflater.inflate(R.layout.item_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgItemBean itemBean = resultList.get(position);
        MsgViewHolder itemHolder = (MsgViewHolder) holder;
        itemHolder.content.setText(itemBean.getContent());
        itemHolder.time.setText(itemBean.getSentTime());
        // A read value of 0 means unread and any other value hides the dot. The padded title below
        // uses the same test, so the two must be changed together.
        itemHolder.ivDot.setVisibility(itemBean.getRead()==0 ? View.VISIBLE : View.GONE);
        // leave room for the unread dot in front of the title
        if(itemBean.getRead()==0){
            itemHolder.title.setText("    "+itemBean.getTitle());
        }else{
            itemHolder.title.setText(itemBean.getTitle());
        }

        // A new listener is set on every bind and replaces the one left on a recycled view. It
        // captures this bind's item.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty link makes the tap do nothing.
                if(TextUtils.isEmpty(itemBean.getLink())){
                    return;
                }
                RouterUtils.RouterLink(itemBean.getLink(),itemBean.getTitle());
            }
        });
    }

    /**
     * Caches the item_msg views once per created view so binding avoids repeated findViewById
     * calls.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        ImageView ivDot;
        MsgViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            ivDot = itemView.findViewById(R.id.iv_hot_dot);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return resultList == null ? 0 : resultList.size();
    }

}
