/*
 * Supplies the pages of a banner widget. Each page is inflated from layout_rc_banner, and its
 * image is loaded with Glide from the bean's src.
 */
package com.meldelia.hcp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.home.BannerBean;
import com.bumptech.glide.Glide;
import com.meldelia.hcp.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class RCBannerAdapter extends BannerAdapter<BannerBean, RCBannerAdapter.RCBannerViewHolder> {

    public  RCBannerAdapter(List<BannerBean> data) {
        super(data);
    }

    @Override
    public RCBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the banner attaches the page view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rc_banner, parent, false);
        // Forces match-parent width and height, so each page fills the banner whatever the layout
        // root declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RCBannerViewHolder(view);
    }

    @Override
    public void onBindView(RCBannerViewHolder holder, BannerBean data, int position, int size) {
        // Only the image is bound; position and size are not used.
        Glide.with(holder.itemView).load(data.src).into(holder.imageView);
    }


    /**
     * Finds the image view once when the holder is created, so binding does not search the view
     * tree again.
     */
    static class RCBannerViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public RCBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.rc_imageview);
        }
    }
}
