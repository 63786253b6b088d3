/*
 * Extends IMKit's ConversationFragment with a chat-status area. After super.onViewCreated it finds
 * a status text view and a layout that holds a consult count and an expiry time. The public
 * methods switch between showing the status text and showing that count layout, so they must only
 * be called after onViewCreated has found the views. The ids must exist in the layout the parent
 * fragment inflates, or the fields stay null.
 */
package com.dorbevan.android.yunpay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class CustomConversationFragment extends ConversationFragment{
    private TextView mTvChatStatus;

    private TextView mTvConsultCount;

    private TextView mTvConsultExpiryTime;

    private LinearLayout mLayoutChatStatus;

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {

        // Returns the parent's adapter unchanged.
        MessageListAdapter adapter = super.onResolveAdapter(context);

        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLayoutChatStatus = view.findViewById(R.id.layout_chat_status_2);
        mTvConsultCount = view.findViewById(R.id.tv_consult_count);
        mTvConsultExpiryTime = view.findViewById(R.id.tv_consult_expiry_time);
        mTvChatStatus = view.findViewById(R.id.tv_chat_status);
    }

    /**
     * Shows the status text and hides the count layout.
     */
    public void changeType1(){
        mTvChatStatus.setVisibility(View.VISIBLE);
        mTvChatStatus.setText("医生赠送服务中");
        mLayoutChatStatus.setVisibility(View.GONE);
    }

    /**
     * Sets the same text as changeType1 but leaves the count layout as it was.
     */
    public void changeType2(){
        mTvChatStatus.setVisibility(View.VISIBLE);
        mTvChatStatus.setText("医生赠送服务中");
    }

    /**
     * Shows a different status text and, like changeType2, leaves the count layout alone.
     */
    public void changeTypeOnConsulting(){
        mTvChatStatus.setVisibility(View.VISIBLE);
        mTvChatStatus.setText("在线问诊中");
    }

    //显示剩余咨询次数和有效期
    public void sendServiceWithCount(int count, String expiryTime){
        mTvChatStatus.setVisibility(View.GONE);
        mLayoutChatStatus.setVisibility(View.VISIBLE);
        // The count is turned into a String because setText with an int would be read as a
        // resource id.
        mTvConsultCount.setText(String.valueOf(count));
        mTvConsultExpiryTime.setText(expiryTime);
    }

}
