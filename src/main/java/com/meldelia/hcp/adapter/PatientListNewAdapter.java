/*
 * Renders PatientItemBean entries into the same item_patient row layout, with the same
 * refresh-then-bind flow through initView. The sex row is hidden when gender is empty. The right
 * button's visibility is never changed by convert. Every right-button click opens an
 * AddPatientPop, whatever the type, and reports code 1 only from the popup's callback; the detail
 * view reports code 0 directly.
 */
package com.meldelia.hcp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.bean.PatientItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;
import com.meldelia.hcp.view.AddPatientPop;

import java.util.List;

public class PatientListNewAdapter extends BaseQuickAdapter<PatientItemBean, BaseViewHolder> {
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
     * -1 by default. Only 1 shows the subject row, and only -1 gives the "加入我的患者" label. The value
     * is also handed to each popup.
     */
    private int type = -1;
    public PatientListNewAdapter(@Nullable List<PatientItemBean> data) {
        super(R.layout.item_patient, data);
    }

    public PatientListNewAdapter(@Nullable List<PatientItemBean> data, int type) {
        super(R.layout.item_patient, data);
        this.type = type;
    }


    /**
     * Rebinds every view that varies per item, because rows are recycled.
     */
    @Override
    protected void convert(BaseViewHolder helper, PatientItemBean item) {
        initView(helper);
        tvName.setText("患者姓名："+item.getPatientName());
        // A non-empty gender of "1" shows 男 and any other non-empty value, for example "2" or "0",
        // shows 女; an empty one hides the whole sex row.
        rlSexLayout.setVisibility(TextUtils.isEmpty(item.getGender()) ? View.GONE : View.VISIBLE);
        tvSex.setText(TextUtils.isEmpty(item.getGender()) ? "" : TextUtils.equals("1", item.getGender()) ? "男" :"女" );
        tvPhone.setText(item.getPhone());
        tvCardNo.setText(item.getCardNo());

        // Stays empty without topics, so recycled rows show no stale subject.
        String subjectName = "";
        if(item.getTopics() !=null && item.getTopics().size()>0){
            subjectName = item.getTopics().get(0).topicName;
            // Writes the first topic's name and code back onto the item, so the listener sees them
            // when it receives this item.
            item.setTopicName(item.getTopics().get(0).topicName);
            item.setTopicCode(item.getTopics().get(0).topicCode);
        }
        tvSubject.setText(subjectName);

        rlSubjectLayout.setVisibility(type == 1 ? View.VISIBLE: View.GONE);
        tvRightBtn.setText(type == -1 ? "加入我的患者" : "添加");


        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates and shows a fresh popup; the listener fires with code 1 only
                // when the popup calls its onClick callback.
                AddPatientPop pop = new AddPatientPop(getContext(),type);
                pop.showPopupWindow();
                pop.setOnClickListener(new AddPatientPop.onClickListener() {
                    @Override
                    public void onClick() {
                        if(listener != null){
                            listener.onItemClick(item,1);
                        }
                    }
                });

            }
        });
        // Reports the item with code 0 through a fresh lookup of the detail view.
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
     * The int argument identifies the click target (0 detail, 1 right button).
     */
    public interface OnItemClickListener {
        void onItemClick(PatientItemBean item, int type);
    }
}
