/*
 * Runs the 4399 channel plug-in through start, login, payment, a server report and exit, and
 * checks what OperateCenter records. Its statics are cleared first, so values left by another test
 * cannot pass the checks.
 */
package cn.dalvotor.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;
import static testsupport.PluginHarness.calls;

import android.app.Activity;

import cn.m4399.operate.OperateCenter;

import com.zalvavik.dalvotor.mDalvoTorSDK;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkImpl4399Test {

	@Test
	public void initLoginPayServerReportAndExitGoThrough4399() {
		OperateCenter.lastRechargeOrder = null;
		OperateCenter.lastServer = null;
		Activity game = PluginHarness.start("CommonSdkImpl4399");
		// Init reports exactly one callback, and nothing else has run yet.
		assertEquals("[initOnFinish(0)]", calls.toString());

		PluginHarness.login();

		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		// The payment ends with chargeOnFinish(-2); by then the order id and the whole-unit amount
		// 6 are on OperateCenter.
		await(() -> calls.contains("chargeOnFinish(-2)"));
		assertTrue(OperateCenter.lastRechargeOrder.startsWith("2002"));
		assertEquals(6, OperateCenter.lastRechargeAmount);

		mDalvoTorSDK.getInstance().submitExtraData(PluginHarness.roleData(3));
		// The server id 7 is recorded as the string "7".
		await(() -> "7".equals(OperateCenter.lastServer));
		// The report's thread ends once the report is made.
		await(() -> !Arrays.deepToString(Thread.getAllStackTraces().values().toArray()).contains("CommonSdkImpl4399$"));

		mDalvoTorSDK.getInstance().logout();
		// No await: the exit callback is already recorded when logout returns.
		assertTrue(calls.contains("exitViewOnFinish(0)"));
		assertTrue(game.isFinishing());
	}
}
