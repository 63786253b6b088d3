/*
 * Shows or hides the soft keyboard for a given EditText through the InputMethodManager obtained
 * from the passed Context.
 */
package com.dorbevan.android.yunpay.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */


public class KeyboardUtils {

    /**
     * 显示软键盘
     *
     * @param context 上下文
     * @param editText 弹出键盘的输入框
     */
    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as a request the user did not make directly. The system may
        // ignore it if the EditText does not have focus.
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     *
     * @param context 上下文
     * @param editText 弹出键盘的输入框
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so the view must be attached to a window for the hide
        // to take effect.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
