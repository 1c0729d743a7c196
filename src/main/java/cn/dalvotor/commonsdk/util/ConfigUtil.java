package cn.dalvotor.commonsdk.util;

import android.content.Context;

/** Channel parameters that come as a set; null when one of them is missing from the manifest. */
public class ConfigUtil {

	/** { app id (a number), app key }. */
	public static String[] getBaiduParams(Context context) {
		return params(context, "DALVOTOR_AppID", "DALVOTOR_AppKey");
	}

	/** { app id, app key, merchant id, server sequence number }. */
	public static String[] getDangleParams(Context context) {
		return params(context, "DALVOTOR_AppID", "DALVOTOR_AppKey", "DALVOTOR_MerchantID", "DALVOTOR_ServerSeqNum");
	}

	private static String[] params(Context context, String... keys) {
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			values[i] = AppInfoUtil.getMeta(context, keys[i]);
			if (values[i] == null) {
				return null;
			}
		}
		return values;
	}
}
