/*
 * Checks the Baidu channel plug-in: init succeeds only after the welcome step before it, and
 * login, payment and exit carry the same Baidu uid. A second test shows that an empty app key
 * fails that step and so fails init.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;
import static testsupport.PluginHarness.calls;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkImplBaduTest {

	@Test
	public void welcomeStepThenInitLoginPayAndExit() {
		BDGameSDK.lastOrder = null;
		// init reports the result of the welcome step that ran just before it.
		Activity game = PluginHarness.start("CommonSdkImplBadu");
		assertEquals("[initOnFinish(0)]", calls.toString());

		PluginHarness.login();
		String uid = BDGameSDK.getLoginUid();
		// The open_id handed to the game starts with the Baidu uid and an underscore.
		assertTrue(U8SDK.getInstance().loginResults.get(0).contains("\"open_id\":\"" + uid + "_"));

		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		await(() -> calls.contains("chargeOnFinish(-2)"));
		assertTrue(BDGameSDK.lastOrder.getCooperatorOrderSerial().startsWith("2002"));
		// The price goes over in cents: 6 becomes 600.
		assertEquals(600, BDGameSDK.lastOrder.getTotalPriceCent());
		// The extra info embeds the uid between "_@@_" and "_".
		assertTrue(BDGameSDK.lastOrder.getExtInfo().contains("_@@_" + uid + "_"));

		mDalvoTorSDK.getInstance().logout();
		assertTrue(calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void failedWelcomeStepFailsInit() {
		// The three-argument start empties the setting named by its second argument before the
		// game starts.
		PluginHarness.start("CommonSdkImplBadu", "DALVOTOR_AppKey", "");
		assertEquals("[initOnFinish(-1)]", calls.toString());
	}
}
