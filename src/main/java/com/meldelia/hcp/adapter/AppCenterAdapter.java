/*
 * Renders each tab as a row with its name and an option icon; the icon appears only in edit mode,
 * and never for the tab keyed recommend.
 */
package com.meldelia.hcp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorbevan.android.yunpay.bean.home.TabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class AppCenterAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    /**
     * Shared by every instance; rows pick up a change only when they are next bound.
     */
    public static boolean isInEditing;
    public AppCenterAdapter(Context context, List<TabBean> iconBeans) {
        super(R.layout.item_appcenter, iconBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean iconBean) {
        helper.setText(R.id.tv_flex, iconBean.name);

        ImageView imageView = helper.getView(R.id.iv_option);
        if(isInEditing){
            // In edit mode, page must be non-null for every tab, since its key is read here.
            if(iconBean.page.key.equals("recommend")){
                imageView.setVisibility(View.GONE);
            }else{
                imageView.setVisibility(View.VISIBLE);
            }
        }else{
            imageView.setVisibility(View.GONE);
        }
    }
}
