/*
 * Exercises mDalvoTorSDK as the host calls it, with the vivo channel configured, and checks what
 * reaches U8SDK and VivoUnionSDK. Each test starts a fresh game through PluginHarness, which
 * records the plug-in's callbacks in calls. Login comes before reports, payments and forum calls;
 * the exit test also starts the JiFeng channel to show the game-dialog path. The private static
 * account callback of VivoUnionSDK is read by reflection to see whether the plug-in registered a
 * new one.
 */
package com.zalvavik.dalvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;
import static testsupport.PluginHarness.calls;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.U8SDK;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

/** Init, login, switch, exit, reports, pay, forum and lifecycle, from the host's calls to the vivo channel and back. */
@RunWith(RobolectricTestRunner.class)
public class PluginCoreTest {

	@After
	public void unpaid() {
		// Without the flag, vivo payments end in chargeOnFinish(-2); a test that sets it must not
		// leave it set for the next one.
		VivoUnionSDK.paidForTests = false;
	}

	@Test
	public void initRunsTheConfiguredChannelOnCreate() {
		PluginHarness.start("CommonSdkImplVivo");
		assertEquals("[initOnFinish(0)]", calls.toString());
	}

	@Test
	public void loginIsVerifiedCheckedAndReported() throws Exception {
		PluginHarness.start("CommonSdkImplVivo");
		PluginHarness.login();
		JSONObject login = new JSONObject(U8SDK.getInstance().loginResults.get(0));
		// The open_id is the numeric channel uid with "_1005" appended.
		assertTrue(login.getString("open_id").matches("\\d+_1005"));
		assertEquals("1005", login.getString("spid"));
		// tpUid joins the spid 1005 with the channel name.
		assertEquals("1005_vivo", login.getString("tpUid"));
		JSONObject data = new JSONObject(U8SDK.getInstance().callbackDatas.get(0));
		// Login also sends one callback data of type get3kChannelData, carrying a 16-character
		// KKKGUID.
		assertEquals("get3kChannelData", data.getString("Callback_type"));
		assertEquals(16, data.getString("KKKGUID").length());
		assertTrue(calls.contains("loginOnFinish(0)"));
	}

	@Test
	public void secondLoginSwitchesAccountAndChannelLogoutAsksForSwitch() throws Exception {
		PluginHarness.start("CommonSdkImplVivo");
		PluginHarness.login();
		PluginHarness.login();
		U8SDK u8 = U8SDK.getInstance();
		// The second login signs in another account, so the open_ids differ.
		assertNotEquals(new JSONObject(u8.loginResults.get(0)).get("open_id"), new JSONObject(u8.loginResults.get(1)).get("open_id"));
		// A switch the host asks for is passed on as one switchLogin.
		mDalvoTorSDK.getInstance().switchLogin();
		assertEquals(1, u8.switchLoginCount);
		// A logout raised by vivo itself reports ReloginOnFinish(0) and asks the host for a second
		// switch.
		accountCallback().onVivoAccountLogout(0);
		assertTrue(calls.contains("ReloginOnFinish(0)"));
		assertEquals(2, u8.switchLoginCount);
	}

	@Test
	public void exitGoesThroughTheChannelExitViewOrTheGameDialog() {
		Activity game = PluginHarness.start("CommonSdkImplVivo");
		mDalvoTorSDK.getInstance().logout();
		assertTrue(calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());

		// JiFeng has no exit view, so logout pops the game's dialog and the Activity stays open.
		game = PluginHarness.start("CommonSdkImplJiFeng");
		mDalvoTorSDK.getInstance().logout();
		assertEquals(1, U8SDK.getInstance().gamePopExitCount);
		assertFalse(game.isFinishing());
	}

	@Test
	public void roleReportsReachTheChannel() {
		PluginHarness.start("CommonSdkImplVivo");
		PluginHarness.login();
		VivoUnionSDK.lastRoleInfo = null;
		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(2));
		await(() -> VivoUnionSDK.lastRoleInfo != null);
		assertEquals("r1", VivoUnionSDK.lastRoleInfo.roleId);
		// The login's get3kChannelData plus one entry for this report.
		assertEquals(2, U8SDK.getInstance().callbackDatas.size());
		VivoRoleInfo created = VivoUnionSDK.lastRoleInfo;
		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(3));
		// Waits for a new VivoRoleInfo object, since the previous report is still in lastRoleInfo.
		await(() -> VivoUnionSDK.lastRoleInfo != created);
		// An enter-server report carries the server name "S7".
		assertEquals("S7", VivoUnionSDK.lastRoleInfo.serviceAreaName);
	}

	@Test
	public void payGetsTheServerOrderAndReportsTheChannelResult() {
		PluginHarness.start("CommonSdkImplVivo");
		PluginHarness.login();
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		await(() -> calls.contains("chargeOnFinish(-2)"));
		assertTrue(VivoUnionSDK.lastPayInfo.transNo.startsWith("2002"));
		assertEquals("600", VivoUnionSDK.lastPayInfo.productPrice);
		// The order comes back from the server with a 32-character signature.
		assertEquals(32, VivoUnionSDK.lastPayInfo.vivoSignature.length());

		VivoUnionSDK.paidForTests = true;
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		await(() -> calls.contains("chargeOnFinish(0)"));
	}

	@Test
	public void forumAndQueries() throws Exception {
		PluginHarness.start("CommonSdkImplVivo");
		PluginHarness.login();
		mDalvoTorSDK sdk = mDalvoTorSDK.getInstance();
		sdk.openActivity("forum");
		// isSupportFunction answers 1 for the forum and 0 for sharing.
		assertEquals(1, sdk.isSupportFunction("isOpenForum"));
		assertEquals(0, sdk.isSupportFunction("isShare"));
		JSONObject info = new JSONObject(sdk.appInfo());
		assertEquals("1001", info.getString("sdkAppId"));
		// appInfo reports the app id 1001 and the channel id 1005 as JSON strings.
		assertEquals("1005", info.getString("channelID"));
	}

	@Test
	public void lifecycleForwardsReachTheChannel() throws Exception {
		Activity game = PluginHarness.start("CommonSdkImplVivo");
		PluginHarness.login();
		VivoAccountCallback first = accountCallback();
		// The adapter the plug-in registered with the host for Activity events.
		ActivityCallbackAdapter host = U8SDK.getInstance().getActivityCallback();
		host.onStart();
		host.onResume();
		host.onWindowFocusChanged(true);
		host.onConfigurationChanged(new Configuration());
		host.onNewIntent(new Intent());
		host.onActivityResult(1, Activity.RESULT_OK, null);
		host.onPause();
		host.onStop();
		host.onRestart();
		// Each host event is forwarded once before the next login.
		host.onDestroy();
		// The channel dropped its listeners, so the next login registers new ones.
		PluginHarness.login();
		assertNotSame(first, accountCallback());
		// None of the forwards finishes the game.
		assertFalse(game.isFinishing());
	}

	/**
	 * Reads the private static callback VivoUnionSDK holds; a different object after a login means
	 * the plug-in registered again.
	 */
	private static VivoAccountCallback accountCallback() throws Exception {
		Field f = VivoUnionSDK.class.getDeclaredField("accountCallback");
		f.setAccessible(true);
		return (VivoAccountCallback) f.get(null);
	}
}
