package com.meldelia.hcp.view;

import android.content.Context;
import android.view.View;

import com.meldelia.hcp.databinding.LayoutAddPopBinding;

/**
 * The same confirm dialog as AddPatientPop, with the research-platform account texts: type 0 the
 * password was wrong (one button, no listener), 1 the account is not registered yet (confirm
 * registers), 2 no platform account is linked yet (confirm opens the link screen).
 */
public class LinkAccountPop extends AddPatientPop {

    public LinkAccountPop(Context context, int type) {
        super(context, type);
    }

    @Override
    protected void bindTexts(LayoutAddPopBinding binding) {
        binding.tvInfo.setText("提示");
        binding.tvCancel.setText("取消");
        if (type == 0) {
            binding.tvText.setText("平台账号或密码错误，请重新输入");
            binding.tvSure.setText("知道了");
            binding.tvCancel.setVisibility(View.GONE);
        } else if (type == 1) {
            binding.tvText.setText("该平台账号尚未注册，是否注册？");
            binding.tvSure.setText("注册");
        } else {
            binding.tvText.setText("您还未关联科研平台账号，是否去关联？");
            binding.tvSure.setText("去关联");
        }
    }
}
