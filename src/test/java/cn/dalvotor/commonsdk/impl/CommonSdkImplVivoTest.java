/*
 * Runs the vivo channel plug-in through init, login, a failed and a paid payment, a role report
 * and exit, and checks that an empty CpID fails init. To compare the order id vivo receives with
 * the one the pay server issued, the test swaps the server's "order" route for a wrapper that
 * records the order_id of each reply. tearDown puts the original route back and clears the paid
 * flag, so later tests see the server and SDK unchanged.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;
import static testsupport.PluginHarness.calls;

import android.app.Activity;

import com.u8.sdk.U8SDK;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zalvavik.dalvotor.mDalvoTorSDK;

import example.pay.PayServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkImplVivoTest {
	/**
	 * The pay server's route table, reached by reflection.
	 */
	private Map<String, PayServer.Route> routes;
	/**
	 * The original "order" route, kept so that tearDown can restore it.
	 */
	private PayServer.Route order;

	@After
	public void tearDown() {
		// Without this flag vivo payments end in chargeOnFinish(-2), which other tests expect.
		VivoUnionSDK.paidForTests = false;
		// Null when the test stopped before the swap; then there is nothing to restore.
		if (order != null)
			routes.put("order", order);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void loginPayRoleReportAndExitGoThroughVivo() throws Exception {
		VivoUnionSDK.lastPayInfo = null;
		VivoUnionSDK.lastRoleInfo = null;
		Activity game = PluginHarness.start("CommonSdkImplVivo");
		assertTrue(calls.toString(), calls.contains("initOnFinish(0)"));
		// Keep the order id the server gives.
		Field f = PayServer.class.getDeclaredField("routes");
		f.setAccessible(true);
		// start() returns the server whose private routes map is read here.
		routes = (Map<String, PayServer.Route>) f.get(PayServer.start());
		order = routes.get("order");
		final String[] given = new String[1];
		routes.put("order", request -> {
			// The original route still answers, so the reply the plug-in gets is unchanged.
			JSONObject reply = order.answer(request);
			given[0] = reply.getString("order_id");
			return reply;
		});

		PluginHarness.login();
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		await(() -> calls.contains("chargeOnFinish(-2)"));
		VivoPayInfo pay = VivoUnionSDK.lastPayInfo;
		// vivo gets the server's order id unchanged as transNo.
		assertEquals(given[0], pay.transNo);
		// The price is a string in cents: 6 becomes "600".
		assertEquals("600", pay.productPrice);
		assertEquals("1001", pay.appId);
		// The account vivo signed in is the one the game got.
		assertTrue(U8SDK.getInstance().loginResults.get(0), U8SDK.getInstance().loginResults.get(0).contains("\"open_id\":\"" + pay.uid + "_"));

		// With the flag set, the next payment reports success.
		VivoUnionSDK.paidForTests = true;
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		await(() -> calls.contains("chargeOnFinish(0)"));

		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(3));
		await(() -> VivoUnionSDK.lastRoleInfo != null);
		assertEquals("r1", VivoUnionSDK.lastRoleInfo.roleId);
		assertEquals("7", VivoUnionSDK.lastRoleInfo.serviceAreaId);
		// The report's thread ends once the report is made.
		await(() -> !Arrays.deepToString(Thread.getAllStackTraces().values().toArray()).contains("CommonSdkImplVivo$"));

		mDalvoTorSDK.getInstance().logout();
		assertTrue(calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void initFailsWithoutCpId() {
		// With an empty DALVOTOR_CpID, init reports -1 and nothing else.
		PluginHarness.start("CommonSdkImplVivo", "DALVOTOR_CpID", "");
		assertEquals("[initOnFinish(-1)]", calls.toString());
	}
}
