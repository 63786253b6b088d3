package com.dorbevan.android.yunpay.common.permission;

/**
 * Result of {@link PermissionManager.PermissionOperator#perform}: onGranted when every permission asked
 * for is granted, onDenied otherwise.
 */
public interface RequestPermissionCallback {
    void onGranted();

    void onDenied();
}
