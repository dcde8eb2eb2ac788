// Stand-in for AMap location (com.amap.api:location is served, but run here it reports no fix: it
// needs its vendor's service and servers): only the members this app calls, on Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Between startLocation and stopLocation: listens to the enabled GPS and network providers and
 * hands each fix to the listener on the main thread; every interval it reports the latest fix
 * again, and listens again if it could not before (no permission yet, providers off).
 */
public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean listening;
    private Location last;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            last = location;
            report();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listen();
            report();
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        tick.run();
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        if (listening) {
            manager.removeUpdates(updates);
            listening = false;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void listen() {
        if (listening || manager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
                    listening = true;
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission yet");
        }
    }

    private void report() {
        if (started && listener != null && last != null) {
            listener.onLocationChanged(new AMapLocation(last));
        }
    }
}
