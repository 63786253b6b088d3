/*
 * Lays out app icons as equal-width cells, loading each icon image with Glide and switching the
 * cell's background and cancel icon by the shared edit flag.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbevan.android.yunpay.bean.home.IconBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.meldelia.hcp.R;

import java.util.List;

public class AppIconCenterAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {
    /**
     * Static, so one flag covers every instance; cells reflect a change only after they are
     * rebound.
     */
    public static boolean isInEditing;
    public AppIconCenterAdapter(List<IconBean> iconBeans) {
        super(R.layout.home_app_center,iconBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean iconBean) {
        int screenWidth = ScreenUtils.getScreenWidth(helper.itemView.getContext());
        LinearLayout layout = helper.getView(R.id.layout_cate);
        ImageView cancelIv = helper.getView(R.id.iv_option);
        if(isInEditing){
            layout.setBackgroundResource(R.drawable.bg_appcenter_btn);
            cancelIv.setVisibility(View.VISIBLE);
        }else{
            layout.setBackgroundResource(R.drawable.bg_select_appcenter);
            cancelIv.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams =  layout.getLayoutParams();
        // The width is in whole pixels: a 1080-pixel screen gives (1080 - 240) / 5 = 168 per cell,
        // so five cells take all but 240 pixels of the width.
        layoutParams.width = (screenWidth - 240) /5;
        layout.setLayoutParams(layoutParams);

        ImageView view = helper.getView(R.id.im_cate);
        Glide.with(helper.itemView).load(iconBean.icon).into(view);
        helper.setText(R.id.tv_cate, iconBean.name);
    }
}
