/*
 * Reads and writes typed values in the private SharedPreferences file "msh_app_config", with one
 * setter and one getter overload each for String, int, long, boolean and float. The overload is
 * picked by the static type of the value or default, so a literal 1 picks the int overload and 1L
 * picks the long one. Setters skip a null context, and getters return def when the key is absent.
 */
package com.dorbevan.android.yunpay.util;

import android.content.Context;

public class SPUtil {

  public static void setSPData(Context mContext, String key, String value) {
    if (mContext != null) {
      // commit writes synchronously on the calling thread, so the value is saved before the method
      // returns. Its boolean result is discarded.
      mContext.getSharedPreferences("msh_app_config",
          Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
  }

  public static void setSPData(Context mContext, String key, int value) {
    if (mContext != null) {
      mContext.getSharedPreferences("msh_app_config",
          Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
  }

  public static void setSPData(Context mContext, String key, long value) {
    if (mContext != null) {
      mContext.getSharedPreferences("msh_app_config",
          Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }
  }

  public static void setSPData(Context mContext, String key, boolean value) {
    if (mContext != null) {
      mContext.getSharedPreferences("msh_app_config",
          Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
  }

  public static void setSPData(Context mContext, String key, float value) {
    if (mContext != null) {
      mContext.getSharedPreferences("msh_app_config",
          Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }
  }

  /**
   * Reading a key with a different type than it was stored with throws ClassCastException. For
   * example, a value saved by setSPData(ctx, "k", 1) and read with getSPData(ctx, "k", 1L) throws.
   */
  public static String getSPData(Context mContext, String key, String def) {
    return mContext.getSharedPreferences("msh_app_config",
        Context.MODE_PRIVATE).getString(key, def);
  }

  public static boolean getSPData(Context mContext, String key, boolean def) {
    return mContext.getSharedPreferences("msh_app_config",
        Context.MODE_PRIVATE).getBoolean(key, def);
  }

  public static int getSPData(Context mContext, String key, int def) {
    return mContext.getSharedPreferences("msh_app_config",
        Context.MODE_PRIVATE).getInt(key, def);
  }

  public static long getSPData(Context mContext, String key, long def) {
    return mContext.getSharedPreferences("msh_app_config",
        Context.MODE_PRIVATE).getLong(key, def);
  }

  public static float getSPData(Context mContext, String key, float def) {
    return mContext.getSharedPreferences("msh_app_config",
        Context.MODE_PRIVATE).getFloat(key, def);
  }
}
