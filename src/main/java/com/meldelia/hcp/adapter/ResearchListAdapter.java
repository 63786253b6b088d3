/*
 * Shows each research topic as a row with its name, responsible doctor and patient count, and
 * opens the patient list for that topic's code and name when the row is tapped. The three view
 * fields are refilled by initView at the start of every bind, so they point at the row being bound
 * only during that call.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.ResearchBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;
import com.meldelia.hcp.visit.PatientListActivity;

import java.util.List;

public class ResearchListAdapter extends BaseQuickAdapter<ResearchBean.ResearchItem, BaseViewHolder> {

    private TextView  tvTitle;
    private TextView  tvNum;
    private TextView  tvName;
    public ResearchListAdapter(List<ResearchBean.ResearchItem> data) {
        super(R.layout.item_research, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ResearchBean.ResearchItem iconBean) {
        initView(helper);

        tvTitle.setText(iconBean.getTopicName());
        tvName.setText("责任医生："+iconBean.getDoctorName());
        tvNum.setText("患者人数："+iconBean.getPatientsNum());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's item, and a recycled row gets a new listener on
                // its next bind.
                PatientListActivity.startActivity(getContext(), iconBean.getTopicCode(),iconBean.getTopicName());
            }
        });
    }

    private void initView(BaseViewHolder helper) {
        tvTitle=helper.findView(R.id.tv_title);
        tvNum=helper.findView(R.id.tv_num);
        tvName=helper.findView(R.id.tv_name);
    }



}
