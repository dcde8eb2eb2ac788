/*
 * onReceive works out the current network once with isConnected and passes the same NetState to
 * every registered handler. Handlers join and leave the static ehList themselves. isConnected is
 * also public, for callers that want the state without a broadcast.
 */
package com.obvelio.jyt_s.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens in ehList the kind of network whenever connectivity changes.
 */
public class NetReceiver extends BroadcastReceiver {

    public static List<NetEventHandle> ehList = new ArrayList<>();

    public interface NetEventHandle {
        void netState(NetState state);
    }

    public enum NetState {
        /**
         * The text of each state is a label for display.
         */
        NET_NO("无网络"), NET_WIFI("WIFI"), NET_2G("2G"), NET_3G("3G"), NET_4G("4G");

        private final String text;

        NetState(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetState state = isConnected(context);
        // Iterates over a copy, so a handler may add or remove itself from ehList during the call.
        for (NetEventHandle handle : new ArrayList<>(ehList)) {
            handle.netState(state);
        }
    }

    public static NetState isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NET_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetState.NET_WIFI;
        }
        // Only connected non-Wi-Fi networks reach here. The listed subtypes map to 2G or 3G, and
        // anything else, LTE or an unknown subtype such as 0, counts as 4G, so a connected
        // Ethernet link would also read NET_4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetState.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetState.NET_3G;
            default:
                return NetState.NET_4G;
        }
    }
}
