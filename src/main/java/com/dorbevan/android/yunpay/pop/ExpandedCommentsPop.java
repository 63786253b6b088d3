/*
 * Shows one comment together with its reply thread in a popup. The comment's avatar, name, text,
 * hospital, like count and like icon come from `data`. The replies in `data.item.get(0).docs` go
 * into a vertical list. The bottom bar shows the content-level like and favorite counts from
 * `contentBean`. Focus on the reply box switches that bar between its icons and a send button,
 * with a role check first. Taps outside the box hide the keyboard, and taps on the top area also
 * dismiss the popup.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.adapter.ExpandedCommentListAdapter;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import razerdp.basepopup.BasePopupWindow;

public class ExpandedCommentsPop extends BasePopupWindow {
    public RecyclerView recyclerView;
    public ExpandedCommentListAdapter adapter;
    /**
     * Public, starts at -1 and is put back to -1 when the reply box loses focus while empty.
     */
    public int position = -1;
    public CommentBean.DocsBean data;
    public EditText comment_edit;
    public View layout_like;
    public View layout_favorite;
    public TextView reply;
    private ContentBean contentBean;
    private Context context;
    public TextView tv_like;
    public ImageView item_like;

    /**
     * `datas` must hold at least one item and `contentBean` must be non-null, because building the
     * view reads `datas.item.get(0)` and the `contentBean` flags without checks; the fields are
     * assigned before `setContentView` so they are ready when the view is built.
     */
    public ExpandedCommentsPop(Context context, CommentBean.DocsBean datas,ContentBean contentBean) {
        super(context);
        this.data = datas;
        this.contentBean=contentBean;
        this.context=context;
        setContentView(createPopupById(R.layout.layout_expanded_comments));
    }

    @Override
    public void onViewCreated(View contentView) {
        // The area above the panel both dismisses and hides the keyboard, while taps on the panel
        // itself only hide the keyboard.
        contentView.findViewById(R.id.topview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                KeyboardUtils.hideKeyboard(context,comment_edit);
            }
        });
        contentView.findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(context,comment_edit);
            }
        });
        TextView title = contentView.findViewById(R.id.title);
        // The count is read once from the first item's reply list, so 3 replies give "回复(3)";
        // later changes to that list do not update the title.
        title.setText("回复(" + data.item.get(0).docs.size() + ")");

        TextView name = contentView.findViewById(R.id.name);
        TextView value = contentView.findViewById(R.id.value);
        TextView hospital = contentView.findViewById(R.id.hospital);
        tv_like = contentView.findViewById(R.id.tv_like);
        comment_edit = findViewById(R.id.ed_reply);
        ImageView comment_img = findViewById(R.id.im_reply);
        layout_like = findViewById(R.id.layout_like);
        layout_favorite = findViewById(R.id.layout_favorite);
        reply = findViewById(R.id.commit_reply);
        ImageView avatar = contentView.findViewById(R.id.avatar);
        item_like = contentView.findViewById(R.id.like_img);
        // This icon reflects the comment's own liked flag, separate from the content-level like
        // icon set further down from `contentBean`.
        if (data.liked){
            item_like.setImageResource(R.drawable.ic_like_sel);
        }else {
            item_like.setImageResource(R.drawable.ic_like_nor);
        }

        Glide.with(contentView).load(data.avatar).into(avatar);
        name.setText(data.name);
        value.setText(data.value);
        hospital.setText(data.hospital);
        tv_like.setText(data.likeTimes+"");


        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView like_img=(ImageView)contentView.findViewById(R.id.im_like);
        TextView like_num=(TextView) contentView.findViewById(R.id.like_nums);
        ImageView collect_img=(ImageView)contentView.findViewById(R.id.im_collect);
        TextView collect_num=(TextView)contentView.findViewById(R.id.collect_nums);
        if (contentBean.liked){
            like_img.setImageResource(R.drawable.ic_like_sel);
        }else {
            like_img.setImageResource(R.drawable.ic_like_nor);
        }
        if (contentBean.favorited){
            collect_img.setImageResource(R.drawable.ic_collect_sel);
        }else {
            collect_img.setImageResource(R.drawable.ic_collect_nor);
        }
        like_num.setText(contentBean.likes+"");
        collect_num.setText(contentBean.favorites+"");

        recyclerView = contentView.findViewById(R.id.expanded_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        // The adapter gets the same list object the title counted, so both start from the same
        // replies.
        adapter = new ExpandedCommentListAdapter(data.item.get(0).docs);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(context,comment_edit);
            }
        });
        // Tapping a reply only closes the keyboard; no reply target is chosen here.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                KeyboardUtils.hideKeyboard(context,comment_edit);
            }
        });
        //获取焦点词语隐藏问题
        comment_edit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus normally swaps the like, favorite and reply icons for the send
                // button.
                if (hasFocus) {
                    String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
                    // A role of "vistor" on content whose detail stage equals 40 is sent to the
                    // role dialog instead; a null detail skips the check.
                    if ("vistor".equals(role) && contentBean.detail != null && contentBean.detail.stage == 40) {
                        // Returning here leaves the icons as they were, and the focus cleared
                        // inside the helper re-enters this listener with `hasFocus` false.
                        showRoleVerifyDialog(role);
                        return;
                    }
                    comment_img.setVisibility(View.GONE);
                    layout_like.setVisibility(View.GONE);
                    layout_favorite.setVisibility(View.GONE);
                    reply.setVisibility(View.VISIBLE);
                } else {
                    // The icons come back only when the box is empty, so a typed but unsent reply
                    // keeps the send button visible after focus leaves.
                    if(TextUtils.isEmpty(comment_edit.getText())) {
                        comment_img.setVisibility(View.VISIBLE);
                        layout_like.setVisibility(View.VISIBLE);
                        layout_favorite.setVisibility(View.VISIBLE);
                        reply.setVisibility(View.GONE);
                        position=-1;
                    }
                }
            }
        });
    }

    private void showRoleVerifyDialog(String role) {
        // Clearing focus first keeps the keyboard from staying attached to the box while the
        // dialog is shown.
        comment_edit.clearFocus();
        AppUtils.showRoleVerifyDialog(getContext(), role);
    }
}
