/*
 * Shows a list of image location strings as circular avatars, one per row, each loaded through
 * GlideUtils.loadCircleImage. The list passed to the constructor is used directly, and a null list
 * gives no rows.
 */
package com.dorbevan.android.yunpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.util.GlideUtils;

import java.util.List;

public class TeamImageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list of image locations, held without copying.
     */
    private List<String> resultList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    onRecyclerItemClickListener listener;


    public TeamImageDetailAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.resultList = list;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamImageDetailAdapter.TeamImageDetailViewHolder(mLayoutInflater.inflate(R.layout.item_team, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each element is an image location string passed straight to the loader.
        final String itemBean = resultList.get(position);
        TeamImageDetailAdapter.TeamImageDetailViewHolder itemHolder = (TeamImageDetailAdapter.TeamImageDetailViewHolder) holder;

        // Circle cropping and loading are delegated entirely to GlideUtils. The holder's avatar
        // view is the only view bound.
        GlideUtils.loadCircleImage(mContext,itemBean,itemHolder.ivHead);


    }

    /**
     * Holds the single avatar ImageView from the item_team layout.
     */
    class TeamImageDetailViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;//头像


        TeamImageDetailViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.avatar);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return resultList == null ? 0 : resultList.size();
    }

    public void setOnRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(String item, int position);
    }

}
