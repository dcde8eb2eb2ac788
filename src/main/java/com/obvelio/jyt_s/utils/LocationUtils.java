/*
 * Wraps Android's LocationManager to read cached fixes from the GPS provider, the network provider
 * or a provider chosen by Criteria. It also registers and removes update listeners, checks whether
 * GPS location is switched on, and computes the great-circle distance between two coordinate
 * pairs. The read methods return null when the permission they check is missing. The getters that
 * take a listener read the cached fix first and register afterwards, so the listener only sees
 * later updates. Every registration goes through addLocationListener, which removes the listener
 * before requesting again.
 */
package com.obvelio.jyt_s.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

public class LocationUtils {

    /**
     * Minimum distance in meters passed to requestLocationUpdates; 0 means updates are not
     * filtered by distance moved.
     */
    public static final float METER_POSITION = 0f;

    /**
     * Minimum interval between updates in milliseconds, passed as minTime: 1 * 1000 = one second.
     */
    public static final long REFRESH_TIME = 1 * 1000l;

    /**
     * 获取GPS定位
     *
     * @param context
     * @return
     */
    public static Location getGPSLocation(Context context) {

        Location location = null;

        try {

            LocationManager locationManager = getLocationManager(context);

            // The GPS provider needs fine location permission; without it the method returns null
            // before the provider is queried.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return null;

            }

            //判断GPS是否可用
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){

                // Only the cached fix is returned and no new fix is requested, so this is null if
                // GPS has never produced one.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            }

        } catch (Exception e) {

            // Any exception is printed and swallowed, and the method returns whatever location
            // held at that point, null if the read did not finish.
            e.printStackTrace();

        }

