package com.dorbevan.android.yunpay.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.dorbevan.android.yunpay.common.ContextProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks and requests the runtime permissions the app needs: camera (QR scan), SD card (downloads,
 * the update apk) and, for the update, installing packages.
 */
public class PermissionManager {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] SD_CARD = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static boolean hasCameraPermission() {
        return hasAll(CAMERA);
    }

    public static boolean hasSDCardPermission() {
        return hasAll(SD_CARD);
    }

    /** Whether this app may start the package installer (always true before Android 8). */
    public static boolean hasInstallPackagePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || ContextProvider.get().getPackageManager().canRequestPackageInstalls();
    }

    public static PermissionOperator createPermissionOperator() {
        return new PermissionOperator();
    }

    public static PermissionOperator requestSDCardPermission() {
        return createPermissionOperator().requestSDCard();
    }

    private static boolean hasAll(String[] permissions) {
        Context context = ContextProvider.get();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the permissions to ask for, then {@link #perform} asks the user for those not yet granted.
     */
    public static class PermissionOperator {
        private final List<String> permissions = new ArrayList<>();

        public PermissionOperator requestCamera() {
            add(CAMERA);
            return this;
        }

        public PermissionOperator requestSDCard() {
            add(SD_CARD);
            return this;
        }

        private void add(String[] list) {
            for (String permission : list) {
                if (!permissions.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }

        /**
         * Calls back at once when everything is granted already; otherwise shows the system request
         * and calls back with its answer (through the result registry of the activity, an androidx
         * ComponentActivity as every screen of the app is).
         */
        public void perform(Activity activity, RequestPermissionCallback callback) {
            String[] wanted = permissions.toArray(new String[0]);
            if (hasAll(wanted)) {
                callback.onGranted();
                return;
            }
            final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "PermissionManager#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        holder[0].unregister();
                        boolean granted = !result.isEmpty() && !result.containsValue(Boolean.FALSE);
                        if (granted) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    });
            holder[0].launch(wanted);
        }
    }
}
