/*
 * Binds IconBean items to item_my_patient rows, but the bean itself is never read. Tapping the
 * row's SMS layout opens an SmsSelectPop. Its Kotlin click callback closes the popup and then,
 * depending on the tapped view, starts a phone call through AppUtils or opens NoteActivity with an
 * empty string.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.home.IconBean;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;
import com.meldelia.hcp.view.SmsSelectPop;
import com.meldelia.hcp.visit.NoteActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MyPatientAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    public MyPatientAdapter(List<IconBean> data) {
        super(R.layout.item_my_patient, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IconBean iconBean) {
        LinearLayout llSmsLayout = baseViewHolder.findView(R.id.ll_sms_layout);
        llSmsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmsSelectPop date = new SmsSelectPop(getContext());
                date.showPopupWindow();
                // Function2 is the Java form of a Kotlin two-argument lambda, and invoke must
                // return Unit. Returning null satisfies that Java signature.
                date.setOnClickListener(new Function2<SmsSelectPop, View, Unit>() {
                    @Override
                    public Unit invoke(SmsSelectPop smsSelectPop, View view) {
                        // The popup is dismissed before the id checks, so it closes for any tapped
                        // view, including ones matching neither id.
                        date.dismiss();
                        if (view.getId() == R.id.tvTakePhoto) {
                            // 打电话
                            AppUtils.callPhone((BaseActivity) getContext(), "13000000000");
                        } else if (view.getId() == R.id.tvUploadPhoto) {
                            NoteActivity.startActivity(getContext(), "");
                        }
                        return null;
                    }
                });
            }
        });
    }

}
