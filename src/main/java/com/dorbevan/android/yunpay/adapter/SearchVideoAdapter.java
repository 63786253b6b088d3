/*
 * Binds video search results as cards half the screen wide. Each card has a Glide-loaded
 * thumbnail, a title where the first match of the search key is colored, and a duration shown as
 * minutes and seconds. A duration that already contains a colon is shown as is, and any other
 * value is read as whole seconds and converted. The tap handler is attached only if a listener was
 * set before binding, and it passes back the item with its bind-time position.
 */
package com.dorbevan.android.yunpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dmcbig.mediapicker.utils.ScreenUtils;

import java.util.List;

public class SearchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoListBean.Doc> resultList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    onRecyclerItemClickListener listener;
    /**
     * Must be non-null, because indexOf and length are called on it for every row with a title.
     */
    private String key;
    private int type;

    public SearchVideoAdapter(Context mContext, List<VideoListBean.Doc> list, String key) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.resultList = list;
        this.key = key;
        this.type = type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchVideoAdapter.SearchKeyViewHolder(mLayoutInflater.inflate(R.layout.search_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoListBean.Doc itemBean = resultList.get(position);
        SearchVideoAdapter.SearchKeyViewHolder itemHolder = (SearchVideoAdapter.SearchKeyViewHolder) holder;
        // Rows without a title show an empty title; image, duration and click handler are still bound.
        if (TextUtils.isEmpty(itemBean.title)) {
            itemHolder.title.setText("");
        } else {
            SpannableString sp = new SpannableString(itemBean.title);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7061CB"));
            int start = itemBean.title.indexOf(key);
            boolean found = start >= 0;
            // A missing key clamps start to 0 and leaves the title unhighlighted, and end is capped at
            // the title length, so setSpan never gets an index past the text.
            start = start < 0 ? 0 : start;
            // Example: title "cat video" with key "video" gives start 4 and end 9, coloring
            // "video".
            int end = start + key.length();
            end = end > itemBean.title.length() ? itemBean.title.length() : end;
            end = Math.min(end, itemBean.title.length());
            if (found) {
                sp.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            itemHolder.title.setText(sp);
        }

        // Card width is half the screen minus 10, recomputed on every bind. For example, a width
        // of 1080 gives 530.
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams cLayoutParams =  itemHolder.rlVideoLayout.getLayoutParams();
        cLayoutParams.width = screenWidth/2 -10;
        itemHolder.rlVideoLayout.setLayoutParams(cLayoutParams);

        // The placeholder shows until the image loads. The image is center-cropped first and then
        // given rounded corners of radius 4, so the rounding applies to the cropped bitmap.
        Glide.with(mContext)
                .load(itemBean.picture).placeholder(R.drawable.rc_plugin_default)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(),new RoundedCorners(4))
                )
                .into(itemHolder.ivImg);


        // duration must be non-null. A value with a colon is taken as already formatted and shown
        // unchanged.
        if(itemBean.duration.contains(":")){
            itemHolder.tvTime.setText(itemBean.duration);
        }else{
            // Otherwise duration must parse as an integer of seconds, or Integer.valueOf throws
            // NumberFormatException. Example: "125" gives minute 2 and second 5, shown as "02:05".
            // Minutes are never folded into hours, so "3725" shows "62:05".
            Integer value = Integer.valueOf(itemBean.duration);
            String minute = value/60 +"";
            String second = value%60 +"";

            // Only single-digit values get a leading zero, so 10 and above stay as they are.
            if(Integer.valueOf(minute) < 10){
                minute = "0" + minute;
            }

            if(Integer.valueOf(second) < 10){
                second = "0" + second;
            }

            itemHolder.tvTime.setText(minute+":"+second);
        }


        // If no listener exists at this point, no handler is set on this bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecyclerItemClick(itemBean, position);
                }
            });

        }
    }

    class SearchKeyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout rlVideoLayout;
        ImageView ivImg;
        TextView tvTime;

        SearchKeyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            rlVideoLayout = itemView.findViewById(R.id.rl_video_layout);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    @Override
    public int getItemCount() {
        return resultList == null ? 0 : resultList.size();
    }

    /**
     * Set this before rows are bound, because onBindViewHolder reads it only while binding.
     */
    public void setOnRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for card taps, receiving the bound item and its bind-time position.
     */
    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(VideoListBean.Doc item, int position);
    }

}
