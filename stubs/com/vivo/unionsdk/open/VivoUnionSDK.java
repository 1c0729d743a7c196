/*
 * Stand-in for the vivo union SDK (a sign-in and billing service that can't be had here). Init
 * keeps the app id; login answers the registered account listener on the main thread with an
 * account made from the app id and a counter; exit confirms; pay answers unpaid (cancelled) unless
 * a test sets paidForTests. The last pay and role report are kept for tests.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VivoUnionSDK {
	/** Only test code sets this. */
	public static boolean paidForTests;
	public static volatile VivoPayInfo lastPayInfo;
	public static volatile VivoRoleInfo lastRoleInfo;

	private static String appId;
	private static VivoAccountCallback accountCallback;
	private static int loginCount;

	public static void initSdk(Application application, String id, boolean debug) {
		appId = TextUtils.isEmpty(id) ? null : id;
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		accountCallback = callback;
	}

	/** Answers later, so a listener registered right after the call gets the result. */
	public static void login(Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (accountCallback == null)
					return;
				if (appId == null) {
					accountCallback.onVivoAccountLoginCancel();
					return;
				}
				int n = ++loginCount;
				String openId = appId + String.format("%06d", n);
				accountCallback.onVivoAccountLogin("vivo_" + appId + "_" + n, openId, Integer.toHexString((openId + "token").hashCode()));
			}
		});
	}

	public static void exit(Activity activity, VivoExitCallback callback) {
		callback.onExitConfirm();
	}

	public static void pay(Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
		lastPayInfo = info;
		final boolean paid = paidForTests && appId != null && !TextUtils.isEmpty(info.transNo);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onVivoPayResult(info.transNo, paid, paid ? "0" : "-1");
			}
		});
	}

	public static void reportRoleInfo(VivoRoleInfo info) {
		lastRoleInfo = info;
	}
}
