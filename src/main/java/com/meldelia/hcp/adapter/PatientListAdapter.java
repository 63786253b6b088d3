/*
 * Binds each patient entry into an item_patient row, filling name, sex, phone, card number and the
 * first topic's name. It then sets up a right-hand button whose label, visibility and click
 * behaviour depend on the type given to the constructor. convert first refreshes the shared view
 * fields through initView and then wires two click targets, both reporting to OnItemClickListener:
 * the detail view reports code 0 and the right button reports code 1. With type -1 the button
 * opens an AddPatientPop and reports only from that popup's callback. Any other type reports at
 * once.
 */
package com.meldelia.hcp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.bean.PatientItemBean;
import com.dorbevan.android.yunpay.bean.PatientListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.MyApp;
import com.meldelia.hcp.R;
import com.meldelia.hcp.view.AddPatientPop;

import java.util.List;

public class PatientListAdapter extends BaseQuickAdapter<PatientListBean.PatientListItem, BaseViewHolder> {
    /**
     * May be null; clicks then do nothing, because every callback checks it first.
     */
    OnItemClickListener listener;


    /**
     * These view fields point only at the row most recently bound, since initView reassigns them
     * at the start of each convert call; read them only inside convert, after initView.
     */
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
     * Stays -1 with the one-argument constructor. Only 1 shows the subject row, and only -1 gives
     * the "加入我的患者" label and routes the button through the popup.
     */
    private int type = -1;
    public PatientListAdapter(@Nullable List<PatientListBean.PatientListItem> data) {
        super(R.layout.item_patient, data);
    }

    public PatientListAdapter(@Nullable List<PatientListBean.PatientListItem> data,int type) {
        super(R.layout.item_patient, data);
        this.type = type;
    }


    /**
     * Called for every bind, including recycled rows, so each view that may differ between items
     * is set explicitly here.
     */
    @Override
    protected void convert(BaseViewHolder helper, PatientListBean.PatientListItem item) {
        initView(helper);
        tvName.setText("患者姓名："+item.getPatientName());
        // Gender "1" gives 男 and "2" gives 女; empty, null or any other value, for example "3",
        // gives 无.
        tvSex.setText(TextUtils.isEmpty(item.getGender()) ? "无" : TextUtils.equals("1", item.getGender()) ? "男" : TextUtils.equals("2",item.getGender()) ?"女" :"无");
        tvPhone.setText(item.getPhone());
        tvCardNo.setText(item.getCardNo());

        // Left empty when there are no topics, so a recycled row does not keep the previous
        // patient's subject text.
        String subjectName = "";
        if(item.getTopics() !=null && item.getTopics().size()>0){
            subjectName = item.getTopics().get(0).topicName;
            // Copies the first topic's name and code onto the item on each bind, so a listener
            // receiving this item later can read them.
            item.setTopicName(item.getTopics().get(0).topicName);
            item.setTopicCode(item.getTopics().get(0).topicCode);
        }
        tvSubject.setText(subjectName);

        rlSubjectLayout.setVisibility(type == 1 ? View.VISIBLE: View.GONE);
        tvRightBtn.setText(type == -1 ? "加入我的患者" : "添加");


        // For type -1 the button shows only while the bind date is empty. For other types it
        // starts visible and is hidden if any topic's code equals the app instance's id; the loop
        // does not break, and once hidden the button stays hidden.
        if(type == -1){
            tvRightBtn.setVisibility(TextUtils.isEmpty(item.getBindDate()) ? View.VISIBLE : View.GONE);
        }else{
            tvRightBtn.setVisibility(View.VISIBLE);
            if(item.getTopics() != null){
                for(PatientItemBean.Topics topic :item.getTopics() ){
                    if(TextUtils.equals(MyApp.getInstance().id,topic.topicCode)){
                        tvRightBtn.setVisibility(View.GONE);
                    }
                }
            }
        }

        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == -1 ){
                    // A new popup is built on every click; here type is always -1.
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
                }else{
                    if(listener != null){
                        listener.onItemClick(item,1);
                    }
                }
            }
        });
        // Looks the detail view up again on the holder rather than using tvDetail, and reports the
        // item with code 0.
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
     * The int passed to onItemClick is the click target (0 for detail, 1 for the right button),
     * not the adapter's type.
     */
    public interface OnItemClickListener {
        void onItemClick(PatientListBean.PatientListItem item, int type);
    }
}
