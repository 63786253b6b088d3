// Stand-in for RongCloud IMLib (io.rong.message.VoiceMessage), not served by the registry.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A voice body; the app reads its file URI. */
public class VoiceMessage extends MessageContent {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }
}
