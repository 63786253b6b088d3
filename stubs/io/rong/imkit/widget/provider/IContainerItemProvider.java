// Stand-in for RongCloud IMKit (io.rong.imkit.widget.provider.IContainerItemProvider), not served
// by the registry.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    /**
     * Renders one message body type (named by its @ProviderTag) in the conversation screen, which
     * lists messages as text lines: the provider gives the line's text.
     */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {
        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);
    }
}
