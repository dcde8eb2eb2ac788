// Stand-in for AMap location (com.amap.api:location is served, but run here it reports no fix: it
// needs its vendor's service and servers): only the members this app calls, on Android's LocationManager.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
