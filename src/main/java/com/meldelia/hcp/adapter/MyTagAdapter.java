/*
 * Lists MyTagBean.Result tags in item_mytag rows, showing each tag's name and showing the jiant
 * image only for tags whose select flag is true.
 */
package com.meldelia.hcp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.MyTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class MyTagAdapter extends BaseQuickAdapter<MyTagBean.Result, BaseViewHolder> {

    private Context context;

    public MyTagAdapter(Context context, List<MyTagBean.Result> data) {
        super(R.layout.item_mytag, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyTagBean.Result item) {
        TextView name =  baseViewHolder.getView(R.id.tag);
        name.setText(item.name);
        ImageView imageview =  baseViewHolder.getView(R.id.jiant);
        // Visibility is set on every bind and both branches below set it, so a recycled row always
        // shows the marker state of its current tag, never a previous one.
        imageview.setVisibility(View.GONE);

        if(item.select){
            imageview.setVisibility(View.VISIBLE);
        }else{
            imageview.setVisibility(View.GONE);
        }

    }

}
