/*
 * Stand-in for the Bilibili game SDK's entry class (a sign-in service that can't be had here):
 * initialize reports success when it is given its merchant id, app id, server id and app key, and
 * failure when one of them is empty. It keeps the listeners it was given, so that a host (or test)
 * can see them and raise the SDK's own events.
 */
package com.bsgamesdk.android;

import android.app.Activity;
import android.text.TextUtils;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;

public class BSGameSdk {

	private static BSGameSdk instance;

	/** What initialize was last given: merchant id, app id, server id, app key. */
	public String[] params;
	public ExitCallbackListener exitListener;
	public AccountCallBackListener accountListener;

	public static void initialize(boolean debug, Activity activity, String merchantId, String appId, String serverId,
			String appKey, InitCallbackListener initListener, ExitCallbackListener exitListener) {
		instance = new BSGameSdk();
		instance.params = new String[] { merchantId, appId, serverId, appKey };
		instance.exitListener = exitListener;
		for (String param : instance.params) {
			if (TextUtils.isEmpty(param)) {
				initListener.onFailed();
				return;
			}
		}
		initListener.onSuccess();
	}

	public static BSGameSdk getInstance() {
		return instance;
	}

	public void setAccountListener(AccountCallBackListener listener) {
		accountListener = listener;
	}
}
