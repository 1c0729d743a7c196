/*
 * Stand-in for the YouxiFan SDK's manager (a sign-in and billing service that can't be had here).
 * It takes its app key from the yxf_appkey meta-data. Login answers the listener on the main thread
 * with an account made from the key and a counter (an error when there is no key); pay answers
 * unpaid (paymentError) unless a test sets paidForTests; role reports and logouts (type 5) answer
 * onSuccess. The last pay and role report are kept for tests.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallback;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

public class YXFSDKManager {
	/** Only test code sets this. */
	public static boolean paidForTests;
	/** roleId, money, serverId, productName, productDesc, extra of the last showPay. */
	public static String[] lastPay;
	public static RoleInfo lastRole;
	public static int lastRoleType;

	private static YXFSDKManager instance;
	private static int loginCount;
	private String appKey;

	private YXFSDKManager() {
	}

	public static YXFSDKManager getInstance(Activity activity) {
		if (instance == null)
			instance = new YXFSDKManager();
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object key = meta == null ? null : meta.get("yxf_appkey");
			instance.appKey = key == null ? null : key.toString();
		} catch (PackageManager.NameNotFoundException e) {
			instance.appKey = null;
		}
		return instance;
	}

	public static void setIsLandscape(boolean landscape) {
	}

	public void showFloatView() {
	}

	public void removeFloatView() {
	}

	public void showLogin(Activity activity, boolean autoLogin, final OnLoginListener listener) {
		final String key = appKey;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(key)) {
					listener.loginError(new LoginErrorMsg(-1, "appkey is empty"));
					return;
				}
				int n = ++loginCount;
				LogincallBack back = new LogincallBack();
				back.userId = Math.abs(key.hashCode() % 100000) + String.format("%05d", n);
				back.username = "yxf" + back.userId;
				back.logintime = System.currentTimeMillis() / 1000;
				back.udtoken = Integer.toHexString((key + back.userId + back.logintime).hashCode());
				back.sign = Integer.toHexString((back.udtoken + key).hashCode());
				listener.loginSuccess(back);
			}
		});
	}

	public void showPay(Activity activity, String roleId, String money, String serverId, String productName,
			String productDesc, final String extra, final OnPaymentListener listener) {
		lastPay = new String[] { roleId, money, serverId, productName, productDesc, extra };
		final boolean paid = paidForTests && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(extra);
		final String amount = money;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid)
					listener.paymentSuccess(new PaymentCallback(extra, amount));
				else
					listener.paymentError(new PaymentErrorMsg(-2, "pay cancelled", amount));
			}
		});
	}

	public void LoginOut(RoleInfo role, int type, onRoleListener listener) {
		getRoleInfo(null, role, type, listener);
	}

	public void getRoleInfo(Activity activity, RoleInfo role, int type, onRoleListener listener) {
		lastRole = role;
		lastRoleType = type;
		listener.onSuccess(new RolecallBack(type, "ok"));
	}
}
