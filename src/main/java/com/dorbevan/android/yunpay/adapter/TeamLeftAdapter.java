/*
 * Renders a side list of named entries. The checked entry gets an indicator line and the
 * color_f5f5f5 background, and the others get white. setData refills the constructor's list in
 * place, so that list must be modifiable. The checked state comes only from the items and the
 * adapter never changes it, so code handling a tap must update the items and refresh the list
 * itself.
 */
package com.dorbevan.android.yunpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.TeamLeftItemBean;

import java.util.List;

public class TeamLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<TeamLeftItemBean> resultList;
    onRecyclerItemClickListener listener;

    public TeamLeftAdapter(Context mContext, List<TeamLeftItemBean> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.resultList = list;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the entries are copied into
     * the held list and every row is redrawn.
     */
    public void setData(List<TeamLeftItemBean> list){
        if(list == null){
            return;
        }
        resultList.clear();
        resultList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamLeftViewHolder(mLayoutInflater.inflate(R.layout.left_item_team, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TeamLeftItemBean itemBean = resultList.get(position);
        TeamLeftViewHolder itemHolder = (TeamLeftViewHolder) holder;
        itemHolder.name.setText(itemBean.getName());
        // The checked flag drives both the indicator line here and the background below, so the
        // two always agree.
        itemHolder.activeLine.setVisibility(itemBean.getChecked() ? View.VISIBLE : View.GONE);

        // Both branches set a color, so a recycled row never keeps the previous row's background.
        itemHolder.rlLeftItem.setBackgroundColor(mContext.getResources().getColor(itemBean.getChecked()?R.color.color_f5f5f5:R.color.white));

        // The handler is attached only if a listener exists at bind time, so set it before the
        // list is shown.
        if(listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecyclerItemClick(itemBean,position);
                }
            });
        }
    }

    class TeamLeftViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View activeLine;

        RelativeLayout rlLeftItem;

        TeamLeftViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            activeLine = itemView.findViewById(R.id.view_line);
            rlLeftItem = itemView.findViewById(R.id.rl_left_item);
        }
    }

    @Override
    public int getItemCount() {
        return resultList == null ? 0:resultList.size();
    }

    public void setOnRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for entry taps, receiving the bound item and its bind-time position.
     */
    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(TeamLeftItemBean item,int position);
    }

}
