/*
 * Stand-in for the Splus (11W) SDK's entry point (a sign-in and billing service that can't be had
 * here). Init answers initSuccess when given an app id and key, else initFaile; login and account
 * switch answer on the main thread with an account made from the app id and a counter; recharge
 * answers unpaid (1003, cancelled) unless a test sets paidForTests; exitSDK ends the game's
 * Activity, as the SDK's own exit does. The last recharge and game statistics are kept for tests.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public class PayManager {
	/** Only test code sets this. */
	public static boolean paidForTests;
	public static RechargeBean lastRecharge;
	/** The arguments after the Activity of the last sendGameStatics. */
	public static String[] lastStatics;

	private static PayManager instance;
	private Activity activity;
	private int appId;
	private String appKey;
	private UserAccount account;
	private int loginCount;
	private final FuctionManager fuctionManager = new FuctionManager();

	public static PayManager getInstance() {
		if (instance == null)
			instance = new PayManager();
		return instance;
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	public void init(Activity activity, int appId, String appKey, InitCallBack callBack, boolean landscape, int floatPlace) {
		this.activity = activity;
		if (appId <= 0 || TextUtils.isEmpty(appKey)) {
			this.appKey = null;
			callBack.initFaile(-1, "appid or appkey is empty");
			return;
		}
		this.appId = appId;
		this.appKey = appKey;
		callBack.initSuccess(0, new JSONObject());
	}

	/** There is no sub-channel here. */
	public SdkChanelInfo getSdkChanelInfo() {
		return null;
	}

	public FuctionManager getFuctionManager() {
		return fuctionManager;
	}

	public void login(Activity activity, LoginCallBack callBack) {
		signIn(callBack, false);
	}

	public void switchAccountSDK(Activity activity, LoginCallBack callBack) {
		signIn(callBack, true);
	}

	private void signIn(final LoginCallBack callBack, final boolean switched) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (appKey == null) {
					callBack.loginFaile(8002, "not initialized");
					return;
				}
				String uid = appId + String.format("%06d", ++loginCount);
				String time = String.valueOf(System.currentTimeMillis() / 1000);
				account = new UserAccount(uid, "splus" + uid, time,
						Integer.toHexString((appId + uid + time + appKey).hashCode()), switched);
				callBack.loginSuccess(account);
			}
		});
	}

	public void rechargeByQuota(Activity activity, final RechargeBean bean, final RechargeCallBack callBack) {
		lastRecharge = bean;
		final boolean paid = paidForTests && account != null && !TextUtils.isEmpty(bean.outOrderid);
		final UserAccount payer = account;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.rechargeOrderId(bean.outOrderid);
				if (paid)
					callBack.rechargeSuccess(payer);
				else
					callBack.rechargeFaile(1003, "recharge cancelled");
			}
		});
	}

	public void sendGameStatics(Activity activity, String type, String serverId, String uid, String serverName,
			String roleId, String roleName, String roleLevel, String vipLevel, String money, String partyName,
			String extra) {
		lastStatics = new String[] { type, serverId, uid, serverName, roleId, roleName, roleLevel, vipLevel, money,
				partyName, extra };
	}

	public void exitSDK() {
		if (activity != null && !activity.isFinishing())
			activity.finish();
	}

	public void creatFloatButton(Activity activity, boolean show, int place, float y) {
	}

	public void dismissFloatButton(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}
}
