// Stand-in for RongCloud IMLib (io.rong.message.ImageMessage), not served by the registry.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** An image body; the app reads its media URL. */
public class ImageMessage extends MessageContent {
    private Uri mediaUrl;

    public Uri getMediaUrl() {
        return mediaUrl;
    }
}
