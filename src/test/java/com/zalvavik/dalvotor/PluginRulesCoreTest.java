/*
 * Pins rules of mDalvoTorSDK: which role reports accept a non-numeric partyid, how the pay
 * callback info is built, and how a login that fails the sign check is handled. The private
 * members callBack and is_login are read by reflection, so a forged login can be fed in directly
 * and the login state read afterwards.
 */
package com.zalvavik.dalvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static testsupport.PluginHarness.await;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;

import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.PluginHarness;

/** The rules of mDalvoTorSDK that init, login, reports and pay rest on. */
@RunWith(RobolectricTestRunner.class)
public class PluginRulesCoreTest {

	@Test
	public void partyidMustBeANumberExceptForTasksHonorsAndEmpty() {
		PluginHarness.start("CommonSdkImplVivo");
		mDalvoTorSDK sdk = mDalvoTorSDK.getInstance();
		// Data type 17 takes a non-numeric partyid without error.
		UserExtraData task = PluginHarness.roleData(17);
		task.setPartyid("guild-x");
		sdk.submitExtraData(task);
		UserExtraData empty = PluginHarness.roleData(3);
		// An empty partyid is accepted for type 3.
		empty.setPartyid("");
		sdk.submitExtraData(empty);
		UserExtraData enter = PluginHarness.roleData(3);
		enter.setPartyid("guild-x");
		// For type 3 a non-numeric partyid is parsed as a number and throws.
		assertThrows(NumberFormatException.class, () -> sdk.submitExtraData(enter));
	}

	@Test
	public void callbackInfoJoinsSpidPayTypeIdsAndCheckedUserWithSeparator() throws Exception {
		PluginHarness.start("CommonsdkImplXiao7");
		PluginHarness.login();
		String channelUid = new JSONObject(U8SDK.getInstance().loginResults.get(0)).getString("open_id");
		SMPlatformManager.getInstance().lastPay = null;
		mDalvoTorSDK.getInstance().pay(PluginHarness.payParams(6));
		await(() -> SMPlatformManager.getInstance().lastPay != null);
		PayInfo pay = SMPlatformManager.getInstance().lastPay;
		// Five values joined by "_@@_", the last being the channel open_id, then "||2002".
		assertEquals("1001_@@_1_@@_1001_@@_2002_@@_" + channelUid + "||2002", pay.extends_info_data);
		assertTrue(pay.game_orderid.startsWith("2002"));
		assertEquals(32, pay.game_sign.length());
	}

	@Test
	public void aLoginWithABadSignIsRejectedButStillCountsAsLoggedIn() throws Exception {
		PluginHarness.start("CommonSdkImplVivo");
		assertEquals(0, isLogin());
		// The new_sign is 32 hex characters that do not match the other fields, so the sign check
		// fails.
		JSONObject forged = new JSONObject().put("userId", "42").put("guid", "g").put("userCenter", 1)
				.put("timestamp", "1").put("cp_ext", "").put("new_sign", "0123456789abcdef0123456789abcdef")
				.put("platformChanleId", "5");
		// Fed straight to the plug-in's own login callback with result 0, as a channel success
		// would be.
		callBack().loginOnFinish(forged.toString(), 0);
		// The rejection is shown as the toast "未登录!", which appears later.
		await(() -> "未登录!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, U8SDK.getInstance().loginResults.size());
		// is_login goes from 0 to 2, although nothing was reported to the host.
		assertEquals(2, isLogin());
		// The forged userCenter was taken before the check: the forum counts as supported.
		assertEquals(2, mDalvoTorSDK.getInstance().isSupportFunction("isOpenForum"));
		// login() now opens the channel's re-login, whose account passes the check.
		PluginHarness.login();
		// Only the account that passed the check reaches the host, as its first login result.
		assertEquals(1, U8SDK.getInstance().loginResults.size());
		// The real account's userCenter replaces the forged one.
		assertEquals(1, mDalvoTorSDK.getInstance().isSupportFunction("isOpenForum"));
	}

	/**
	 * Reads the private callback through which the channel reports to the plug-in.
	 */
	private static CommonSdkCallBack callBack() throws Exception {
		Field f = mDalvoTorSDK.class.getDeclaredField("callBack");
		f.setAccessible(true);
		return (CommonSdkCallBack) f.get(mDalvoTorSDK.getInstance());
	}

	/**
	 * is_login is static, so the field is read with a null instance.
	 */
	private static int isLogin() throws Exception {
		Field f = mDalvoTorSDK.class.getDeclaredField("is_login");
		f.setAccessible(true);
		return f.getInt(null);
	}
}
