/*
 * Feeds JPBean.Category items into a Banner. onCreateHolder inflates home_item_jpzq pages, and
 * onBindView fills each page with the category icon and its read count. It also sets a tap to
 * navigate through ARouter to the jpdetail route, passing the category id as "tabId".
 * JpBannerViewHolder looks up its two views once when the page is created, so later binds reuse
 * them without searching again.
 */
package com.meldelia.hcp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbevan.android.yunpay.bean.home.JPBean;
import com.bumptech.glide.Glide;
import com.meldelia.hcp.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class JpBannerAdapter extends BannerAdapter<JPBean.Category, JpBannerAdapter.JpBannerViewHolder> {


    public JpBannerAdapter(List<JPBean.Category> jpBeans) {
        super(jpBeans);
    }

    @Override
    public JpBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_jpzq, parent, false);
        // Each page is forced to MATCH_PARENT in both dimensions, so it fills the banner area
        // whatever sizes the inflated layout declares.
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new JpBannerViewHolder(mView);
    }

    @Override
    public void onBindView(JpBannerViewHolder holder, JPBean.Category data, int position, int size) {
        Glide.with(holder.itemView).load(data.icon).into(holder.imageView);
        // The count is joined with the suffix "人阅读", so a count of 35 shows "35人阅读".
        holder.textView.setText(data.count+"人阅读");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/rongim/hcp/jpdetail")
                        .withString("tabId",data.id)
                        .navigation();
            }
        });
    }

    static class JpBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public JpBannerViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.im_content);
            this.textView = view.findViewById(R.id.tv_people_nums);
        }
    }
}
