/*
 * Lists a patient's PatientItemBean.Topics by topic name in item_detail_patient rows. A tapped
 * topic opens CaseListActivity with its topicCode and the patient code given at construction.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.PatientItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;
import com.meldelia.hcp.visit.CaseListActivity;

import java.util.List;

public class PatientDetailAdapter extends BaseQuickAdapter<PatientItemBean.Topics, BaseViewHolder> {
    /**
     * A single patient code is shared by every row and has no setter, so one adapter serves one
     * patient's topics.
     */
    private String patientCode;

    public PatientDetailAdapter(List<PatientItemBean.Topics> data,String patientCode) {
        super(R.layout.item_detail_patient, data);
        this.patientCode = patientCode;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PatientItemBean.Topics iconBean) {
        TextView tv_title = baseViewHolder.findView(R.id.tv_title);
        tv_title.setText(iconBean.topicName);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CaseListActivity.startActivity(getContext(),iconBean.topicCode,patientCode);
            }
        });
    }

}
