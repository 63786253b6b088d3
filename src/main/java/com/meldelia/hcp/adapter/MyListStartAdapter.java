/*
 * Binds MyStartWorkBean.ResultBean.List entries to item_my_startwork rows with an avatar, a name
 * and organisation lines that depend on the entry's role. Two action icons are shown or hidden
 * according to the mode string given at construction. Tapping one opens AddStartPop or CanStartPop
 * for the row's name and _id. Confirming in that popup passes the row's bean to the
 * OnItemClickListener registered through setOnItemClickListener.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.MyStartWorkBean;
import com.dorbevan.android.yunpay.pop.AddStartPop;
import com.dorbevan.android.yunpay.pop.CanStartPop;
import com.dorbevan.android.yunpay.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class MyListStartAdapter extends BaseQuickAdapter<MyStartWorkBean.ResultBean.List, BaseViewHolder> {
    /**
     * The mode is fixed at construction. Only the exact value "推荐助手" hides canStart and shows
     * addStart for unbound rows. Any other value hides addStart and leaves canStart's visibility
     * untouched.
     */
    private String changeStr;
    public MyListStartAdapter(List<MyStartWorkBean.ResultBean.List> data,String str) {
        super(R.layout.item_my_startwork, data);
        changeStr =str;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyStartWorkBean.ResultBean.List Bean) {
        ImageView headerImage = baseViewHolder.getView(R.id.header_image);
        // An empty avatar string falls back to the bundled default_avator drawable. A non-empty
        // one is loaded as a circular image through GlideUtils.
        if(Bean.avatar.isEmpty()){
            headerImage.setImageDrawable(getContext().getDrawable(R.drawable.default_avator));
        }else{
            GlideUtils.loadCircleImage(getContext(),Bean.avatar,headerImage);
        }
        TextView name =  baseViewHolder.getView(R.id.name);
        name.setText(Bean.name);
        TextView hospitalName = baseViewHolder.getView(R.id.hospital_name);
        TextView departmentName = baseViewHolder.getView(R.id.department_name);
        TextView  titleName = baseViewHolder.getView(R.id.title_name);
        // Each role sets its own views. "company" shows company name and position and hides the
        // department. "hcp" shows hospital, department and title. "medicine" shows only the
        // school. With a null or any other role, these three views keep whatever text and
        // visibility they already had.
        if(Bean.waitRole!=null){
            if(Bean.waitRole.equals("company")){
                hospitalName.setText(Bean.companyName);
                titleName.setText(Bean.companyPosition);
                titleName.setVisibility(View.VISIBLE);
                departmentName.setVisibility(View.GONE);
            }

            if(Bean.waitRole.equals("hcp")){
                titleName.setText(Bean.titleName);
                hospitalName.setText(Bean.hospitalname);
                departmentName.setVisibility(View.VISIBLE);
                titleName.setVisibility(View.VISIBLE);
                departmentName.setText(Bean.departmentname);
            }

            if(Bean.waitRole.equals("medicine")) {
                hospitalName.setText(Bean.school);
                departmentName.setVisibility(View.GONE);
                titleName.setVisibility(View.GONE);
            }

        }

        ImageView canStart  =  baseViewHolder.getView(R.id.can_start);
        ImageView addStart  =  baseViewHolder.getView(R.id.add_start);

        if(changeStr.equals("推荐助手")){
            canStart.setVisibility(View.GONE);
            // Entries with isbind true hide addStart, so only entries not yet bound offer the add
            // action.
            if(Bean.isbind){
                addStart.setVisibility(View.GONE);
            }else{
                addStart.setVisibility(View.VISIBLE);
            }
        }else{
            addStart.setVisibility(View.GONE);
        }

        addStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               AddStartPop date = new AddStartPop(getContext(),Bean.name,Bean._id);
               date.showPopupWindow();
               date.setOnClickListener(new AddStartPop.onClickListener() {
                   @Override
                   public void onClick() {
                      // The listener is read when the popup is confirmed, not when the row is
                      // bound. With none registered, nothing is called.
                      if(listener!=null){
                          listener.onItemClick(Bean);
                      }
                   }
               });
            }
        });
        canStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CanStartPop date = new CanStartPop(getContext(),Bean.name,Bean._id);
               date.showPopupWindow();
                date.setOnClickListener(new CanStartPop.onClickListener() {
                    @Override
                    public void onClick() {
                       if(listener!=null){
                           listener.onItemClick(Bean);
                       }
                    }
                });
            }
        });
    }
    /**
     * Holds a single listener, shared by both popups' confirm actions. A later
     * setOnItemClickListener call replaces the earlier one.
     */
    OnItemClickListener listener;
    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(MyStartWorkBean.ResultBean.List item);
    }

    // 设置监听事件
    public void setOnItemClickListener(OnItemClickListener listener) {
     this.listener= listener;
    }

}
