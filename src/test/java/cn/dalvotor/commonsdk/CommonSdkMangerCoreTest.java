/*
 * Starts the plugin through PluginHarness with a named channel implementation and optional
 * meta-data overrides. It then checks the callbacks recorded in PluginHarness.calls and the
 * counters kept on U8SDK.
 */
package cn.dalvotor.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;
import static testsupport.PluginHarness.calls;

import com.u8.sdk.U8SDK;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

/** The error paths of CommonSdkManger: channel choice, failed channel logins, refused orders. */
@RunWith(RobolectricTestRunner.class)
public class CommonSdkMangerCoreTest {

	@Test
	public void anUnknownChannelFailsInitAndLoginRetriesInit() {
		PluginHarness.start("CommonSdkImplNone");
		// With an unknown implementation name, only init reports, and it reports -1.
		assertEquals("[initOnFinish(-1)]", calls.toString());
		mDalvoTorSDK.getInstance().login();
		// Calling login() while init has failed runs init again, which reports -1 a second time.
		assertEquals("[initOnFinish(-1), initOnFinish(-1)]", calls.toString());
	}

	@Test
	public void aFailedChannelLoginIsNoSwitch() {
		// With this meta-data key set to "", the channel login fails with -1. No switch is counted
		// and no login result reaches U8SDK.
		PluginHarness.start("CommonSdkImplVivo", "DALVOTOR_AppID", "");
		mDalvoTorSDK.getInstance().login();
		await(() -> calls.contains("loginOnFinish(-1)"));
		assertEquals(0, U8SDK.getInstance().switchLoginCount);
		assertTrue(U8SDK.getInstance().loginResults.isEmpty());
	}

	@Test
	public void theServerRefusesAnOrderBeforeLogin() {
		PluginHarness.start("CommonSdkImplVivo");
		VivoUnionSDK.lastPayInfo = null;
		// Paying before any login is refused with -1. The channel's pay is never reached, so
		// lastPayInfo stays null as reset here.
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		await(() -> calls.contains("chargeOnFinish(-1)"));
		assertNull(VivoUnionSDK.lastPayInfo);
	}
}
