package cn.dalvotor.commonsdk.util;

import android.util.Log;

/** Debug log of the plug-in core and some channels; a channel's setDebug switches it. */
public class Logger {
	public static boolean DEBUG = false;
	private static final String TAG = "dalvotor_common";

	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
