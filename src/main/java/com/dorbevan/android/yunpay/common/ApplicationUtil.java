package com.dorbevan.android.yunpay.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class ApplicationUtil {

    /** Share thumbnails are scaled to fit this many pixels on their longer side. */
    private static final int THUMB_SIZE = 150;

    /**
     * The image at a local path or an http(s) URL as a small JPEG thumbnail for sharing; null when
     * there is no url or the image cannot be read. Blocking: call it off the main thread.
     */
    public static byte[] GetLocalOrNetByteArr(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try (InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(new File(url))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts the system installer for the apk at path, shared through the FileProvider of authority.
     */
    public static void installApk(String path, String authority) {
        Context context = ContextProvider.get();
        Uri uri = FileProvider.getUriForFile(context, authority, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
