/*
 * Runs CommomsdkImpl11W through a full session with PluginHarness: init, login, a second login as
 * a switch, pay, role report and exit. It reads what reached PayManager's static fields and
 * U8SDK's login results.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;
import static testsupport.PluginHarness.calls;

import android.app.Activity;

import com.android.splus.sdk.apiinterface.PayManager;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommomsdkImpl11WTest {

	@Test
	public void initLoginSwitchPayRoleAndExit() {
		// The static field outlives a single test, so it is cleared before the session starts.
		PayManager.lastRecharge = null;
		Activity game = PluginHarness.start("CommomsdkImpl11W");
		assertTrue(calls.toString(), calls.contains("initOnFinish(0)"));

		PluginHarness.login();
		assertTrue(U8SDK.getInstance().loginResults.get(0), U8SDK.getInstance().loginResults.get(0).contains("\"open_id\":\"1001"));
		// Logged in, login() again is the SDK's account switch, reported with code 1.
		PluginHarness.login();
		assertTrue(calls.toString(), calls.contains("loginOnFinish(1)"));

		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		// The pay ends with chargeOnFinish(-2). The recharge sent to the channel holds an order id
		// of 2002 followed by at least 14 digits, server id 7, and 600 for payParams(6).
		await(() -> calls.contains("chargeOnFinish(-2)"));
		assertTrue(PayManager.lastRecharge.outOrderid, PayManager.lastRecharge.outOrderid.matches("2002\\d{14,}"));
		assertEquals(7, PayManager.lastRecharge.serverId);
		assertEquals(600f, PayManager.lastRecharge.money, 0f);

		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(4));
		// Index 0 carries the event type passed to roleData, and index 4 carries the role id.
		assertEquals("4", PayManager.lastStatics[0]);
		assertEquals("r1", PayManager.lastStatics[4]);
		// The report names the account that logged in last.
		assertTrue(U8SDK.getInstance().loginResults.get(1).contains("\"open_id\":\"" + PayManager.lastStatics[2] + "_"));

		// The SDK's own exit ends the game.
		mDalvoTorSDK.getInstance().logout();
		assertTrue(game.isFinishing());
	}
}
