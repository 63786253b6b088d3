/*
 * Stores and reads string settings in the app-private preferences file named Setting.
 */
package com.meldelia.hcp.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtils {

	public final static String SETTING="Setting";
	


	 public static void putValue(Context context,String key,String value){
		SharedPreferences getSharep=context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=getSharep.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is saved by the time putValue returns.
		editor.commit();
	}

	 public static String getValue(Context context,String key,String defaultValue){
		SharedPreferences getSharep=context.getSharedPreferences(SETTING,
				Context.MODE_PRIVATE);
		// Returns defaultValue when the key is absent.
		return getSharep.getString(key, defaultValue);
	}

}
