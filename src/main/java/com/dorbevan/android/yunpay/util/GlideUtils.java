/*
 * Each method starts a Glide request bound to context, loads url and shows the result in
 * imageView. The methods differ only in the options or transforms they add to that request.
 */
package com.dorbevan.android.yunpay.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder is shown while loading and when the load fails; 0 means none.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // circleCropTransform crops the image to a circle before it is shown.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Centre-cropped with rounded corners of radiusDp dp.
     */
    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, int radiusDp) {
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image.
        // dip2px turns radiusDp into pixels, e.g. 8 dp at density 2 gives (int)(16 + 0.5) = 16 px.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(AppUtils.dip2px(context, radiusDp)))
                .into(imageView);
    }
}
