/*
 * Binds subject options as rows with a name, a selection icon and, for the row whose name matches
 * the literal checked in convert, a text box whose contents are written back into that bean's
 * value. The isEdit flag gates both toggling a row and making its box focusable; setEdit changes
 * it and rebinds every row.
 */
package com.meldelia.hcp.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;
import com.meldelia.hcp.visit.SubjectBean;

import java.util.List;

public class SubjectListAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {
    private boolean isEdit;
    public SubjectListAdapter(List<SubjectBean> data, boolean isEditModel) {
        super(R.layout.subject_item, data);
        this.isEdit = isEditModel;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectBean bean) {
        EditText etInput  = helper.findView(R.id.et_input);
        RelativeLayout rlSelectLayout = helper.findView(R.id.rl_select_layout);
        ImageView ivSelect = helper.findView(R.id.iv_select);
        TextView tvName = helper.findView(R.id.tv_name);
        // The watcher from the row's previous bind is kept as a tag on the EditText and removed
        // first, so setting text for a new bean cannot write into the old bean.
        Object oldWatcher = etInput.getTag(R.id.et_input);
        if (oldWatcher instanceof TextWatcher) {
            etInput.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        if (TextUtils.equals("其他",bean.name)){
            etInput.setVisibility(View.VISIBLE);
            etInput.setText(bean.value);
        } else {
            etInput.setVisibility(View.GONE);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.value = etInput.getText().toString();
            }
        };
        // The watcher is added after setText, so filling the box from bean.value does not trigger
        // a write back.
        etInput.addTextChangedListener(watcher);
        etInput.setTag(R.id.et_input, watcher);

        tvName.setText(bean.name);
        ivSelect.setImageResource(bean.isSelect ? R.drawable.checked : R.drawable.check);
        rlSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In browse mode taps are ignored; in edit mode the bean's flag flips and only its
                // row is rebound, which updates the icon and the box's focusability.
                if (!isEdit)return;
                bean.isSelect = !bean.isSelect;
                notifyItemChanged(getItemPosition(bean));
            }
        });

        if (!isEdit){ //浏览模式
            etInput.setFocusable(false);
            etInput.setFocusableInTouchMode(false);
        }else { //编辑模式
            // The box is focusable only when editing and the row is selected; a selected row in
            // browse mode stays unfocusable.
            if (bean.isSelect){
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
            }else{
                etInput.setFocusable(false);
                etInput.setFocusableInTouchMode(false);
            }
        }
    }
}
