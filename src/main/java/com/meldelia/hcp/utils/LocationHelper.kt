/*
 * Wraps an AMap location client for one activity: checking and requesting location permissions,
 * showing a dialog that leads to the location settings, and starting, stopping and destroying
 * location updates. The client is built lazily by whichever of startLocation, stopLocation or
 * destroyLocation runs first. That build records privacy consent and applies a single-fix,
 * high-accuracy option, and results go to the listener passed in. startLocation does not check
 * permissions itself, so callers use checkLocationPermission and requestLocationPermission
 * beforehand.
 */
package com.meldelia.hcp.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.meldelia.hcp.R

class LocationHelper(
    val activity: Activity,
    private val locationListener: AMapLocationListener?
) {
    /**
     * Privacy show and agree are set before the constructor runs, and both are passed as true
     * without asking the user here. Calling stopLocation or destroyLocation before any start still
     * builds the client through this block.
     */
    private val locationClient: AMapLocationClient by lazy {
        AMapLocationClient.updatePrivacyShow(activity, true, true)
        AMapLocationClient.updatePrivacyAgree(activity, true)
        AMapLocationClient(activity).apply {
            setLocationListener(locationListener)
            setLocationOption(defaultLocationOption)
        }
    }

    /**
     * Asks for one high-accuracy fix with a reverse-geocoded address in Chinese; httpTimeOut is in
     * milliseconds, so 30000 is thirty seconds.
     */
    private val defaultLocationOption: AMapLocationClientOption by lazy {
        AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isNeedAddress = true
            isOnceLocation = true
            httpTimeOut = 30000
            geoLanguage = AMapLocationClientOption.GeoLanguage.ZH
        }
    }

    /**
     * True only when fine and coarse location are both granted; if either is missing the result is
     * false.
     */
    fun checkLocationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests coarse and fine location together under reqCode, so the caller can match the result
     * to this request.
     */
    fun requestLocationPermission(reqCode: Int) {
        PermissionChecker.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            reqCode
        )
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    /**
     * Cancel only dismisses the dialog; the positive button leaves the app for a settings screen.
     */
    fun showLocationServiceSettingDialog(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.you_need_to_enable_location_services_in_settings))
            .setPositiveButton(context.getString(R.string.open_settings)) { _, _ ->
                try {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Starting the location-source settings screen can throw on devices that lack
                    // it, so the general settings screen is used instead.
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    context.startActivity(intent)
                }
            }
            .setNegativeButton(context.getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .create()
            .show()
    }

    /**
     * This call and the two below all go through the lazy client, so whichever runs first
     * constructs it.
     */
    fun startLocation() {
        locationClient.startLocation()
    }

    fun stopLocation() {
        locationClient.stopLocation()
    }

    /**
     * Releases the client's resources when the activity no longer needs location.
     */
    fun destroyLocation() {
        locationClient.onDestroy()
    }
}
