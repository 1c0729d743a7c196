/*
 * Tests CommomsdkImplYueWen through init, login, pay, role report and exit, checking what reached
 * YWGameSDK's recorded fields.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;
import static testsupport.PluginHarness.calls;

import com.u8.sdk.U8SDK;
import com.yw.game.bridge.YWGameSDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommomsdkImplYueWenTest {

	@Test
	public void initLoginPayRoleAndExit() throws Exception {
		YWGameSDK.lastCharge = null;
		PluginHarness.start("CommomsdkImplYueWen");
		assertTrue(calls.toString(), calls.contains("initOnFinish(0)"));

		PluginHarness.login();
		String openId = new JSONObject(U8SDK.getInstance().loginResults.get(0)).getString("open_id");
		// The open id is the uid, an underscore and a suffix. The part before the last underscore
		// must be 1001 followed by six digits.
		String uid = openId.substring(0, openId.lastIndexOf('_'));
		assertTrue(openId, uid.matches("1001\\d{6}"));

		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		// Pay ends with chargeOnFinish(-2). The charge holds 6 at index 1 and the order id at
		// index 4.
		await(() -> calls.contains("chargeOnFinish(-2)"));
		assertEquals("6", YWGameSDK.lastCharge[1]);
		assertTrue(YWGameSDK.lastCharge[4], YWGameSDK.lastCharge[4].matches("2002\\d{14,}"));

		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(3));
		// The role report carries 1, the role name and the uid parsed above.
		assertArrayEquals(new String[] { "1", "Hero", uid }, YWGameSDK.lastRole);

		// No exit view of its own: the game shows its dialog.
		mDalvoTorSDK.getInstance().logout();
		// Logout leaves the exit dialog to the game, which is counted once on U8SDK.
		assertEquals(1, U8SDK.getInstance().gamePopExitCount);
	}
}
