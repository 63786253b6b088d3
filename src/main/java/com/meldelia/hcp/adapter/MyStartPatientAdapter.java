/*
 * Binds StartWorkBean.Result entries to the item_my_startwork layout, always filling name,
 * hospital, department and title from the bean. The only action wired here is the add icon. It
 * opens AddStartPop for the row's name and _id, and confirming that popup passes the row's bean to
 * the registered OnItemClickListener.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.StartWorkBean;
import com.dorbevan.android.yunpay.pop.AddStartPop;
import com.dorbevan.android.yunpay.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class MyStartPatientAdapter extends BaseQuickAdapter<StartWorkBean.Result, BaseViewHolder> {

    private String changeStr;
    public MyStartPatientAdapter(List<StartWorkBean.Result> data,String str) {
        super(R.layout.item_my_startwork, data);
        changeStr =str;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StartWorkBean.Result Bean) {
        ImageView headerImage = baseViewHolder.getView(R.id.header_image);
        // An empty avatar string shows default_avator. Otherwise GlideUtils loads the value as a
        // circular image.
        if(Bean.avatar.isEmpty()){
            headerImage.setImageDrawable(getContext().getDrawable(R.drawable.default_avator));
        }else{
            GlideUtils.loadCircleImage(getContext(),Bean.avatar,headerImage);
        }
        TextView name =  baseViewHolder.getView(R.id.name);
        name.setText(Bean.name);
        TextView hospitalName = baseViewHolder.getView(R.id.hospital_name);
        hospitalName.setText(Bean.hospitalname);
        TextView departmentName = baseViewHolder.getView(R.id.department_name);
        departmentName.setText(Bean.departmentname);
        TextView  titleName = baseViewHolder.getView(R.id.title_name);
        titleName.setText(Bean.titleName);
        ImageView canStart  =  baseViewHolder.getView(R.id.can_start);
        ImageView addStart  =  baseViewHolder.getView(R.id.add_start);

        // Only the exact mode "推荐助手" hides canStart, and then addStart shows just for entries with
        // isbind false. Any other mode hides addStart, keeps canStart's existing visibility and
        // gives it no click listener here.
        if(changeStr.equals("推荐助手")){
            canStart.setVisibility(View.GONE);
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
                      // The listener is read at confirmation, so one registered after binding
                      // still receives the bean. With none set, nothing is called.
                      if(listener!=null){
                          listener.onItemClick(Bean);
                      }
                   }
               });
            }
        });
    }
    OnItemClickListener listener;
    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(StartWorkBean.Result item);
    }

    // 设置监听事件
    public void setOnItemClickListener(OnItemClickListener listener) {
     this.listener= listener;
    }

}
