/*
 * Stand-in for the Baidu game SDK (a sign-in and billing service that can't be had here). init
 * succeeds when given an app id and key; login answers with an account made from the app id and a
 * counter; gameExit confirms at once; pay answers cancelled (-30) unless a test sets
 * paidForTests. The last order is kept for tests.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {
	/** Only test code sets this. */
	public static boolean paidForTests;
	public static PayOrderInfo lastOrder;

	private static BDGameSDKSetting setting;
	private static int loginCount;
	private static String loginUid;
	private static String accessToken;

	public static void initApplication(Application application) {
	}

	public static void init(Activity activity, BDGameSDKSetting s, IResponse<Void> response) {
		if (s.appId <= 0 || TextUtils.isEmpty(s.appKey)) {
			setting = null;
			response.onResponse(-10, "appId or appKey missing", null);
			return;
		}
		setting = s;
		response.onResponse(0, "init ok", null);
	}

	public static void login(Activity activity, IResponse<Void> response) {
		if (setting == null) {
			response.onResponse(-21, "not initialized", null);
			return;
		}
		loginUid = setting.appId + String.format("%06d", ++loginCount);
		accessToken = Integer.toHexString((loginUid + setting.appKey).hashCode());
		response.onResponse(0, "login ok", null);
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void logout() {
		loginUid = null;
		accessToken = null;
	}

	public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> response) {
	}

	public static void setSessionInvalidListener(IResponse<Void> response) {
	}

	public static void pay(Activity activity, PayOrderInfo order, String payDesc, IResponse<PayOrderInfo> response) {
		lastOrder = order;
		if (paidForTests && loginUid != null)
			response.onResponse(0, "paid", order);
		else
			response.onResponse(-30, "cancelled", order);
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		listener.onGameExit();
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void showFloatView(Activity activity) {
	}

	public static void closeFloatView(Activity activity) {
	}

	public static void getAnnouncementInfo(Activity activity) {
	}
}
