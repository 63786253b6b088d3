package com.dorbevan.android.yunpay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.dorbevan.android.yunpay.common.ContextProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppUtils {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ContextProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Server date-time ("2017-05-13T13:19:16.207Z", UTC when it ends in Z) as local
     * "yyyy-MM-dd HH:mm". Text that does not parse is returned as it is.
     */
    public static String DateTZ2Normal(String dateTZ) {
        return formatTZ(dateTZ, "yyyy-MM-dd HH:mm");
    }

    /**
     * As {@link #DateTZ2Normal(String)}, the date only: "yyyy-MM-dd".
     */
    public static String DateTZ2NormalSub(String dateTZ) {
        return formatTZ(dateTZ, "yyyy-MM-dd");
    }

    private static String formatTZ(String dateTZ, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(TimeUtils.parseTZ(dateTZ));
        } catch (ParseException | RuntimeException e) {
            return dateTZ;
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The "需要完成认证" dialog for a visitor ("vistor") or an unverified user ("info"): verifying leads
     * to certification or to the user info page.
     */
    public static void showRoleVerifyDialog(Context context, String role) {
        RouterUtils.RouterUniActivity(null, context, role);
    }
}
