/*
 * Lists CodeModeBean.Result entries in item_note rows with their content text and a two-image
 * selection marker driven by each entry's select flag.
 */
package com.meldelia.hcp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.android.yunpay.bean.CodeModeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;

import java.util.List;

public class NoteAdapter extends BaseQuickAdapter<CodeModeBean.Result, BaseViewHolder> {

    private Context context;

    public NoteAdapter(Context context, List<CodeModeBean.Result> data) {
        super(R.layout.item_note, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CodeModeBean.Result item) {
        TextView name =  baseViewHolder.getView(R.id.name);
        name.setText(item.content);
        ImageView imageview =  baseViewHolder.getView(R.id.imageview);
        ImageView imageview1 =  baseViewHolder.getView(R.id.imageview1);

        // select is a nullable Boolean with three states. Null and false both show imageview and
        // hide imageview1, while true does the reverse. The null check must come first, because
        // unboxing a null Boolean in the if below throws a NullPointerException.
        if(item.select==null){
            imageview.setVisibility(View.VISIBLE);
            imageview1.setVisibility(View.GONE);
        }else{

            if(item.select){
                imageview.setVisibility(View.GONE);
                imageview1.setVisibility(View.VISIBLE);
            }else{
                imageview.setVisibility(View.VISIBLE);
                imageview1.setVisibility(View.GONE);
            }

        }

    }

}
