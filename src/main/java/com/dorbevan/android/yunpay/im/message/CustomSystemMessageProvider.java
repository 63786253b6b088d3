/*
 * The chat view picks this provider through @ProviderTag for CustomSystemMessage content. newView
 * makes a bare TextView and bindView casts it back and sets the message text, so the cast holds
 * only for views made by newView. getContentSummary wraps the same text for the summary line.
 */
package com.dorbevan.android.yunpay.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Shows a CustomSystemMessage in the conversation view as its text.
 */
@ProviderTag(messageContent = CustomSystemMessage.class)
public class CustomSystemMessageProvider extends IContainerItemProvider.MessageProvider<CustomSystemMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, CustomSystemMessage content, UIMessage message) {
        ((TextView) v).setText(content.getContent());
    }

    /**
     * Taps on a system notice do nothing.
     */
    @Override
    public void onItemClick(View view, int position, CustomSystemMessage content, UIMessage message) {
    }

    @Override
    public Spannable getContentSummary(CustomSystemMessage data) {
        return new SpannableString(data.getContent());
    }
}
