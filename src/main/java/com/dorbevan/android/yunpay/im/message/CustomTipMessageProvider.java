package com.dorbevan.android.yunpay.im.message;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Shows a CustomTipMessage in the conversation view as its text.
 */
@ProviderTag(messageContent = CustomTipMessage.class)
public class CustomTipMessageProvider extends IContainerItemProvider.MessageProvider<CustomTipMessage> {

    @Override
    public Spannable getContentSummary(CustomTipMessage data) {
        return new SpannableString(data.getContent());
    }
}
