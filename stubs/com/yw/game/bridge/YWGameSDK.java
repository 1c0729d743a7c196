/*
 * Stand-in for the YueWen game SDK (a sign-in and billing service that can't be had here). Init
 * answers initCompleted(true) when given an app id; login answers the callback on the main thread
 * with a user id made from the app id and a counter ("" when not initialized); logout answers
 * logoutSuccessed; charge answers unpaid (0, cancelled) unless a test sets paidForTests; there is
 * never an update. The last charge and role report are kept for tests.
 */
package com.yw.game.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

public class YWGameSDK {
	/** Only test code sets this. */
	public static boolean paidForTests;
	/** serverId, money, productId, productName, orderId of the last charge. */
	public static String[] lastCharge;
	/** serverId, roleName, userId of the last role report. */
	public static String[] lastRole;

	private static String appId;
	private static int loginCount;

	public static void initSDK(Activity activity, String id, IInitCallback callback) {
		appId = TextUtils.isEmpty(id) ? null : id;
		callback.initCompleted(appId != null);
	}

	public static void login(final YWGameLoginCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.loginResultCallBack(appId == null ? "" : appId + String.format("%06d", ++loginCount));
			}
		});
	}

	public static void logout(YWGameLogoutCallback callback) {
		callback.logoutSuccessed();
	}

	public static void charge(String serverId, int money, String productId, String productName, String orderId,
			final YWGameOnlineChargeCallback callback) {
		lastCharge = new String[] { serverId, String.valueOf(money), productId, productName, orderId };
		final boolean paid = paidForTests && appId != null && !TextUtils.isEmpty(orderId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.rechargeCallBack(paid ? 1 : 0);
			}
		});
	}

	public static void setServerId(String serverId, String userId) {
		lastRole = new String[] { serverId, null, userId };
	}

	public static void setRoleName(String serverId, String roleName, String userId) {
		lastRole = new String[] { serverId, roleName, userId };
	}

	public static void getUpdateUrl(Activity activity, String id, ValueCallback<String> callback) {
		callback.onReceiveValue("");
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onDestroy() {
	}
}
