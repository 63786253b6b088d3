/*
 * Lays out home popup banner items at full screen width, with the banner image at 70% of that
 * width. Taps are forwarded to an optional listener set through setOnItemClickListener, which
 * receives the item and a position of 0 every time.
 */
package com.dorbevan.android.yunpay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.home.PophomeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dmcbig.mediapicker.utils.ScreenUtils;

import java.util.List;

public class HomepopAdapter extends BaseQuickAdapter<PophomeBean, BaseViewHolder> {
    OnItemClickListener listener;

    public HomepopAdapter(List<PophomeBean> data) {
        super(R.layout.home_pop_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PophomeBean item) {
        int width = ScreenUtils.getScreenWidth(helper.itemView.getContext());
        LinearLayout layout = helper.getView(R.id.layout_cate);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Both widths are recomputed from the screen on every bind; for example, a 1080 px screen
        // gives a 1080 px row and a 756 px image, after the cast drops the fraction.
        layoutParams.width = width;
        layout.setLayoutParams(layoutParams);
        ImageView image = helper.getView(R.id.im_thumb);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = (int) (width * 0.7);
        image.setLayoutParams(params);
        Glide.with(helper.itemView).load(item.banner.name).into(image);

        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener != null)
                    listener.onItemClick(item, 0);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PophomeBean view, int position);
    }
}
