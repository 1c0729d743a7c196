/*
 * Checks the BiliBili plug-in: init passes four configured ids to BSGameSdk, an invalid account
 * becomes an account switch, and an empty app key fails init. The static metaData is cleared at
 * the start of each test so that the second test's emptied key is read.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.calls;

import com.bsgamesdk.android.BSGameSdk;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonsdkImplBiliBiliTest {

	@Test
	public void initTakesTheManifestIdsAndAnInvalidAccountSwitchesLogin() {
		CommonsdkImplBiliBili.metaData = null;
		PluginHarness.start("CommonsdkImplBiliBili");
		assertTrue(calls.contains("initOnFinish(0)"));
		// The four values, in the order the SDK receives them.
		assertArrayEquals(new String[] { "328", "1894", "2506", "a7d04e9c31b85f26" }, BSGameSdk.getInstance().params);

		// Calls the listener the plug-in registered, as the SDK would.
		BSGameSdk.getInstance().accountListener.onAccountInvalid();
		// One invalid-account event gives exactly one switchLogin.
		assertEquals(1, U8SDK.getInstance().switchLoginCount);

		// No exit view of its own: the game shows its exit dialog.
		mDalvoTorSDK.getInstance().logout();
		// Logout leaves the exit to the game, once.
		assertEquals(1, U8SDK.getInstance().gamePopExitCount);
	}

	@Test
	public void initFailsWithoutAnAppKey() {
		CommonsdkImplBiliBili.metaData = null;
		PluginHarness.start("CommonsdkImplBiliBili", "bilibili_app_key", "");
		assertTrue(calls.contains("initOnFinish(-1)"));
	}
}
