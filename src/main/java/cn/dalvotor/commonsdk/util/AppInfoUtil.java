package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The game's ids at its channel, read from the manifest meta-data: DALVOTOR_AppID,
 * DALVOTOR_AppKey, DALVOTOR_CpID and DALVOTOR_GameKey.
 */
public class AppInfoUtil {

	public static String getAppId(Context context) {
		return getMeta(context, "DALVOTOR_AppID");
	}

	public static String getCpId(Context context) {
		return getMeta(context, "DALVOTOR_CpID");
	}

	public static String getGameKey(Context context) {
		return getMeta(context, "DALVOTOR_GameKey");
	}

	/** { app id, app key }. */
	public static String[] getAppParams(Context context) {
		return new String[] { getAppId(context), getMeta(context, "DALVOTOR_AppKey") };
	}

	/** The meta-data value as text (numbers too), or null when it is not set. */
	public static String getMeta(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData == null || !metaData.containsKey(key)) {
				return null;
			}
			return String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
