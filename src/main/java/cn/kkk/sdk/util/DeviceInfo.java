/*
 * Gives PayClient its own names for PhoneInfoUtil's device readers. Each method forwards its
 * argument and returns PhoneInfoUtil's answer unchanged, so the "" answers and permission checks
 * there hold here too.
 */
package cn.kkk.sdk.util;

import android.content.Context;

/**
 * PayClient's names for PhoneInfoUtil.
 */
public class DeviceInfo {

    public static String getImei(Context context) {
        return PhoneInfoUtil.getImeiCode(context);
    }

    public static String getMac(Context context) {
        return PhoneInfoUtil.getMacAddress(context);
    }

    /**
     * The Android ID from secure settings, not the IMEI that getImei reads.
     */
    public static String getDeviceId(Context context) {
        return PhoneInfoUtil.getDeviceCode(context);
    }

    /**
     * Pixel size as "widthxheight", for example "1080x1920".
     */
    public static String getScreen(Context context) {
        return PhoneInfoUtil.getDisplay(context);
    }

    public static String getModel() {
        return PhoneInfoUtil.getPhoneType();
    }

    public static String getSystemVersion() {
        return PhoneInfoUtil.getPhoneSystem();
    }

    public static String getNetType(Context context) {
        return PhoneInfoUtil.getNet(context);
    }

    public static String getOperator(Context context) {
        return PhoneInfoUtil.getOper(context);
    }

    public static String getLocation(Context context) {
        return PhoneInfoUtil.getLocation(context);
    }
}
