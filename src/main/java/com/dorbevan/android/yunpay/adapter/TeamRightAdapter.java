/*
 * Shows TeamRightItemBean rows in a RecyclerView, each inflated from right_item_team with two text
 * titles and a rounded thumbnail loaded through GlideUtils. The adapter works directly on the list
 * given to its constructor, and setData refills that same list before redrawing everything. A
 * click listener, if one is set when a row binds, is attached to that row and reports the bound
 * bean and its position.
 */
package com.dorbevan.android.yunpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.TeamRightItemBean;
import com.dorbevan.android.yunpay.util.GlideUtils;

import java.util.List;

public class TeamRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<TeamRightItemBean> resultList;
    /**
     * Optional; while it is null, rows are bound without any click handler.
     */
    onRecyclerItemClickListener listener;

    /**
     * Null input is ignored and the current rows stay; otherwise the constructor's list is cleared
     * and refilled in place, so any caller holding that list sees the new contents too.
     */
    public void setData(List<TeamRightItemBean> data){
        if(data == null)return;
        resultList.clear();
        resultList.addAll(data);
        notifyDataSetChanged();
    }

    public TeamRightAdapter(Context context, List<TeamRightItemBean> resultListOrAll) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.resultList = resultListOrAll;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamRightViewHolder(mLayoutInflater.inflate(R.layout.right_item_team, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TeamRightItemBean item = resultList.get(position);
        TeamRightViewHolder itemHolder = (TeamRightViewHolder)holder;
        itemHolder.title1.setText(item.title1);
        itemHolder.title2.setText(item.title2);
        GlideUtils.loadRoundCircleImage(mContext, item.thumb, itemHolder.thumb, 10);

        // The handler is only attached when a listener exists at bind time, so rows bound before
        // setOnRecyclerItemClickListener get none until they are bound again.
        if (listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was bound, together with the
                    // bean read at that moment.
                    listener.onRecyclerItemClick(item, position);
                }
            });
        }
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(TeamRightItemBean bean, int position);
    }

    public void setOnRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return resultList == null? 0: resultList.size();
    }

    class TeamRightViewHolder extends RecyclerView.ViewHolder {

        TextView title1;
        TextView title2;
        ImageView thumb;

        TeamRightViewHolder(@NonNull View itemView) {
            super(itemView);
            title1 = itemView.findViewById(R.id.tv_title1);
            title2 = itemView.findViewById(R.id.tv_title2);
            thumb = itemView.findViewById(R.id.iv_thumb);
        }
    }
}
