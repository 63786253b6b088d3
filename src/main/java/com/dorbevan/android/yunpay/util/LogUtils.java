/*
 * Declares a class that has no fields or methods.
 */
package com.dorbevan.android.yunpay.util;

public class LogUtils {
}
