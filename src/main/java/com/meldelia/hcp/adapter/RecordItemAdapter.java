/*
 * Binds each record row by filling its nested horizontal list with a fresh image adapter over
 * three new, empty CaseBean entries; the bound CaseBean itself is not read.
 */
package com.meldelia.hcp.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.CaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.ArrayList;
import java.util.List;

public class RecordItemAdapter extends BaseQuickAdapter<CaseBean, BaseViewHolder> {
    public RecordItemAdapter(List<CaseBean> data) {
        super(R.layout.item_record, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CaseBean iconBean) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new horizontal layout manager and a new adapter are made on every bind, so a recycled
        // row never keeps the nested list of the row it showed before.
        LinearLayoutManager horManager = new LinearLayoutManager(getContext());
        horManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        List<CaseBean> caseBeans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            caseBeans.add(new CaseBean());
        }
        RecordImageAdapter imageAdapter=  new RecordImageAdapter(caseBeans);
        recyclerView.setLayoutManager(horManager);
        recyclerView.setAdapter(imageAdapter);
    }
}
