// Stand-in for AMap location (com.amap.api:location is served, but run here it reports no fix: it
// needs its vendor's service and servers): only the members this app calls, on Android's LocationManager.
package com.amap.api.location;

/** How often fixes are reported, and from which providers. */
public class AMapLocationClientOption {

    /** Hight_Accuracy: GPS and network providers. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = 2000;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return mode;
    }
}
