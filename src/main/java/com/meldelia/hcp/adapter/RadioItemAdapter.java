/*
 * Draws one question's options as radio rows, picking the icon from each item's isSelect flag. A
 * click is passed on as the item's index only while edit mode is on. The adapter never changes
 * isSelect itself, so the icon changes only after the data is updated and the row rebound.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.bean.RadioResBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class RadioItemAdapter extends BaseQuickAdapter<RadioResBean.RadioBean.SubjectBean.SubjectItemList, BaseViewHolder> {
    onRecyclerItemClickListener listener;
    /**
     * Read inside the click handler at click time, not captured at bind time.
     */
    private boolean isEdit;

    /**
     * Rebinds every row after the flag changes.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public RadioItemAdapter(@Nullable List<RadioResBean.RadioBean.SubjectBean.SubjectItemList> data, boolean isEdit) {
        super(R.layout.item_radio, data);
        this.isEdit = isEdit;
    }


    @Override
    protected void convert(BaseViewHolder helper, RadioResBean.RadioBean.SubjectBean.SubjectItemList item) {
        ImageView imageView = (ImageView) helper.findView(R.id.iv_radio);
        TextView tvRadio = (TextView) helper.findView(R.id.tv_radio);
        tvRadio.setText(item.itemName);
        // Uses radioed when isSelect is true and radio otherwise; both are set on each bind, so
        // recycled rows show the right state.
        imageView.setImageResource(item.isSelect ? R.drawable.radioed : R.drawable.radio);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItemPosition finds the item's current index in the data at click time, so the
                // index reflects the list as it is then, not the position at bind time.
                if (listener != null && isEdit) {
                    listener.onRecyclerItemClick(getItemPosition(item));
                }
            }
        });
    }

    public void setOnRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(int index);
    }
}
