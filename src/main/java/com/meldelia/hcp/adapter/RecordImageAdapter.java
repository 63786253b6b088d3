/*
 * Creates an item_record_img row for each CaseBean. convert binds nothing, so every row shows the
 * layout exactly as inflated.
 */
package com.meldelia.hcp.adapter;

import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.bean.CaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class RecordImageAdapter extends BaseQuickAdapter<CaseBean, BaseViewHolder> {
    public RecordImageAdapter(@Nullable List<CaseBean> data) {
        super(R.layout.item_record_img, data);
    }

    /**
     * No field of the item reaches the row.
     */
    @Override
    protected void convert(BaseViewHolder helper, CaseBean item) {

    }
}
