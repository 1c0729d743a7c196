/*
 * Runs the Xiao7 channel plug-in through init, login, a payment, a re-login and two exits.
 * SMPlatformManager.getInstance() records the last PayInfo; setUp clears it and the plug-in's
 * static metaData before each test. The exit dialog is the plug-in's own and is driven through
 * ShadowAlertDialog.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonsdkImplXiao7Test {

	@Before
	public void setUp() {
		CommonsdkImplXiao7.metaData = null;
		SMPlatformManager.getInstance().lastPay = null;
	}

	@Test
	public void channelInitLoginPaySwitchAndExit() throws Exception {
		Activity game = PluginHarness.start("CommonsdkImplXiao7");
		assertEquals("[initOnFinish(0)]", PluginHarness.calls.toString());

		PluginHarness.login();

		// The channel's own getOderId asks the maker's server for the order id and its sign.
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		PluginHarness.await(() -> SMPlatformManager.getInstance().lastPay != null);
		PayInfo pay = SMPlatformManager.getInstance().lastPay;
		assertTrue(pay.game_orderid.startsWith("2002"));
		// The sign returned with the order id is 32 characters long.
		assertEquals(32, pay.game_sign.length());
		// Whole units as a string: 6 becomes "6".
		assertEquals("6", pay.game_price);
		String openId = new JSONObject(U8SDK.getInstance().loginResults.get(0)).getString("open_id");
		// The open_id is the channel's game_guid followed by an underscore.
		assertTrue(openId.startsWith(pay.game_guid + "_"));
		// The extension info ends with "_@@_", the open_id and "||2002".
		assertTrue(pay.extends_info_data.endsWith("_@@_" + openId + "||2002"));
		// Placing the order reports no success.
		assertFalse(PluginHarness.calls.contains("chargeOnFinish(0)"));

		// Re-login: the channel logout reaches the game as a switch, then a new account logs in.
		mDalvoTorSDK.getInstance().login();
		// The new login arrives later, so the test waits for the second result.
		PluginHarness.await(() -> U8SDK.getInstance().loginResults.size() == 2);
		// The channel logout between the two logins reached the host as exactly one switch.
		assertEquals(1, U8SDK.getInstance().switchLoginCount);
		assertFalse(U8SDK.getInstance().loginResults.get(1).equals(U8SDK.getInstance().loginResults.get(0)));

		// Back closes the exit dialog; the next exit shows it again, and its "exit" button ends the game.
		mDalvoTorSDK.getInstance().logout();
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		// Runs the main looper so the dismissal takes effect before the next logout.
		ShadowLooper.idleMainLooper();
		mDalvoTorSDK.getInstance().logout();
		// A dialog is showing again, so back did not end the session.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The exit callback arrives later than the click.
		PluginHarness.await(() -> PluginHarness.calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());
	}
}
