/*
 * Binds team article rows that show two title lines, a date, a read count, a favorite count and a
 * rounded thumbnail. setDataList refills the list held since construction in place instead of
 * replacing it. The constructor therefore needs a non-null, modifiable list, and the caller sees
 * it change. Taps reach whatever listener is set when the tap happens, so the listener can be set
 * before or after binding.
 */
package com.dorbevan.android.yunpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.TeamListBean;
import com.dorbevan.android.yunpay.util.GlideUtils;

import java.util.List;

public class TeamItemAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TeamListBean.TeamItemBean> resultList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    onRecyclerItemClickListener listener;

    public TeamItemAdapter(Context context, List<TeamListBean.TeamItemBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        resultList = list;
    }

    /**
     * The argument must be non-null, or addAll throws after clear has already emptied the rows. It
     * also must not be the adapter's own list, which clear() would empty before the copy.
     */
    public void setDataList(List<TeamListBean.TeamItemBean> list){
        resultList.clear();
        resultList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamItemViewHolder(mLayoutInflater.inflate(R.layout.item_team_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamListBean.TeamItemBean itemBean = resultList.get(position);
        TeamItemViewHolder itemHolder = (TeamItemViewHolder)holder;
        itemHolder.tvTitle.setText(itemBean.title1);
        itemHolder.tvTitle2.setText(itemBean.title2);
        itemHolder.tvTime.setText(itemBean.date);
        // The counts are concatenated to strings because setText with a bare int would be read as
        // a string resource id.
        itemHolder.tvReadNum.setText(""+itemBean.readNum);
        itemHolder.tvFavority.setText(""+itemBean.favorites);

        // Loads the thumbnail with corner radius 16 through GlideUtils. It reads the same position
        // as itemBean.
        GlideUtils.loadRoundCircleImage(mContext,resultList.get(position).thumb,itemHolder.ivThumb,16);

        // The listener is checked for null at click time, so a listener set after binding still
        // receives taps.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onRecyclerItemClick(itemBean,position);
                }
            }
        });
    }

    /**
     * Caches the item_team_list views once per created view.
     */
    class TeamItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;//标题
        private TextView tvTitle2;//标题
        private TextView tvTime;//时间
        private ImageView ivRead;//阅读icon
        private TextView tvReadNum;//阅读数量
        private ImageView ivFavority;//点赞数量icon
        private TextView tvFavority;//点赞数量
        private ImageView ivThumb;

        TeamItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTitle2 = itemView.findViewById(R.id.tv_title2);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivRead = itemView.findViewById(R.id.iv_read);
            tvReadNum = itemView.findViewById(R.id.tv_read_num);
            ivFavority = itemView.findViewById(R.id.iv_favority);
            tvFavority = itemView.findViewById(R.id.tv_favority);

            ivThumb = itemView.findViewById(R.id.iv_thumb);

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, although setDataList itself requires a non-null list.
        return resultList == null ? 0 : resultList.size();
    }


    public void setOnRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for row taps, receiving the bound item and its bind-time position.
     */
    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(TeamListBean.TeamItemBean item,int position);
    }
}
