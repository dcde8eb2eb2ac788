/*
 * Keeps one process-wide AMap location client that writes each fix it delivers into a shared
 * field, readable later via getaMapLocation. initLocationClient must run before startLocate; until
 * then, startLocate, stopLocate and removeLocateListener do nothing, because the client is null.
 * destroyLocate releases the client and nulls it, so initLocationClient must run again before
 * restarting. The option object and the last fix survive destroyLocate.
 */
package com.obvelio.jyt_s.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtilsAMap implements AMapLocationListener {

    private static LocationUtilsAMap instance;

    public static LocationUtilsAMap getInstance(){

        // The holder class is initialised on first access, so the singleton is created lazily and
        // only once by the JVM's class-init rules.
        return AMPLocateHolder.instance;
    }

    //声明mLocationClient对象
    private AMapLocationClient mLocationClient = null;

    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    private AMapLocation aMapLocation;

    public void initLocationClient(Context context){
        //初始化client
        if(mLocationClient == null){

            // The client is built only once, with the context of the first call; later calls reuse
            // it and ignore their context.
            mLocationClient = new AMapLocationClient(context);

        }

        //初始化AMapLocationClientOption对象
        if(mLocationOption == null){

            mLocationOption = new AMapLocationClientOption();

        }

        //定位间隔时间ms
        mLocationOption.setInterval(1000);//1s回调一次

        //设置定位监听
        mLocationClient.setLocationListener(this);

        //设置定位模式
        //高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        if (null != mLocationClient) {

            // The option is applied after the interval and mode are set on it, so a 1 s
            // Hight_Accuracy configuration reaches the client.
            mLocationClient.setLocationOption(mLocationOption);

        }

    }

    //开始定位
    public void startLocate(){

        if(null != mLocationClient){

            mLocationClient.startLocation();

        }

    }

    //移除定位监听
    public void removeLocateListener(AMapLocationListener aMapLocationListener){

        if(null != mLocationClient){

            // Passing getInstance() here stops this object from caching further fixes; other
            // listeners are unaffected.
            mLocationClient.unRegisterLocationListener(aMapLocationListener);

        }

    }

    //停止定位
    public void stopLocate(){

        if(null != mLocationClient){

            mLocationClient.stopLocation();

        }

    }

    //销毁定位
    public void destroyLocate(){

        if(null != mLocationClient){

            mLocationClient.onDestroy();
            // Nulling forces the next initLocationClient to build a fresh client.
            mLocationClient = null;
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Each callback overwrites the cached fix as delivered, without inspecting its error code.
        this.aMapLocation = aMapLocation;

    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    private static class AMPLocateHolder{

        private static LocationUtilsAMap instance = new LocationUtilsAMap();

    }
}
