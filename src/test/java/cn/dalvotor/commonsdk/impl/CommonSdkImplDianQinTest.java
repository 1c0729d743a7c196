/*
 * Runs the DianQin channel plug-in through init, login, a payment, a role report and exit, and
 * checks that an empty app key fails init. MCApiFactory.getMCApi() records the last order and
 * role. setUp clears those and the plug-in's static metaDataBundle before each test, so nothing
 * carries over between the two tests.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mchsdk.open.MCApiFactory;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkImplDianQinTest {

	@Before
	public void setUp() {
		CommonSdkImplDianQin.metaDataBundle = null;
		MCApiFactory.getMCApi().lastOrder = null;
	}

	@Test
	public void channelInitLoginPayRoleAndExit() {
		Activity game = PluginHarness.start("CommonSdkImplDianQin");
		assertEquals("[initOnFinish(0)]", PluginHarness.calls.toString());

		PluginHarness.login();
		// The login result the host gets contains a value ending in "_dianqin".
		assertTrue(U8SDK.getInstance().loginResults.get(0).contains("_dianqin\""));

		// Extend info: game id, the order id of the maker's server, the channel account.
		MCApiFactory api = MCApiFactory.getMCApi();
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		PluginHarness.await(() -> api.lastOrder != null);
		// split takes a regular expression, so the "||" separator must be escaped.
		String[] ext = api.lastOrder.extendInfo.split("\\|\\|");
		assertEquals("2002", ext[0]);
		assertTrue(ext[1].startsWith("2002"));
		assertTrue(ext[2].startsWith("417"));
		// Six whole units become 600.
		assertEquals(600, api.lastOrder.amount);
		// Only the order is placed here; no successful charge is reported.
		assertFalse(PluginHarness.calls.contains("chargeOnFinish(0)"));

		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(3));
		// The role array holds the channel account, server id, server name, role name and level.
		assertArrayEquals(new String[] {"417", "7", "S7", "Hero", "12"}, api.lastRole);

		mDalvoTorSDK.getInstance().logout();
		assertTrue(PluginHarness.calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void missingAppKeyFailsInit() {
		// An empty dq_app_key alone is enough to make init report -1.
		PluginHarness.start("CommonSdkImplDianQin", "dq_app_key", "");
		assertEquals("[initOnFinish(-1)]", PluginHarness.calls.toString());
	}
}
