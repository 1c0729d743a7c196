/*
 * Runs the Downjoy channel plug-in through init, login, two payments, a role report, a
 * channel-side logout and exit. Downjoy.getInstance() records each call's arguments in public
 * fields, and the test reads them back after each step.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.calls;

import android.app.Activity;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;

import com.downjoy.Downjoy;
import com.u8.sdk.U8SDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkImplDangleTest {

	@Test
	public void initLoginPayRoleSwitchAndExitGoThroughDownjoy() throws Exception {
		Activity game = PluginHarness.start("CommonSdkImplDangle");
		assertTrue(calls.contains("initOnFinish(0)"));
		Downjoy downjoy = Downjoy.getInstance();
		// The plug-in passes 4 as the init location.
		assertEquals(4, downjoy.initLocation);

		PluginHarness.login();
		// The open_id is read from the JSON login result the host received.
		String openId = new JSONObject(U8SDK.getInstance().loginResults.get(0)).getString("open_id");
		assertTrue(openId, openId.startsWith("1001") && openId.endsWith("_1005"));

		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		PluginHarness.await(() -> calls.contains("chargeOnFinish(-2)"));
		assertEquals(6f, downjoy.lastPaymentMoney, 0f);
		// For payParams(6) the money is 6 and the product text is "60 gold".
		assertEquals("60 gold", downjoy.lastPayment[0]);
		// The fourth payment argument ends with ids joined by "_@@_" and then the open_id.
		assertTrue(downjoy.lastPayment[3].endsWith("_@@_1001_@@_2002_@@_" + openId));
		// An amount in hundredths keeps its cents.
		CommonSdkChargeInfo cents = new CommonSdkChargeInfo();
		cents.setAmount(650);
		CommonSdkManger.getInstance().showChargeView(game, cents);
		// The first payment already added one chargeOnFinish(-2), so the second payment is done
		// once there are two.
		PluginHarness.await(() -> Collections.frequency(calls, "chargeOnFinish(-2)") == 2);
		assertEquals(6.5f, downjoy.lastPaymentMoney, 0f);

		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(3));
		// The role report passes server id, role id, role name and level, in that order.
		assertArrayEquals(new String[] { "7", "r1", "Hero", "12" }, downjoy.lastRoleData);

		// Calls the listener the plug-in gave Downjoy; one Downjoy logout becomes one account
		// switch on the host.
		downjoy.logoutListener.onLogoutSuccess();
		assertEquals(1, U8SDK.getInstance().switchLoginCount);

		mDalvoTorSDK.getInstance().logout();
		assertTrue(calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());
	}
}
