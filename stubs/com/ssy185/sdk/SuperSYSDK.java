/*
 * Stand-in for the 185 SDK's entry point (a sign-in and billing service that can't be had here).
 * Init answers onInitResult(1) when given an Activity, else 2; login answers onLoginResult(4) on the
 * main thread with an account made from the package name and a counter; logout answers onLogout;
 * exit hands over to the game's own confirmation (onGameExit); pay answers unpaid unless a test sets
 * paidForTests. The last pay and role report are kept for tests.
 */
package com.ssy185.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class SuperSYSDK {
	public static final int INIT_SUCCESS = 1, INIT_FAIL = 2, LOGIN_SUCCESS = 4, LOGIN_FAIL = 5;
	public static final int PAY_SUCCESS = 10, PAY_FAIL = 11;
	/** Only test code sets this. */
	public static boolean paidForTests;
	public static PayParams lastPay;
	public static UserExtraData lastExtraData;

	private static SuperSYSDK instance;
	private SuperSYInitListener listener;
	private String appName;
	private int loginCount;

	public static SuperSYSDK getInstance() {
		if (instance == null)
			instance = new SuperSYSDK();
		return instance;
	}

	public void init(Activity activity, SuperSYInitListener listener) {
		this.listener = listener;
		appName = activity == null ? null : activity.getPackageName();
		if (appName == null)
			listener.onInitResult(INIT_FAIL, "no activity");
		else
			listener.onInitResult(INIT_SUCCESS, "init success");
	}

	public void login(Activity activity) {
		final SuperSYInitListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l == null)
					return;
				if (appName == null) {
					l.onLoginResult(LOGIN_FAIL, null, null);
					return;
				}
				String userId = Math.abs(appName.hashCode() % 100000) + String.format("%05d", ++loginCount);
				l.onLoginResult(LOGIN_SUCCESS, userId, Integer.toHexString((appName + userId).hashCode()));
			}
		});
	}

	public void logout() {
		if (listener != null)
			listener.onLogout();
	}

	public void exitSDK(SuperSYExitListener exitListener) {
		exitListener.onGameExit();
	}

	public void pay(Activity activity, final PayParams params) {
		lastPay = params;
		final boolean paid = paidForTests && appName != null && !TextUtils.isEmpty(params.orderID);
		final SuperSYInitListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null)
					l.onPayResult(paid ? PAY_SUCCESS : PAY_FAIL, paid ? "pay success" : "pay cancelled");
			}
		});
	}

	public void submitExtraData(UserExtraData data) {
		lastExtraData = data;
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onDestroy() {
	}
}
