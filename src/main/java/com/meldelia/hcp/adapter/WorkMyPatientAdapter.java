/*
 * Binds one patient bean to one row each time BaseQuickAdapter calls convert, reading the views
 * through a binding made on the recycled itemView. Optional fields fall back to a default avatar,
 * empty text or a hidden view, and the age is computed from the birthday string. Click handling is
 * rebuilt on every bind: row taps go to the single listener set through setOnItemClickListener,
 * and the SMS area opens an SmsSelectPop whose two choices dial the patient's phone or open
 * NoteActivity with the patient's account.
 */
package com.meldelia.hcp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorbevan.android.yunpay.bean.MyPatientListBean;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.GlideUtils;
import com.meldelia.hcp.R;
import com.meldelia.hcp.databinding.ItemWrokMyPatientBinding;
import com.meldelia.hcp.view.SmsSelectPop;
import com.meldelia.hcp.visit.NoteActivity;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Patient rows of "我的患者" and "协助管理" (the mode label given to the constructor): avatar, name,
 * sex, age, region, phone, diagnosis, date added and tags. The row and its edit icon report the
 * patient through the listener (the hosts open the tag screen); the SMS area offers a call or a
 * template SMS.
 */
public class WorkMyPatientAdapter extends BaseQuickAdapter<MyPatientListBean.ResultBean.List, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; when null, the SMS popup falls back to the
     * adapter's getContext().
     */
    private Context mContext;

    /**
     * str is the list's label ("我的患者", "协助管理"); both lists show the same row.
     */
    public WorkMyPatientAdapter(List<MyPatientListBean.ResultBean.List> data, String str) {
        super(R.layout.item_wrok_my_patient, data);
    }

    public WorkMyPatientAdapter(List<MyPatientListBean.ResultBean.List> data, String str, Context context) {
        this(data, str);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPatientListBean.ResultBean.List item) {
        // bind runs on the existing itemView, so the views are looked up again on every convert
        // instead of being held in the view holder.
        ItemWrokMyPatientBinding binding = ItemWrokMyPatientBinding.bind(helper.itemView);

        if (TextUtils.isEmpty(item.avatar)) {
            binding.headImage.setImageResource(R.drawable.default_avator);
        } else {
            GlideUtils.loadCircleImage(getContext(), item.avatar, binding.headImage);
        }
        binding.name.setText(item.name);
        binding.sex.setText(item.sex);
        binding.age.setText(age(item.birthday));
        // Null parts become empty strings, so a patient with only a province shows just the
        // province and one with neither shows nothing, never the text "null".
        binding.city.setText((item.provinceName == null ? "" : item.provinceName)
                + (item.cityName == null ? "" : item.cityName));
        binding.phone.setText(item.phone);
        binding.diagnose.setText(item.diagnose);
        binding.createdAt.setText(item.createdAt);
        // The account icon marks a patient who has an app account.
        binding.account.setVisibility(TextUtils.isEmpty(item.account) ? View.GONE : View.VISIBLE);

        if (item.tags != null && item.tags.size() > 0) {
            binding.tagLayout.setVisibility(View.VISIBLE);
            // The tags are joined with two spaces: ["A", "B"] shows as "A  B".
            binding.tag.setText(TextUtils.join("  ", item.tags));
        } else {
            binding.tagLayout.setVisibility(View.GONE);
        }
        // No unread chat counts reach this list.
        binding.viewDot.setVisibility(View.GONE);
        binding.viewDotMore.setVisibility(View.GONE);

        // Captures this bind's item; because every convert replaces both click listeners, a reused
        // row reports the patient it shows now, not the one it showed before.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any listener is set do nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        };
        binding.getRoot().setOnClickListener(open);
        binding.bianj.setOnClickListener(open);

        binding.llSmsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolved at tap time, so the host's context wins whenever the constructor was
                // given one.
                Context context = mContext != null ? mContext : getContext();
                SmsSelectPop pop = new SmsSelectPop(context);
                pop.showPopupWindow();
                pop.setOnClickListener(new Function2<SmsSelectPop, View, Unit>() {
                    @Override
                    public Unit invoke(SmsSelectPop smsSelectPop, View view) {
                        pop.dismiss();
                        // The popup is dismissed first on every choice; a click on any other view
                        // id only closes it.
                        if (view.getId() == R.id.tvTakePhoto) {
                            // The cast requires the chosen context to be an Activity; any other
                            // context throws ClassCastException here.
                            AppUtils.callPhone((Activity) context, item.phone);
                        } else if (view.getId() == R.id.tvUploadPhoto) {
                            NoteActivity.startActivity(context, item.account);
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Whole years from a birthday that starts with its year ("1960-05-01"); otherwise empty.
     */
    private String age(String birthday) {
        if (birthday == null || birthday.length() < 4 || !TextUtils.isDigitsOnly(birthday.substring(0, 4))) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        // Starts as the plain difference of calendar years; a birthday given only as a year, such
        // as "1960", gets no further adjustment.
        int years = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        // Only positions 5–6 and 8–9 are checked as digits; the characters at 4 and 7 may be any
        // separator.
        if (birthday.length() >= 10 && TextUtils.isDigitsOnly(birthday.substring(5, 7))
                && TextUtils.isDigitsOnly(birthday.substring(8, 10))) {
            int month = Integer.parseInt(birthday.substring(5, 7));
            int day = Integer.parseInt(birthday.substring(8, 10));
            int curMonth = now.get(Calendar.MONTH) + 1;
            // Takes one year off until this year's birthday is reached: for a birthday on 05-01
            // the count drops by one when today is 04-30, but not when today is 05-01.
            if (curMonth < month || (curMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                years--;
            }
        }
        return years + "岁";
    }

    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(MyPatientListBean.ResultBean.List item);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and rows bound afterwards
     * pick the new one up on their next bind.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
