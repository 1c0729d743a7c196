/*
 * Stand-in for the Downjoy (Dangle) SDK's entry class (a sign-in and billing service that can't be
 * had here). Init completes when it is given all four of its parameters; the login dialog signs in
 * at once with an account built from the app id and a counter; the payment dialog closes unpaid
 * (2002) unless a test has set paidForTests; the exit dialog confirms the exit (2000). It keeps what
 * it was last given, so that a host (or test) can see it.
 */
package com.downjoy;

import android.app.Activity;
import android.text.TextUtils;

public class Downjoy {

	/** Only test code sets this: payments then succeed (2000). */
	public static boolean paidForTests;

	private static Downjoy instance;
	private static int logins;

	private final String appId;
	private boolean ready;
	public int initLocation;
	public LogoutListener logoutListener;
	/** The last payment: product name, description, the two callback infos, server id, role id. */
	public String[] lastPayment;
	public float lastPaymentMoney;
	/** The last role report: server id, role id, role name, level. */
	public String[] lastRoleData;

	private Downjoy(String appId) {
		this.appId = appId;
	}

	public static Downjoy getInstance(Activity activity, String merchantId, String appId, String serverSeq, String appKey,
			InitListener listener) {
		instance = new Downjoy(appId);
		instance.ready = !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(serverSeq)
				&& !TextUtils.isEmpty(appKey);
		if (instance.ready) {
			listener.onInitComplete();
		}
		return instance;
	}

	public static Downjoy getInstance() {
		return instance;
	}

	public void setInitLocation(int location) {
		initLocation = location;
	}

	public void showDownjoyIconAfterLogined(boolean show) {
	}

	public void setLogoutListener(LogoutListener listener) {
		logoutListener = listener;
	}

	public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
		if (!ready) {
			listener.callback(2001, null);
			return;
		}
		logins++;
		String umid = appId + String.format("%05d", logins);
		listener.callback(2000, new LoginInfo(umid, "dj_" + umid, Integer.toHexString((umid + System.nanoTime()).hashCode())));
	}

	public void openPaymentDialog(Activity activity, float money, String productName, String body, String extInfo,
			String callbackInfo, String serverId, String serverName, String roleId, String roleName,
			CallbackListener<String> listener) {
		lastPaymentMoney = money;
		lastPayment = new String[] { productName, body, extInfo, callbackInfo, serverId, roleId };
		if (paidForTests) {
			listener.callback(2000, "paid");
		} else {
			listener.callback(2002, "closed unpaid");
		}
	}

	public void openExitDialog(Activity activity, CallbackListener<String> listener) {
		listener.callback(2000, "exit");
	}

	public void submitGameRoleData(String serverId, String serverName, String roleId, String roleName, long createTime,
			long levelTime, String level, ResultListener listener) {
		lastRoleData = new String[] { serverId, roleId, roleName, level };
		listener.onResult(roleId);
	}

	public void resume(Activity activity) {
	}

	public void pause() {
	}

	public void destroy() {
		instance = null;
	}
}
