// Stand-in for AMap location SDK (com.amap.api.location), not served by the registry.
package com.amap.api.location;

/** Gets each location result; errorCode 0 means a fix. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
