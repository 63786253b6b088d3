package com.dorbevan.android.yunpay.im.message;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Shows a CustomSystemMessage in the conversation view as its text.
 */
@ProviderTag(messageContent = CustomSystemMessage.class)
public class CustomSystemMessageProvider extends IContainerItemProvider.MessageProvider<CustomSystemMessage> {

    @Override
    public Spannable getContentSummary(CustomSystemMessage data) {
        return new SpannableString(data.getContent());
    }
}
