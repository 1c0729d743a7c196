/*
 * Stand-in for the 4399 operate SDK (a sign-in and billing service that can't be had here). init
 * finishes when the config has a game key; login and switchAccount answer with an account made
 * from the game key and a counter; shouldQuitGame confirms; recharge answers not paid unless a
 * test sets paidForTests. The last recharge and server are kept for tests.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.text.TextUtils;

public class OperateCenter {
	private static final int LOGIN_OK = 16;
	private static final int NOT_INITIALIZED = 1;
	private static final int RECHARGE_OK = 9000;
	private static final int RECHARGE_CANCELLED = 6001;

	/** Only test code sets this. */
	public static boolean paidForTests;
	public static String lastRechargeOrder;
	public static int lastRechargeAmount;
	public static volatile String lastServer;

	private static OperateCenter instance;
	private OperateCenterConfig config;
	private boolean initialized;
	private User user;
	private int loginCount;

	public interface OnInitGloabListener {
		void onUserAccountLogout(boolean fromUserCenter, int resultCode);

		void onSwitchUserAccountFinished(boolean fromUserCenter, User user);

		void onInitFinished(boolean isLogin, User user);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean isLogin, int resultCode, User user);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean isQuit);
	}

	public interface OnRechargeFinishedListener {
		void onRechargeFinished(boolean isSuccess, int resultCode, String resultDesc);
	}

	public static synchronized OperateCenter getInstance() {
		if (instance == null)
			instance = new OperateCenter();
		return instance;
	}

	public static String getResultMsg(int code) {
		switch (code) {
		case LOGIN_OK:
			return "login ok";
		case NOT_INITIALIZED:
			return "not initialized";
		case RECHARGE_OK:
			return "recharge ok";
		case RECHARGE_CANCELLED:
			return "recharge cancelled";
		default:
			return "code " + code;
		}
	}

	public void setConfig(OperateCenterConfig config) {
		this.config = config;
	}

	/** With no game key the SDK never finishes its init. */
	public void init(Activity activity, OnInitGloabListener listener) {
		initialized = config != null && !TextUtils.isEmpty(config.gameKey) && !"null".equals(config.gameKey);
		if (initialized)
			listener.onInitFinished(user != null, user);
	}

	public void login(Activity activity, OnLoginFinishedListener listener) {
		if (!initialized) {
			listener.onLoginFinished(false, NOT_INITIALIZED, null);
			return;
		}
		int n = ++loginCount;
		String uid = Math.abs(config.gameKey.hashCode() % 100000) + String.format("%06d", n);
		user = new User(uid, "m4399_" + uid, "player" + n, Integer.toHexString((uid + config.gameKey).hashCode()));
		listener.onLoginFinished(true, LOGIN_OK, user);
	}

	public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
		login(activity, listener);
	}

	public boolean isLogin() {
		return user != null;
	}

	public void logout() {
		user = null;
	}

	public void recharge(Activity activity, int amount, String orderId, String productName, OnRechargeFinishedListener listener) {
		lastRechargeAmount = amount;
		lastRechargeOrder = orderId;
		if (paidForTests)
			listener.onRechargeFinished(true, RECHARGE_OK, getResultMsg(RECHARGE_OK));
		else
			listener.onRechargeFinished(false, RECHARGE_CANCELLED, getResultMsg(RECHARGE_CANCELLED));
	}

	public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
		listener.onQuitGame(true);
	}

	public void setServer(String serverId) {
		lastServer = serverId;
	}

	public void destroy() {
		user = null;
		initialized = false;
	}
}
