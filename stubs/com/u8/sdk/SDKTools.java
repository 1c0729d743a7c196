/*
 * Stand-in for the U8 host's SDKTools: reads the application's manifest meta-data and tells
 * whether the caller runs on the main thread.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

public class SDKTools {

	public static boolean isInMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** The meta-data value as text, or "" when it is missing. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.containsKey(key)) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
