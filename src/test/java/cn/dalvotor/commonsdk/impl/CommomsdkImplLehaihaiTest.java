/*
 * Tests CommomsdkImplLehaihai through init, login, pay, role report, account switch and exit. It
 * reads the calls recorded by BTGameTWSDKApi.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;
import com.zqhy.sdk.platform.BTGameTWSDKApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommomsdkImplLehaihaiTest {

	@Test
	public void channelInitLoginPayRoleSwitchAndExit() {
		// Both static fields are cleared first, so earlier tests leave nothing behind.
		CommomsdkImplLehaihai.metaData = null;
		BTGameTWSDKApi api = BTGameTWSDKApi.getInstance();
		api.lastPay = null;
		Activity game = PluginHarness.start("CommomsdkImplLehaihai");
		assertEquals("[initOnFinish(0)]", PluginHarness.calls.toString());

		PluginHarness.login();
		assertTrue(U8SDK.getInstance().loginResults.get(0).contains("_lehh\""));

		// The order id of the maker's server travels in the extends info, the amount in yuan.
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		PluginHarness.await(() -> api.lastPay != null);
		// The extends info joins two values with "||": 2002 first, then the order id.
		String[] ext = api.lastPay.extendsinfo.split("\\|\\|");
		assertEquals("2002", ext[0]);
		assertTrue(ext[1].startsWith("2002"));
		assertEquals(6f, api.lastPay.amount, 0.001f);
		assertTrue(api.lastPay.username.startsWith("bt1207_"));
		assertFalse(PluginHarness.calls.contains("chargeOnFinish(0)"));

		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(3));
		// The role report uses the same token as the pay call.
		assertEquals(api.lastPay.token, api.lastGameData.token);

		// A second login() switches: logout to the game, then a new channel login.
		mDalvoTorSDK.getInstance().login();
		PluginHarness.await(() -> U8SDK.getInstance().loginResults.size() == 2);
		// The second login counts one switch and adds a second login result.
		assertEquals(1, U8SDK.getInstance().switchLoginCount);

		mDalvoTorSDK.getInstance().logout();
		// Logout reports exitViewOnFinish(0) and finishes the game.
		assertTrue(PluginHarness.calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());
	}
}
