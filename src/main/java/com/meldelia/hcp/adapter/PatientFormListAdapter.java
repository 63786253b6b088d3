/*
 * Binds PatientFormBean forms to item_patient_send rows with form name, topic, step, beneficiary
 * and update time. A tap opens WorkFormWebActivity with that form's bean.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.PatientFormBean;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;
import com.meldelia.hcp.WorkFormWebActivity;

import java.util.List;

public class PatientFormListAdapter extends BaseQuickAdapter <PatientFormBean,BaseViewHolder>{
    /**
     * These fields are scratch references that initView overwrites at the start of every convert
     * call. They only point at the row being bound, so reading them outside convert gives
     * whichever row was bound last.
     */
    private TextView tvName;
    private TextView tvTopic;
    private TextView tvStep;
    private TextView tvConsumerName;
    private TextView tvTime;

    public PatientFormListAdapter(List<PatientFormBean> data) {
        super(R.layout.item_patient_send, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PatientFormBean patientFormBean) {
        initView(baseViewHolder);
        tvName.setText(patientFormBean.getFormName());
        tvTopic.setText("所属主题："+patientFormBean.getTopicName());
        tvStep.setText("所属阶段："+patientFormBean.getStepName());
        tvConsumerName.setText("受益人："+patientFormBean.getConsumerName());
        // An updatedAt value containing "T" is reformatted by AppUtils.DateTZ2Normal. Any other
        // string is shown unchanged.
        tvTime.setText(patientFormBean.getUpdatedAt().contains("T") ?
                AppUtils.DateTZ2Normal(patientFormBean.getUpdatedAt()) : patientFormBean.getUpdatedAt());

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkFormWebActivity.startActivity(getContext(),patientFormBean);
            }
        });
    }

    /**
     * Must run before the setText calls in convert, because it points the five fields at this
     * holder's text views.
     */
    private void initView(BaseViewHolder baseViewHolder) {
        tvName = baseViewHolder.findView(R.id.tv_name);
        tvTopic = baseViewHolder.findView(R.id.tv_topic);
        tvStep = baseViewHolder.findView(R.id.tv_step);
        tvConsumerName = baseViewHolder.findView(R.id.consumerName);
        tvTime = baseViewHolder.findView(R.id.tv_time);
    }
}
