/*
 * Reports connectivity in two ways: isOnline accepts any network in the CONNECTED state, while
 * isMobileOrWifiConnected, used by Splash, looks only at the mobile and Wi-Fi networks.
 */
package com.calvaro.python;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isOnline(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr != null) {
            // The first CONNECTED entry returns true; a null list, an empty list or no connected
            // entry ends at false.
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();

            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;

                    }

                }

            }

        }
        return false;
    }

    public static boolean isMobileOrWifiConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // a device may lack a mobile or Wi-Fi network entirely
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Either network being connected is enough; every other case, including both being null,
        // returns false.
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {

            return true;

        } else if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.DISCONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.DISCONNECTED)) {

            return false;
        }
        return false;
    }
}
