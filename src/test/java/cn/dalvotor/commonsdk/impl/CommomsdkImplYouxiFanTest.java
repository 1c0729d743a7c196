/*
 * Tests CommomsdkImplYouxiFan through init, login, pay, role report and the exit dialog, where a
 * back press must not block a later exit. It also checks that init fails when yxf_appkey is empty.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;
import static testsupport.PluginHarness.calls;

import android.app.Activity;
import android.content.DialogInterface;

import com.game.sdk.YXFSDKManager;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommomsdkImplYouxiFanTest {

	@Test
	public void initLoginPayRoleAndExit() {
		// Static fields outlive a single test, so both are cleared at the start.
		CommomsdkImplYouxiFan.metaData = null;
		YXFSDKManager.lastPay = null;
		Activity game = PluginHarness.start("CommomsdkImplYouxiFan");
		assertTrue(calls.toString(), calls.contains("initOnFinish(0)"));

		PluginHarness.login();
		assertEquals(1, U8SDK.getInstance().loginResults.size());

		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		await(() -> YXFSDKManager.lastPay != null);
		assertEquals("6", YXFSDKManager.lastPay[1]);
		// Index 5 joins 2002 and the order id with "||".
		assertTrue(YXFSDKManager.lastPay[5], YXFSDKManager.lastPay[5].matches("2002\\|\\|2002\\d{14,}"));

		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(4));
		// The event type from roleData(4) is passed on unchanged.
		assertEquals(4, YXFSDKManager.lastRoleType);
		assertEquals("r1", YXFSDKManager.lastRole.roleID);

		// Back closes the exit dialog; the next exit shows it again.
		mDalvoTorSDK.getInstance().logout();
		// Back closes the dialog, and idling runs what it posted. A second logout must then show
		// the dialog again.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		ShadowLooper.idleMainLooper();
		mDalvoTorSDK.getInstance().logout();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Waits for the neutral button's exit to finish the game. The exit also reports role type
		// 5.
		await(game::isFinishing);
		assertEquals(5, YXFSDKManager.lastRoleType);
	}

	@Test
	public void initFailsWithoutAnAppKey() {
		CommomsdkImplYouxiFan.metaData = null;
		PluginHarness.start("CommomsdkImplYouxiFan", "yxf_appkey", "");
		assertTrue(calls.toString(), calls.contains("initOnFinish(-1)"));
	}
}
