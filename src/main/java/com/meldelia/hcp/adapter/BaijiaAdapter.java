/*
 * Shows icon entries in cells a quarter of the screen wide, each with a Glide-loaded icon and a
 * name; a tap opens the entry's link through RouterUtils, along with its name.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbevan.android.yunpay.bean.home.IconBean;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.meldelia.hcp.R;

import java.util.ArrayList;
import java.util.List;

public class BaijiaAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {
    /**
     * Holds the same list object that the base adapter receives.
     */
    private List<IconBean> iconBeans = new ArrayList<>();

    public BaijiaAdapter(List<IconBean> iconBeans) {
        super(R.layout.home_item_baijia,iconBeans);
        this.iconBeans = iconBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean iconBean) {
        int screenWidth = ScreenUtils.getScreenWidth(helper.itemView.getContext());
        LinearLayout layout = helper.getView(R.id.layout_cate);
        ViewGroup.LayoutParams layoutParams =  layout.getLayoutParams();
        // The width is in whole pixels, so four cells fill a row: a 1080-pixel screen gives 270
        // each, and a 1081-pixel one still gives 270.
        layoutParams.width = screenWidth /4;
        layout.setLayoutParams(layoutParams);
        ImageView view = helper.getView(R.id.im_cate);
        Glide.with(helper.itemView).load(iconBean.icon).into(view);
        helper.setText(R.id.tv_cate, iconBean.name);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link and name come from the item captured at bind time.
                RouterUtils.RouterLink(iconBean.link, iconBean.name);
            }
        });
    }
}
