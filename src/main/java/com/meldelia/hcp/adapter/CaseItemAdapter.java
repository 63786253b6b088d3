/*
 * Lists the forms of one case step and marks each with the patient's latest status for that form.
 * A status record matches a form when its form URL, topic code and step code equal the form's
 * tableUrl and the step's codes. Tapping a form opens one of three screens, chosen by its table
 * name. For ordinary forms, the tap looks up the matching record's status and id and passes them,
 * with the patient and step data, to WorkWebActivity.
 */
package com.meldelia.hcp.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.CaseBean;
import com.dorbevan.android.yunpay.bean.PatientStatusBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;
import com.meldelia.hcp.WorkWebActivity;
import com.meldelia.hcp.visit.RadioListActivity;
import com.meldelia.hcp.visit.SubjectListActivity;

import java.util.List;

public class CaseItemAdapter extends BaseQuickAdapter<CaseBean.BusSetupTableVoListBean, BaseViewHolder> {
    private CaseBean caseBean;
    private String patientCode, status, stepCode, topicCode, topicName;
    private List<PatientStatusBean> list;
    /**
     * Id and status start empty and are overwritten on every tap of an ordinary form.
     */
    private String patientName, Id;
    private String userId;
    public CaseItemAdapter(List<CaseBean.BusSetupTableVoListBean> iconBeans, CaseBean caseBean, String patientCode, String stepName, String caseBeanStepCode, String caseBeanTopicName, String caseBeanTopicCode, List<PatientStatusBean> patientStatusList, String patientName, String userId) {
        super(R.layout.item_tv_case, iconBeans);
        this.caseBean = caseBean;
        this.patientCode = patientCode;
        this.stepCode = caseBeanStepCode;
        this.stepName = stepName;
        this.topicName = caseBeanTopicName;
        this.topicCode = caseBeanTopicCode;
        this.list = patientStatusList;
        this.patientName = patientName;
        this.Id = "";
        this.status = "";
        this.userId = userId;
    }

    private String stepName;

    @Override
    protected void convert(BaseViewHolder helper, CaseBean.BusSetupTableVoListBean iconBean) {
        Log.e("tableUrl", iconBean.tableUrl);
        Log.e("topicCode", topicCode);
        Log.e("stepCode", stepCode);
        ((TextView) helper.findView(R.id.tv_title)).setText(iconBean.tableName);
        TextView statustitle = (TextView) helper.findView(R.id.tv_statustitle);
        if (list.size() == 0) {
            statustitle.setVisibility(View.GONE);
        }
        // Hidden first on every bind, since the holder may be reused from a row that showed a
        // label.
        statustitle.setVisibility(View.GONE);
        // All records are scanned and each match rewrites the label, so with several matches the
        // last one in the list wins. Status 1, 2 and 3 give the sent, pending-review and completed
        // labels with their backgrounds; any other value gives the rejected label with no
        // background.
        for (PatientStatusBean patientStatusBean : list) {
            if (patientStatusBean.getFormUrl().equals(iconBean.tableUrl)
                    && patientStatusBean.getTopicCode().equals(caseBean.topicCode)
                    && patientStatusBean.getStepCode().equals(caseBean.stepCode)) {
                statustitle.setVisibility(View.VISIBLE);
                if (patientStatusBean.getStatus().equals("1")) {
                    statustitle.setText("已发送");
                    statustitle.setBackgroundResource(R.drawable.bg_detail_btn);
                } else if (patientStatusBean.getStatus().equals("2")) {
                    statustitle.setText("待审核");
                    statustitle.setBackgroundResource(R.drawable.bg_detail_btn1);
                } else if (patientStatusBean.getStatus().equals("3")) {
                    statustitle.setText("已完成");
                    statustitle.setBackgroundResource(R.drawable.bg_detail_btn2);
                } else {
                    statustitle.setText("驳回");
                    statustitle.setBackground(null);
                }
            }
        }

        //点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The present-illness entry form goes to SubjectListActivity, and any table whose
                // name contains the quality-of-life scale text goes to RadioListActivity, both
                // with the step bean. The exact-name test is checked first.
                if (TextUtils.equals("现病史录入", iconBean.tableName)) {
                    SubjectListActivity.startActivity(CaseItemAdapter.this.getContext(), iconBean.tableUrl, caseBean);
                } else if (iconBean.tableName.contains("生活质量量表")) {
                    //单选表单
                    RadioListActivity.startActivity(CaseItemAdapter.this.getContext(), iconBean.tableUrl, caseBean);
                } else {
                    // status and Id belong to the clicked form only
                    status = "";
                    Id = "";
                    // With no matching record, status and Id stay empty, so the form opens as new;
                    // with several matches, the last one supplies both.
                    if (list.size() != 0) {
                        for (PatientStatusBean patientStatusBean : list) {
                            if (patientStatusBean.getFormUrl().equals(iconBean.tableUrl)
                                    && patientStatusBean.getTopicCode().equals(caseBean.topicCode)
                                    && patientStatusBean.getStepCode().equals(caseBean.stepCode)) {
                                status = patientStatusBean.getStatus();
                                Id = patientStatusBean.get_id();
                            }
                        }
                    }
                    Log.d("webview", "点击图片" + statustitle.getText());
                    // The form address is a base taken from the system property hcp.forms.base, or
                    // its default, plus /emptyForm. The source is always the string 0, and the
                    // step name and codes come from the step bean rather than from this adapter's
                    // fields.
                    WorkWebActivity.startActivity(CaseItemAdapter.this.getContext(), System.getProperty("hcp.forms.base", "https://forms.example") + "/emptyForm", iconBean, patientCode, caseBean.stepName, caseBean.stepCode, topicName, caseBean.topicCode, "0", status, patientName, Id, userId);
                }
            }
        });
    }
}
