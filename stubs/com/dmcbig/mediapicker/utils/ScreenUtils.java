// Stand-in for dmcbig MediaPicker's com.dmcbig.mediapicker.utils.ScreenUtils, not served by the registry.
package com.dmcbig.mediapicker.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size and dp conversion from the context's DisplayMetrics. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }
}
