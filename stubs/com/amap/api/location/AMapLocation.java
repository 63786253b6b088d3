// Stand-in for AMap location SDK (com.amap.api.location), not served by the registry.
package com.amap.api.location;

import android.location.Location;

/** A location result: a fix (errorCode 0) with its city, or an error code and text. */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** The stand-in's only result: no positioning device. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
