package com.meldelia.hcp.view;

import android.content.Context;
import android.view.View;

import com.meldelia.hcp.R;
import com.meldelia.hcp.databinding.LayoutAddPopBinding;

import razerdp.basepopup.BasePopupWindow;

/**
 * Confirm dialog before a patient is added: type -1 adds a topic patient to my patients, 1 saves a
 * new patient. Only the confirm button reports back, through the listener; cancel just closes.
 */
public class AddPatientPop extends BasePopupWindow {
    protected int type;

    public AddPatientPop(Context context, int type) {
        super(context);
        this.type = type;
        setContentView(createPopupById(R.layout.layout_add_pop));
    }

    @Override
    public void onViewCreated(View contentView) {
        LayoutAddPopBinding binding = LayoutAddPopBinding.bind(contentView);
        bindTexts(binding);
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    /**
     * Fills the title (tv_info), message (tv_text) and button texts for this dialog's type.
     */
    protected void bindTexts(LayoutAddPopBinding binding) {
        binding.tvInfo.setText("提示");
        if (type == -1) {
            binding.tvText.setText("确认将该患者加入我的患者？");
        } else {
            binding.tvText.setText("确认添加该患者？");
        }
        binding.tvCancel.setText("取消");
        binding.tvSure.setText("确定");
    }

    onClickListener listener;

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        void onClick();
    }
}
