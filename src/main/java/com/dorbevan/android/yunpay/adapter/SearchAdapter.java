/*
 * Shows search results as rows with a section header chosen by item type and a text line in which
 * the first occurrence of the search key is colored. The key is fixed at construction, while
 * setResultList swaps the list and redraws every row. Taps reach an optional listener, which must
 * be set before rows are bound because the click handler is attached only when a listener exists
 * at bind time.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.SearchItemBean;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchItemBean> resultList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Package-visible. It is read only during onBindViewHolder.
     */
    onRecyclerItemClickListener listener;
    /**
     * Must be non-null, because contains, indexOf and length are called on it for every row that
     * has text.
     */
    private String key;

    public SearchAdapter(Context mContext, List<SearchItemBean> list, String key) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.resultList = list;
        this.key = key;
    }

    /**
     * Replaces the reference without copying and redraws all rows. A null list shows no rows.
     */
    public void setResultList(List<SearchItemBean> list) {
        this.resultList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchKeyViewHolder(mLayoutInflater.inflate(R.layout.search_key_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SearchItemBean itemBean = resultList.get(position);
        SearchKeyViewHolder itemHolder = (SearchKeyViewHolder) holder;
        // Types 1 and 2 have their own headers. Any other value, including 0, falls back to the
        // short-video header.
        if (itemBean.getType() == 1) {
            itemHolder.title.setText("相关资讯");
        } else if (itemBean.getType() == 2) {
            itemHolder.title.setText("专家团队");
        } else {
            itemHolder.title.setText("短视频");
        }

        // The header label is set even when hidden. Whether it shows depends only on the item's
        // isShow flag.
        itemHolder.title.setVisibility(itemBean.isShow() ? View.VISIBLE : View.GONE);
        String showText = "";
        // title1 wins over title when non-empty. title2 replaces the choice only if the chosen
        // text lacks the key and title2 contains it. Example: key "ab", title1 "xyz", title2 "cab"
        // shows "cab".
        if (TextUtils.isEmpty(itemBean.getTitle1())) {
            showText = itemBean.getTitle();
        } else {
            showText = itemBean.getTitle1();
        }
        if (!TextUtils.isEmpty(showText)) {
            if (!showText.contains(key) && !TextUtils.isEmpty(itemBean.getTitle2())) {
                if (itemBean.getTitle2().contains(key)) {
                    showText = itemBean.getTitle2();
                }
            }
            SpannableString sp = new SpannableString(showText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7061CB"));
            int start = showText.indexOf(key);
            // If the key is absent, start is clamped to 0 and end to the text length, and the text
            // is left unhighlighted.
            start = start < 0 ? 0 : start;
            // Example: text "hello world" with key "world" gives start 6 and end 11, coloring the
            // whole word. Only the first occurrence is colored.
            int end = start + key.length();
            end = end > showText.length() ? showText.length() : end;
            end = Math.min(end, showText.length());
            if (showText.contains(key)) {
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would take the
                // color, but this text is never edited after binding.
                sp.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            itemHolder.content.setText(sp);
        } else {
            itemHolder.content.setText("");
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item and the position captured at this bind.
                    listener.onRecyclerItemClick(itemBean,position);
                }
            });

        }
    }

    class SearchKeyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;

        SearchKeyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
        }
    }

    @Override
    public int getItemCount() {
        return resultList == null ? 0 : resultList.size();
    }

    public void setOnRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for row taps, receiving the bound item and its bind-time position.
     */
    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(SearchItemBean item,int position);
    }

}
