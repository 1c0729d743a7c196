/*
 * Runs the Gfan channel plug-in through init, two logins, a payment and exit.
 * CommonBackLoginInfo.getInstance() holds the current channel user, so its userId shows whether
 * the second login signed in another account.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.calls;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;

import com.mappn.sdk.Gfan;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkImplJiFengTest {

	@Test
	public void welcomeInitLoginReloginPayAndExitGoThroughGfan() throws Exception {
		PluginHarness.start("CommonSdkImplJiFeng");
		assertTrue(calls.contains("initOnFinish(0)"));

		PluginHarness.login();
		String firstUser = CommonBackLoginInfo.getInstance().userId;
		// The open_id is the channel user id with "_1005" appended.
		assertEquals(firstUser + "_1005", new JSONObject(U8SDK.getInstance().loginResults.get(0)).getString("open_id"));
		// A second login() while logged in signs in again through the channel's reLogin.
		PluginHarness.login();
		// The reLogin path gave a different user, not the cached first one.
		assertNotEquals(firstUser, CommonBackLoginInfo.getInstance().userId);

		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		PluginHarness.await(() -> calls.contains("chargeOnFinish(-2)"));
		assertTrue(Gfan.lastPayment[0], Gfan.lastPayment[0].startsWith("2002"));
		// payParams(6) reaches Gfan as 60, with the name "Buy 60 gold".
		assertEquals(60, Gfan.lastPaymentMoney);
		assertEquals("Buy 60 gold", Gfan.lastPayment[2]);

		mDalvoTorSDK.getInstance().logout();
		// There is no channel exit view: logout asks the game to show its own exit dialog, once.
		assertEquals(1, U8SDK.getInstance().gamePopExitCount);
	}
}
