package cn.dalvotor.commonsdk.futils;

import android.util.Log;

/** Tagged log of the channel implementations. */
public class FLogger {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/** Logs an exception caught by a channel, with its stack trace. */
	public static void Ex(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}
}
