/*
 * Stand-in for the U8 host game framework's U8SDK (the host that loads the plug-in): it holds the
 * game Activity, keeps the lifecycle callback the plug-in registers, and records (and prints) what
 * the plug-in hands back to the game: login results, callback data, switch-login and exit requests.
 */
package com.u8.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class U8SDK {
	public static final String TAG = "U8SDK";

	private static U8SDK instance;

	public final List<String> loginResults = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> callbackDatas = Collections.synchronizedList(new ArrayList<String>());
	public int switchLoginCount;
	public int gamePopExitCount;

	private Activity context;
	private ActivityCallbackAdapter activityCallback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public ActivityCallbackAdapter getActivityCallback() {
		return activityCallback;
	}

	public void runOnMainThread(Runnable runnable) {
		if (SDKTools.isInMainThread()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	public void onLoginResult(String result) {
		System.out.println("U8SDK.onLoginResult " + result);
		loginResults.add(result);
	}

	public void onCallbackData(String data) {
		System.out.println("U8SDK.onCallbackData " + data);
		callbackDatas.add(data);
	}

	public void onSwitchLogin() {
		System.out.println("U8SDK.onSwitchLogin");
		switchLoginCount++;
	}

	public void onGamePopExitDialog() {
		System.out.println("U8SDK.onGamePopExitDialog");
		gamePopExitCount++;
	}
}
