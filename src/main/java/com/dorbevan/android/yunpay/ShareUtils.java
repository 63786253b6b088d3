/*
 * Stores and reads app settings as key-value pairs in one private SharedPreferences file named by
 * SETTING. The generic putValue, getValue and remove overloads take the caller's Context and any
 * key. The fixed-key getter/setter pairs get their Context from ContextProvider.get() and return a
 * built-in default when the key was never written. Every write goes through an editor and commit,
 * so it reaches storage before the method returns.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbevan.android.yunpay.common.ContextProvider;

public class ShareUtils {
    /**
     * Name of the preferences file that every method here uses; changing it leaves settings
     * written under the old name unread.
     */
    public static  final String SETTING="Setting";

    /**
     * A null context makes this a silent no-op, so nothing is stored.
     */
    public static void putValue(Context context,String key, String value){
        if(context==null){
            return;
        }
        SharedPreferences preferences =context.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit =preferences.edit();
        edit.putString(key,value);
        // commit writes synchronously, so the calling thread blocks until the file is saved.
        edit.commit();
    }

    /**
     * There is no null check here, so a null context throws NullPointerException instead of being
     * ignored.
     */
    public static void putValue(Context context,String key, long value){
        SharedPreferences preferences =context.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit =preferences.edit();
        edit.putLong(key,value);
        edit.commit();
    }

    public static String getValue(Context context,String key,String defValue){
        SharedPreferences preferences =context.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        return preferences.getString(key,defValue);
    }

    /**
     * Each key must keep one type: reading a key stored by the String overload through this long
     * getter throws ClassCastException.
     */
    public static long getValue(Context context,String key,long defValue){
        SharedPreferences preferences =context.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        return preferences.getLong(key,defValue);
    }

    public static void remove(Context context,String key){
        SharedPreferences preferences =context.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit =preferences.edit();
        edit.remove(key);
        edit.commit();
    }

    public static int getMaxCacheNum(){
        SharedPreferences preferences =ContextProvider.get().getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        // Returns 2 until setMaxCacheNum has stored a value.
        return preferences.getInt("max_cache",2);
    }

    public static void setMaxCacheNum(int num){
        SharedPreferences preferences =ContextProvider.get().getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit =preferences.edit();
        edit.putInt("max_cache",num);
        edit.commit();
    }

    /**
     * Reads the "is_lock_cache" flag, which setIsNotlockIncache writes, and returns true when it
     * is unset.
     */
    public static boolean getIsNotlockInCache(){
        SharedPreferences preferences =ContextProvider.get().getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        return preferences.getBoolean("is_lock_cache",true);
    }

    public static void setIsNotlockIncache(boolean isLockInCache){
        SharedPreferences preferences =ContextProvider.get().getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit =preferences.edit();
        edit.putBoolean("is_lock_cache",isLockInCache);
        edit.commit();
    }

    public static boolean getIsPlayInBackground(){
        SharedPreferences preferences =ContextProvider.get().getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        return preferences.getBoolean("play_background",true);
    }

    public static void setIsPlayInBackground(boolean isPlayInBackground){
        SharedPreferences preferences =ContextProvider.get().getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit =preferences.edit();
        edit.putBoolean("play_background",isPlayInBackground);
        edit.commit();
    }

    public static boolean getIsDownloadByCMM(){
        SharedPreferences preferences =ContextProvider.get().getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        // Defaults to false, unlike the other boolean settings, which default to true.
        return preferences.getBoolean("download_4g",false);
    }

    public static void setIsDownloadByCMM(boolean isDownloadByCMM){
        SharedPreferences preferences =ContextProvider.get().getSharedPreferences(SETTING,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit =preferences.edit();
        edit.putBoolean("download_4g",isDownloadByCMM);
        edit.commit();
    }
}
