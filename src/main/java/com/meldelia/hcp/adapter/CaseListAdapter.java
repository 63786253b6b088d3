/*
 * Lists the steps of a case as collapsible sections, each titled by its step name, with an arrow
 * and a nested list of the step's forms. Every bind builds a CaseItemAdapter for the step, handing
 * it the same patient status list and patient data. The nested list is shown or hidden by the
 * step's isExpand flag.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.CaseBean;
import com.dorbevan.android.yunpay.bean.PatientStatusBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.ArrayList;
import java.util.List;

public class CaseListAdapter extends BaseQuickAdapter<CaseBean, BaseViewHolder> {
    private String patientCode;
    private String topicName;
    /**
     * Replaced by the constructor argument, so the nested adapters share the caller's list object.
     */
    private List<PatientStatusBean> patientStatusBeanList = new ArrayList<>();
    private String patientName;
    private String userId;

    public CaseListAdapter(List<CaseBean> iconBeans, String patientCode, String topicName, String patientName, List<PatientStatusBean> patientStatusList,String userId) {
        super(R.layout.item_case, iconBeans);
        this.patientCode = patientCode;
        this.topicName = topicName;
        this.patientName = patientName;
        this.patientStatusBeanList = patientStatusList;
        this.userId = userId;
    }


    @Override
    protected void convert(BaseViewHolder helper, CaseBean iconBean) {

        ((TextView) helper.findView(R.id.tv_title)).setText(iconBean.stepName);
        LinearLayout layout = (LinearLayout) helper.findView(R.id.ll_title_layout);
        ImageView expand = (ImageView) helper.findView(R.id.iv_expand);
        RecyclerView recyclerView = helper.findView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        CaseItemAdapter adapter;

        // Written onto the step bean so that screens opened from a form with this bean receive the
        // patient code.
        iconBean.patientCode = patientCode;
        adapter = new CaseItemAdapter(iconBean.busSetupTableVoList, iconBean, patientCode,
                iconBean.stepName, iconBean.stepCode, topicName, iconBean.topicCode, patientStatusBeanList, patientName,userId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // The expand state lives on the bean, not the holder, so a recycled row shows the state of
        // the step it now holds.
        expand.setImageResource(iconBean.isExpand ? R.drawable.expand_up : R.drawable.expand_down);
        recyclerView.setVisibility(iconBean.isExpand ? View.VISIBLE : View.GONE);
        //点击事件
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling updates the arrow and the list's visibility directly, without a notify
                // call; the flag is kept for the next bind.
                iconBean.isExpand = !iconBean.isExpand;
                expand.setImageResource(iconBean.isExpand ? R.drawable.expand_up : R.drawable.expand_down);
                recyclerView.setVisibility(iconBean.isExpand ? View.VISIBLE : View.GONE);
            }
        });

    }
}
