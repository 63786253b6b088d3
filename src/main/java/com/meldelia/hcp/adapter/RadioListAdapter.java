/*
 * Lists questions, with each row drawn by a RadioView that receives the subject's title, a 1-based
 * number, its option list and the current edit flag.
 */
package com.meldelia.hcp.adapter;

import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.bean.RadioResBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;
import com.meldelia.hcp.view.RadioView;

import java.util.List;

public class RadioListAdapter extends BaseQuickAdapter<RadioResBean.RadioBean.SubjectBean, BaseViewHolder> {
    private boolean isEdit;

    /**
     * notifyDataSetChanged reruns convert for each row, so every RadioView receives the new flag.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public RadioListAdapter(@Nullable List<RadioResBean.RadioBean.SubjectBean> data, boolean isEdit) {
        super(R.layout.radio_list_item, data);
        this.isEdit = isEdit;
    }


    @Override
    protected void convert(BaseViewHolder helper, RadioResBean.RadioBean.SubjectBean item) {
        RadioView radioView = (RadioView) helper.findView(R.id.radio_view);
        radioView.setTile(item.subjectName);
        // Layout positions start at 0, so the first row is numbered 1 and the fifth is numbered 5.
        radioView.setIndex(helper.getLayoutPosition()+1);
        radioView.setData(item.subjectItemList);
        radioView.setEdit(isEdit);

    }


}
