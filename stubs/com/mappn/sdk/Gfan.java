/*
 * Stand-in for the Gfan (JiFeng) SDK's entry class (a sign-in and billing service that can't be had
 * here). init completes at once; login signs in, once init has run, with an account built from the
 * game's package and a counter; pay answers UserBreak (unpaid) unless a test has set paidForTests,
 * and Fail for an order without id or amount. It keeps the last payment, so that a test can see it.
 */
package com.mappn.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.mappn.sdk.gfanpay.GfanPay;
import com.mappn.sdk.gfanpay.GfanPayResult;
import com.mappn.sdk.init.InitControl;
import com.mappn.sdk.uc.LoginControl;
import com.mappn.sdk.uc.LoginResult;

public class Gfan {

	/** Only test code sets this: payments then succeed. */
	public static boolean paidForTests;

	private static boolean inited;
	private static int logins;
	/** The last payment: order id, subject, description. */
	public static String[] lastPayment;
	public static int lastPaymentMoney;

	public static void init(Activity activity, InitControl.Listener listener) {
		inited = true;
		listener.onComplete();
	}

	public static void login(Activity activity, LoginControl.Listener listener) {
		if (!inited) {
			listener.onComplete(new LoginResult(LoginResult.LoginType.None, null, null, null));
			return;
		}
		logins++;
		String userId = String.valueOf(Math.abs(activity.getPackageName().hashCode()) % 100000 * 1000 + logins);
		LoginResult.LoginType type = logins == 1 ? LoginResult.LoginType.Common : LoginResult.LoginType.Quick;
		listener.onComplete(new LoginResult(type, userId, "gfan_" + userId,
				Integer.toHexString((userId + System.nanoTime()).hashCode())));
	}

	public static void pay(Activity activity, String orderId, int money, String subject, String description,
			String payCode, GfanPay.Listener listener) {
		lastPayment = new String[] { orderId, subject, description };
		lastPaymentMoney = money;
		if (TextUtils.isEmpty(orderId) || money <= 0) {
			listener.onComplete(new GfanPayResult(GfanPayResult.StatusCode.Fail));
		} else {
			listener.onComplete(new GfanPayResult(paidForTests ? GfanPayResult.StatusCode.Success
					: GfanPayResult.StatusCode.UserBreak));
		}
	}
}
