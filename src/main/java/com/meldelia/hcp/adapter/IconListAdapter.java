/*
 * Lays out IconBean entries in home_item_category cells, each forced to one fifth of the screen
 * width. A tap either opens AppCenterActivity with the adapter's whole icon list or hands the
 * item's link and name to RouterUtils.
 */
package com.meldelia.hcp.adapter;

import android.text.TextUtils;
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
import com.meldelia.hcp.home.AppCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class IconListAdapter extends BaseQuickAdapter <IconBean, BaseViewHolder> {
    /**
     * Holds the list reference given to the constructor, and that list is what the "更多" cell
     * passes to AppCenterActivity.
     */
    private List<IconBean> iconBeans = new ArrayList<>();

    public IconListAdapter(List<IconBean> data) {
        super(R.layout.home_item_category, data);
        iconBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IconBean iconBean) {
        final int screenWidth = ScreenUtils.getScreenWidth(baseViewHolder.itemView.getContext());

        // Integer division truncates: a 1080-pixel screen gives 216 px per cell, and so does a
        // 1084-pixel screen, leaving 4 px unused across five cells.
        int itemWidth = screenWidth/5;
        //定义linearLayout的布局参数
        LinearLayout layout_cate = baseViewHolder.getView(R.id.layout_cate);
        // Only the width of the existing layout params is changed, so the height set by the layout
        // stays. setLayoutParams then triggers a new layout pass with the new width.
        ViewGroup.LayoutParams linearLayoutparams = layout_cate.getLayoutParams();
        linearLayoutparams.width =  itemWidth;
        layout_cate.setLayoutParams(linearLayoutparams);

        ImageView im_cate = baseViewHolder.getView(R.id.im_cate);
        Glide.with(baseViewHolder.itemView).load(iconBean.icon).into(im_cate);
        baseViewHolder.setText(R.id.tv_cate,iconBean.name);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cell whose name equals the literal "更多" opens the app center instead of
                // following its own link. Any other name, including null, goes to RouterUtils.
                if (TextUtils.equals("更多",iconBean.name)){
                    AppCenterActivity.startActivity(getContext(),iconBeans);
                }else{
                    RouterUtils.RouterLink(iconBean.link,iconBean.name);
                }
            }
        });
    }

}
