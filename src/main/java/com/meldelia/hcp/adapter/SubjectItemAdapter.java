/*
 * Binds subject rows by setting only their selection icon: a radio icon when the type given to the
 * constructor is 0 and a checkbox icon for any other value, with the same icon on every row.
 */
package com.meldelia.hcp.adapter;

import android.widget.ImageView;

import com.dorbevan.android.yunpay.bean.home.IconBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class SubjectItemAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {
    private int type=0 ;
    public SubjectItemAdapter(List<IconBean> data, int type) {
        super(R.layout.subject_item, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean iconBean) {
        ImageView imageView=helper.findView(R.id.iv_select);
        if (type==0)
            imageView.setImageResource(R.drawable.radio);
        else
            imageView.setImageResource(R.drawable.check);

    }
}
