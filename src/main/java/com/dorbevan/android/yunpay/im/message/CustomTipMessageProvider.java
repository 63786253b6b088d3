/*
 * @ProviderTag ties this provider to CustomTipMessage content. newView creates an unstyled
 * TextView, and bindView casts that view back and puts in the tip's text. getContentSummary
 * returns the same text as a SpannableString for the summary line.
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
 * Shows a CustomTipMessage in the conversation view as its text.
 */
@ProviderTag(messageContent = CustomTipMessage.class)
public class CustomTipMessageProvider extends IContainerItemProvider.MessageProvider<CustomTipMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, CustomTipMessage content, UIMessage message) {
        ((TextView) v).setText(content.getContent());
    }

    /**
     * A tap on a tip is ignored.
     */
    @Override
    public void onItemClick(View view, int position, CustomTipMessage content, UIMessage message) {
    }

    @Override
    public Spannable getContentSummary(CustomTipMessage data) {
        return new SpannableString(data.getContent());
    }
}
