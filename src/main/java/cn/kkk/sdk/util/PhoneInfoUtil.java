/*
 * Reads each device fact from the platform on every call and keeps no state. The two build readers
 * need no context; the rest ask a system service, the settings provider or the resources. The
 * IMEI, MAC and location readers check their permission first, so a denied permission answers ""
 * before the platform is asked.
 */
package cn.kkk.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent with every pay request. Each answers "" when the API or its permission is not
 * available, never throws.
 */
public class PhoneInfoUtil {

    public static String getPhoneSystem() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    /** "wifi", "mobile" or another connection type name in lower case; "" when not connected. */
    public static String getNet(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo gives null when no network is active, hence the null check
            // before isConnected.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            // The type name is lower-cased, so a name such as "WIFI" comes out as "wifi".
            return info.getTypeName().toLowerCase();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The SIM operator's code (MCC+MNC). */
    public static String getOper(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service (null tm) and a null operator both give "".
            return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** "latitude,longitude" of the last known network location, when the app may read it. */
    public static String getLocation(Context context) {
        // Either location permission is enough; only when both are missing is "" returned without
        // asking the LocationManager.
        if (!granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !granted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return "";
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider's cached fix is read and no new fix is requested, so the
            // answer can be old or null.
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Joined with a comma and no space: latitude 31.2 and longitude 121.5 give
            // "31.2,121.5".
            return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * getDeviceId is deprecated on newer platforms, hence the suppressed warning; without
     * READ_PHONE_STATE the method answers "" before calling it.
     */
    @SuppressWarnings("deprecation")
    public static String getImeiCode(Context context) {
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        if (!granted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return "";
        }
        try {
            // The WifiManager is taken from the application context, not from the context passed
            // in.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getDeviceCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** "widthxheight" in pixels. */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height of the current display metrics, for example "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    private static boolean granted(Context context, String permission) {
        // checkCallingOrSelfPermission passes when either this process or the caller of the
        // current IPC holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