        return location;

    }

    /**
     * 获取GPS定位
     *
     * @param context
     * @return
     */
    public static Location getGPSLocation(Context context, LocationListener onLocationListener) {

        Location location = null;

        try {

            LocationManager locationManager = getLocationManager(context);

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return null;

            }

            //判断GPS是否可用
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){

                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            }

            // The listener is registered even when GPS is disabled, and only after the cached
            // read, so the return value never comes from it.
            addLocationListener(context, LocationManager.GPS_PROVIDER, REFRESH_TIME, METER_POSITION, onLocationListener);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return location;

    }

    public static Location getNetWorkLocation(Context context) {

        Location location = null;

        try {

            LocationManager locationManager = getLocationManager(context);

            // The network provider is checked against coarse permission only, unlike the GPS
            // getters.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return null;

            }

            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }


        return location;

    }

    /**
     * 最佳定位
     * @param context
     * @param criteria
     * @param onLocationListener
     * @return
     */
    public static Location getBestLocation(Context context, Criteria criteria,LocationListener onLocationListener) {

        LocationManager locationManager = getLocationManager(context);

        Location location = null;

        // With enabledOnly set to true, getBestProvider only names an enabled provider matching
        // the criteria; a null criteria becomes an empty Criteria with no requirements.
        String provider = locationManager.getBestProvider(criteria == null ? new Criteria() : criteria, true);

        if (TextUtils.isEmpty(provider)) {

            // Fallback when no provider qualifies: this also yields null if the network provider
            // is off or coarse permission is missing.
            location = getNetWorkLocation(context);

        } else{

            // Either permission is enough to read from the chosen provider.
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED&&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return null ;
            }
            location = locationManager.getLastKnownLocation(provider);
        }

        // Registration comes after the cached fix is read, so the returned value never comes from
        // this listener. No listener is registered when no provider was chosen.
        if (!TextUtils.isEmpty(provider)) {
            addLocationListener(context, provider, REFRESH_TIME, METER_POSITION, onLocationListener);
        }

        return location;

    }

    /**
     * 注册监听
     *
     * @param context
     * @param provider
     * @param minTime
     * @param minDistance
     * @param onLocationListener
     */
    public static void addLocationListener(Context context, String provider, long minTime, float minDistance, LocationListener onLocationListener) {
        LocationManager locationManager = getLocationManager(context);
        // Either permission is accepted; without both the listener is silently not registered.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;

        }

        // removeUpdates drops every earlier registration of this listener. For example, after
        // getGPSLocation and then getBestLocation with the same listener, only the last provider
        // keeps feeding it.
        locationManager.removeUpdates(onLocationListener);

        locationManager.requestLocationUpdates(provider, minTime, minDistance, onLocationListener);

    }

    /**
     * Clears a test location on the network provider through the test-provider API; unlike the
     * other members this is an instance method.
     */
    public void clearCachedLoaction(Context context) {

        LocationManager locationManager = getLocationManager(context);
        locationManager.clearTestProviderLocation(LocationManager.NETWORK_PROVIDER);

    }

    public static void unRegisterListener(Context context,LocationListener onLocationListener) {

        // A null listener returns early without touching LocationManager.
        if(onLocationListener == null){
            return;
        }

        LocationManager locationManager = getLocationManager(context);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;

        }

        locationManager.removeUpdates(onLocationListener);

    }

    /**
     * 判断gps硬件是否打开
     * @param context
     * @return true表示开启
     */
    public static boolean isGpsAvaliableLoose(Context context){
        LocationManager locationManager = getLocationManager(context);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // LOCATION_MODE exists from API 19; older releases use the allowed-providers string
        // instead.
        if (Build.VERSION.SDK_INT>=19) {
            // GPS_PROVIDER模式
            try {

                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

                // Loose check: returns false only when the GPS provider is disabled and the mode
                // is off. Battery-saving mode with GPS disabled still returns true.
                if(!enabled && locationMode == Settings.Secure.LOCATION_MODE_OFF){
                    return false;
                }
                return true;

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // If the setting cannot be read, the provider flag alone decides.
                return enabled;
            }

        } else {
            String allowedLocationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            // Before API 19, an empty allowed-providers list means no location source is on,
            // whatever the GPS flag says.
            if (TextUtils.isEmpty(allowedLocationProviders) || !enabled) {

                return false;

            } else {

                return true;

            }
        }

    }

    /**
     * 判断gps硬件是否打开
     * @param context
     * @return true表示开启
     */
    public static boolean isGpsAvaliable(Context context){
        boolean isSupport = false;
        LocationManager locationManager = getLocationManager(context);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (Build.VERSION.SDK_INT>=19) {
            // GPS_PROVIDER模式
            try {

                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

                // Strict check: the mode must not be off and GPS must be enabled. Battery-saving
                // mode with GPS disabled gives false here but true in isGpsAvaliableLoose.
                isSupport = locationMode != Settings.Secure.LOCATION_MODE_OFF && enabled;

            } catch (Settings.SettingNotFoundException e) {
                // isSupport stays false when the setting cannot be read.
                e.printStackTrace();
            }

        } else {
            String allowedLocationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            if(TextUtils.isEmpty(allowedLocationProviders)){

                isSupport = false;

            } else {

                isSupport = enabled;

            }
        }
        return isSupport;
    }


    public static LocationManager getLocationManager(Context context) {

        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Radius of the earth
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * 根据两个经纬度，计算两点之间的直线距离
     *
     * @param longitude  经度1 比如：116.362386
     * @param latitude   纬度1 比如：39.886702
     * @param longitude1 经度2 比如：116.367043
     * @param latitude1  纬度2 比如：39.913376
     * @return 单位为 米
     */
    public static double getDistance(String longitude, String latitude, String longitude1, String latitude1) {

        // Any empty argument, or any text Double.valueOf cannot parse, yields 0. This 0 cannot be
        // told apart from two identical points.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude1) && !TextUtils.isEmpty(latitude1)) {

            try {

                double lon1 = Double.valueOf(longitude);
                double lat1 = Double.valueOf(latitude);
                double lon2 = Double.valueOf(longitude1);
                double lat2 = Double.valueOf(latitude1);

                return getDistance(lon1, lat1, lon2, lat2);

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        return 0;
    }

    /**
     * 根据两个经纬度，计算两点之间的直线距离
     *
     * @param longitude 经度1 比如：116.362386
     * @param latitude  纬度1 比如：39.886702
     * @param longitude1 经度2 比如：116.367043
     * @param latitude1  纬度2 比如：39.913376
     * @return 单位为 米
     */
    public static double getDistance(double longitude, double latitude, double longitude1, double latitude1) {
        // Haversine formula. For the example coordinates in the Javadoc, the latitude difference
        // of 0.026674° (0.00046555 rad) and longitude difference of 0.004657° give about 2996 m.
        double Lat1 = rad(latitude);
        double Lat2 = rad(latitude1);
        // The sign of the differences does not matter, because each is halved, passed to sin and
        // squared.
        double a = Lat1 - Lat2;
        double b = rad(longitude) - rad(longitude1);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));
        //EARTH_RADIUS:地球半径
        s = s * EARTH_RADIUS;

        return s;
    }

    private static double rad(double d) {
        // Degrees to radians: 180 gives π, and 39.886702 gives about 0.69615.
        return d * Math.PI / 180.0;
    }

}
