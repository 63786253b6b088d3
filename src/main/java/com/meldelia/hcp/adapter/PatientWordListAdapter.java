/*
 * Fills item_patient rows from PatientWordItem entries. Name, sex and ID card come from
 * item.consumerDetail and the phone from item.consumer, with "-" shown for missing values. The
 * right button reports code 1 straight to the listener with no popup, and the detail view reports
 * code 0. The subject row is shown only for type 1, but convert never sets its text.
 */
package com.meldelia.hcp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.bean.PatientWordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class PatientWordListAdapter extends BaseQuickAdapter<PatientWordBean.PatientWordItem, BaseViewHolder> {
    OnItemClickListener listener;


    private TextView tvName;
    private TextView tvSex;
    private RelativeLayout rlSexLayout;
    private TextView tvPhone;
    private TextView tvCardNo;
    private RelativeLayout rlSubjectLayout;
    private TextView tvSubject;
    private TextView tvDetail;
    private TextView tvRightBtn;
    /**
     * -1 unless the two-argument constructor sets it; it selects the subject row's visibility and
     * the button label.
     */
    private int type = -1;

    public PatientWordListAdapter(@Nullable List<PatientWordBean.PatientWordItem> data) {
        super(R.layout.item_patient, data);
    }

    public PatientWordListAdapter(@Nullable List<PatientWordBean.PatientWordItem> data,int type) {
        super(R.layout.item_patient, data);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, PatientWordBean.PatientWordItem item) {
        initView(helper);

        // consumerDetail is read with no null check, so each item needs a non-null consumerDetail
        // or binding throws NullPointerException. An empty name shows "患者姓名：-".
        tvName.setText("患者姓名："+ (TextUtils.isEmpty(item.consumerDetail.name) ? "-" : item.consumerDetail.name));
        // Empty sex gives "-", "1" gives 男 and any other value gives 女.
        tvSex.setText(TextUtils.isEmpty(item.consumerDetail.sex) ? "-" : TextUtils.equals("1", item.consumerDetail.sex) ? "男" : "女");
        // Only a null consumer yields "-"; a present consumer's phone is shown as it is, even when
        // empty.
        tvPhone.setText(item.consumer == null ? "-" : item.consumer.phone);
        tvCardNo.setText(TextUtils.isEmpty(item.consumerDetail.idcard) ? "-" : item.consumerDetail.idcard);

        rlSubjectLayout.setVisibility(type == 1 ? View.VISIBLE: View.GONE);
        tvRightBtn.setText(type == -1 ? "加入我的患者" : "添加");


        // Unlike the other patient adapters, this reports directly, whatever the type.
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(item,1);
                }
            }
        });
        helper.findView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    listener.onItemClick(item,0);
                }
            }
        });

    }

    private void initView(BaseViewHolder helper) {
        tvName = helper.findView(R.id.tv_name);
        tvSex = helper.findView(R.id.tv_sex);
        tvPhone = helper.findView(R.id.tv_phone);
        tvCardNo = helper.findView(R.id.tv_card_no);
        rlSubjectLayout = helper.findView(R.id.rl_subject_layout);
        tvSubject = helper.findView(R.id.tv_subject);
        tvDetail = helper.findView(R.id.tv_detail);
        tvRightBtn = helper.findView(R.id.tv_right_btn);
        rlSexLayout = helper.findView(R.id.rl_sex_layout);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick receives 0 for the detail view and 1 for the right button.
     */
    public interface OnItemClickListener {
        void onItemClick(PatientWordBean.PatientWordItem item, int type);
    }
}
