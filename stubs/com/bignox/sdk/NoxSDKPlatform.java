/*
 * Stand-in for the Nox (Yeshen) SDK's entry class (a sign-in and billing service that can't be had
 * here). init answers 1005 when it is given an app id and key, 1006 when one is empty; login, once
 * init has succeeded, answers 0 with an account built from the app id and a counter; consume
 * answers 1 (not paid) unless a test has set paidForTests; exit answers 4102 (the game shows its
 * own exit dialog); logout answers 0. It keeps the listener registered for the SDK's own logouts,
 * the last order and the last role reports, so that a host (or test) can see them.
 */
package com.bignox.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnCreateRoleListener;
import com.bignox.sdk.export.listener.OnEntryListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

public class NoxSDKPlatform {

	/** Only test code sets this: consumes then answer 0 (paid). */
	public static boolean paidForTests;

	private static final NoxSDKPlatform instance = new NoxSDKPlatform();

	private KSAppEntity app;
	private KSUserEntity user;
	private int logins;
	public OnLogoutListener logoutListener;
	public KSConsumeEntity lastConsume;
	public KSUserRoleEntity lastRole;
	public KSUserRoleEntity lastCreatedRole;

	public static NoxSDKPlatform getInstance() {
		return instance;
	}

	public static void init(KSAppEntity app, Activity activity, OnInitListener listener) {
		boolean ok = !TextUtils.isEmpty(app.getAppId()) && !TextUtils.isEmpty(app.getAppKey());
		instance.app = ok ? app : null;
		listener.finish(new NoxEvent<KSAppEntity>(ok ? 1005 : 1006, app));
	}

	public void registerLogoutListener(OnLogoutListener listener) {
		logoutListener = listener;
	}

	public void noxLogin(OnLoginListener listener) {
		if (app == null) {
			listener.finish(new NoxEvent<KSUserEntity>(-1, new KSUserEntity(null, null)));
			return;
		}
		logins++;
		String uid = app.getAppId() + String.format("%04d", logins);
		user = new KSUserEntity(uid, Integer.toHexString((uid + app.getAppKey() + System.nanoTime()).hashCode()));
		listener.finish(new NoxEvent<KSUserEntity>(0, user));
	}

	public void noxLogout(OnLogoutListener listener) {
		KSUserEntity old = user;
		user = null;
		listener.finish(new NoxEvent<KSUserEntity>(0, old));
	}

	public void noxConsume(KSConsumeEntity consume, KSUserRoleEntity role, OnConsumeListener listener) {
		lastConsume = consume;
		listener.finish(new NoxEvent<KSConsumeEntity>(paidForTests && user != null ? 0 : 1, consume));
	}

	public void noxExit(OnExitListener listener) {
		listener.finish(new NoxEvent<KSAppEntity>(4102, app));
	}

	public void noxEntryGame(KSUserRoleEntity role, OnEntryListener listener) {
		lastRole = role;
		listener.finish(new NoxEvent<KSUserRoleEntity>(0, role));
	}

	public void noxCreateRole(KSUserRoleEntity role, OnCreateRoleListener listener) {
		lastCreatedRole = role;
		listener.finish(new NoxEvent<KSUserRoleEntity>(0, role));
	}

	public void noxResume() {
	}

	public void noxPause() {
	}

	public void noxDestroy() {
		user = null;
	}
}
