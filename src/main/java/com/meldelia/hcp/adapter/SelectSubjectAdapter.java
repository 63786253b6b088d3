/*
 * Lists research topics with a checked or unchecked icon drawn from each item's select flag, and
 * toggles that flag on tap. The topic whose code equals the app-wide id held by MyApp cannot be
 * toggled, and every accepted tap rebinds the whole list so the icon follows the new flag.
 */
package com.meldelia.hcp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.ResearchBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.MyApp;
import com.meldelia.hcp.R;

import java.util.List;

public class SelectSubjectAdapter extends BaseQuickAdapter<ResearchBean.ResearchItem, BaseViewHolder> {

    public SelectSubjectAdapter(List<ResearchBean.ResearchItem> data) {
        super(R.layout.item_add_subject, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResearchBean.ResearchItem iconBean) {
        ImageView ivImg = helper.findView(R.id.iv_img);
        TextView tvTitle= helper.findView(R.id.tv_title);
        tvTitle.setText(iconBean.getTopicName());
        ivImg.setImageResource(iconBean.isSelect()? R.drawable.checked:R.drawable.check);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the locked topic returns early, so its flag keeps whatever value it had.
                if (TextUtils.equals(iconBean.getTopicCode(), MyApp.getInstance().id)) return;
                iconBean.setSelect(!iconBean.isSelect());
                notifyDataSetChanged();
            }
        });
    }
}
