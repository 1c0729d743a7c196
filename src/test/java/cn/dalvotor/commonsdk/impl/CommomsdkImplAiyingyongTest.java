/*
 * Tests CommomsdkImplAiyingyong through init, login on the channel's own LoginActivity, pay, and
 * exit through the game's dialog. It also checks that init fails when aiyingyong_appid is empty.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mocuz.paysdk.MocuzSDK;
import com.mocuz.paysdk.ui.LoginActivity;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommomsdkImplAiyingyongTest {

	@Before
	public void setUp() {
		// metaData is static and lastPay belongs to a singleton, so both are reset before each
		// test to keep state from an earlier test out of the next one.
		CommomsdkImplAiyingyong.metaData = null;
		MocuzSDK.getInstance().lastPay = null;
	}

	@Test
	public void channelInitLoginPayAndGameExit() {
		final Activity game = PluginHarness.start("CommomsdkImplAiyingyong");
		assertEquals("[initOnFinish(0)]", PluginHarness.calls.toString());

		// Login opens the SDK's login screen; the account it signs in reaches the game.
		mDalvoTorSDK.getInstance().login();
		// Login starts an activity instead of reporting at once, so the test waits for it and
		// takes the intent.
		PluginHarness.await(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent login = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Robolectric does not launch started activities, so the test builds LoginActivity from
		// that intent itself. Its sign-in then reaches U8SDK.
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		PluginHarness.await(() -> U8SDK.getInstance().loginResults.size() == 1);
		// The open id ends with the _ayy suffix.
		assertTrue(U8SDK.getInstance().loginResults.get(0).contains("_ayy\""));

		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		PluginHarness.await(() -> MocuzSDK.getInstance().lastPay != null);
		String[] pay = MocuzSDK.getInstance().lastPay;
		// Index 1 carries 6 from payParams(6), index 4 carries 2002, and index 5 carries an order
		// id starting with 2002.
		assertEquals("6", pay[1]);
		assertEquals("2002", pay[4]);
		assertTrue(pay[5].startsWith("2002"));
		// The pay call gives no success callback of its own.
		assertFalse(PluginHarness.calls.contains("chargeOnFinish(0)"));

		// No exit view of its own: the game shows its exit dialog.
		mDalvoTorSDK.getInstance().logout();
		assertEquals(1, U8SDK.getInstance().gamePopExitCount);
	}

	@Test
	public void emptyAppIdFailsInit() {
		PluginHarness.start("CommomsdkImplAiyingyong", "aiyingyong_appid", "");
		assertEquals("[initOnFinish(-1)]", PluginHarness.calls.toString());
	}
}
