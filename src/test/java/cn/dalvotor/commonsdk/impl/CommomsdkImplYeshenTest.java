/*
 * Runs CommomsdkImplYeshen through init, login, a switching re-login, pay, role reports and exit.
 * It checks what reached NoxSDKPlatform's recorded fields, and also checks that init fails when
 * yeshen_appkey is empty.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.calls;

import android.app.Activity;
import android.content.DialogInterface;

import com.bignox.sdk.NoxSDKPlatform;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommomsdkImplYeshenTest {

	/**
	 * The platform singleton is taken once per test instance, and its last-call fields are read
	 * after each step.
	 */
	private final NoxSDKPlatform nox = NoxSDKPlatform.getInstance();

	@Before
	public void setUp() {
		// metaData is static and outlives a single test, so it is cleared before each one.
		CommomsdkImplYeshen.metaData = null;
	}

	@Test
	public void initLoginReloginPayRolesAndExitGoThroughNox() throws Exception {
		Activity game = PluginHarness.start("CommomsdkImplYeshen");
		assertTrue(calls.contains("initOnFinish(0)"));

		PluginHarness.login();
		String openId = new JSONObject(U8SDK.getInstance().loginResults.get(0)).getString("open_id");
		// The open id starts with 108420 and ends with _1005.
		assertTrue(openId, openId.startsWith("108420") && openId.endsWith("_1005"));
		// A second login() while logged in logs out (switch) and signs in again.
		PluginHarness.login();
		assertTrue(calls.contains("logoutOnFinish(0)"));
		assertEquals(1, U8SDK.getInstance().switchLoginCount);

		// Cleared right before pay, so the wait below sees only this pay's consume.
		nox.lastConsume = null;
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		PluginHarness.await(() -> nox.lastConsume != null);
		assertTrue(nox.lastConsume.getGoodsOrderId().startsWith("2002"));
		// payParams(6) arrives as 600 coins, and the private info holds 2002.
		assertEquals(600, nox.lastConsume.getOrderCoin());
		assertEquals("2002", nox.lastConsume.getPrivateInfo());
		// The consume result is only logged.
		assertFalse(calls.toString().contains("chargeOnFinish"));

		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(2));
		// roleData(2) gives both a created-role record, with create time 1700000000, and a role
		// record with id r1.
		assertEquals(1700000000L, nox.lastCreatedRole.getRoleCreateTime());
		assertEquals("r1", nox.lastRole.getRoleId());

		mDalvoTorSDK.getInstance().logout();
		// Logout shows an alert dialog, and its neutral button confirms the exit.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		PluginHarness.await(() -> calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void initFailsWithoutAnAppKey() {
		PluginHarness.start("CommomsdkImplYeshen", "yeshen_appkey", "");
		assertTrue(calls.contains("initOnFinish(-1)"));
	}
}
