/*
 * Drives the 185 channel plug-in through one game session under Robolectric: start, login, two
 * payments, a role report and exit. Each step is checked on the static fields that SuperSYSDK and
 * U8SDK record. PluginHarness starts the game Activity with the named channel class and collects
 * each callback the plug-in reports in calls as text such as "initOnFinish(0)". Payment results
 * arrive later, so the recorded payment is set back to null first and then awaited.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;
import static testsupport.PluginHarness.calls;

import android.app.Activity;
import android.content.DialogInterface;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;

import com.ssy185.sdk.SuperSYSDK;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkImpl185Test {

	@Test
	public void initLoginPayRoleAndExit() {
		// Cleared so that a payment recorded by an earlier test cannot satisfy the await below.
		SuperSYSDK.lastPay = null;
		Activity game = PluginHarness.start("CommonSdkImpl185");
		// The failure message prints every recorded callback, so a wrong init result is visible at
		// once.
		assertTrue(calls.toString(), calls.contains("initOnFinish(0)"));

		PluginHarness.login();
		// One login reaches the host as exactly one login result.
		assertEquals(1, U8SDK.getInstance().loginResults.size());

		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		await(() -> SuperSYSDK.lastPay != null);
		String orderId = SuperSYSDK.lastPay.orderID;
		// The order id is "2002" followed by at least 14 more digits.
		assertTrue(orderId, orderId.matches("2002\\d{14,}"));
		// The extension ends with "||2002||" and then the same order id the SDK received.
		assertTrue(SuperSYSDK.lastPay.extension, SuperSYSDK.lastPay.extension.endsWith("||2002||" + orderId));
		// payParams(6) arrives as a price of 6.
		assertEquals(6f, SuperSYSDK.lastPay.price, 0f);
		// An amount in hundredths keeps its cents.
		CommonSdkChargeInfo cents = new CommonSdkChargeInfo();
		// 650 hundredths are read as 6.50, so the SDK must see 6.5, not 6 and not 650.
		cents.setAmount(650);
		cents.setLastMoney("65");
		cents.setRoleLevel("12");
		// Reset so that the await waits for this second payment and not the first.
		SuperSYSDK.lastPay = null;
		CommonSdkManger.getInstance().showChargeView(game, cents);
		await(() -> SuperSYSDK.lastPay != null);
		assertEquals(6.5f, SuperSYSDK.lastPay.price, 0f);

		// Numbers reach the SDK as numbers; level update is data type 4.
		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(4));
		assertEquals(4, SuperSYSDK.lastExtraData.dataType);
		assertEquals(7, SuperSYSDK.lastExtraData.serverID);
		assertEquals(1700000100, SuperSYSDK.lastExtraData.roleLevelUpTime);

		// The SDK hands the exit to the plug-in's own dialog; "一会再玩" exits.
		mDalvoTorSDK.getInstance().logout();
		// Clicking the neutral button of the plug-in's dialog starts the exit.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The exit callback arrives after the click, hence the wait before checking the Activity.
		await(() -> calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());
	}
}
