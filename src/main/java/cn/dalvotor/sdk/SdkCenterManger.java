package cn.dalvotor.sdk;

import android.app.Activity;

import cn.dalvotor.sdk.api.AnimationCallBack;

/**
 * The maker's user center as the channels see it: the splash step and the real-name state and age
 * of the user (not real-named, age unknown: 0, until the user center learns otherwise).
 */
public class SdkCenterManger {
	private static SdkCenterManger instance;

	private boolean realName;
	private int userAge;

	public static synchronized SdkCenterManger getInstance() {
		if (instance == null) {
			instance = new SdkCenterManger();
		}
		return instance;
	}

	/** The plug-in ships no splash animation of its own, so the callback is told at once. */
	public void animation(Activity activity, AnimationCallBack callBack) {
		if (callBack != null) {
			callBack.onAnimationEnd();
		}
	}

	public boolean isRealName() {
		return realName;
	}

	public int getUserAge() {
		return userAge;
	}
}
