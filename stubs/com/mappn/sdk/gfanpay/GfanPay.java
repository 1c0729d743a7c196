/* Stand-in for the Gfan (JiFeng) SDK's payment: its listener of a payment's outcome. */
package com.mappn.sdk.gfanpay;

public class GfanPay {

	public interface Listener {

		void onComplete(GfanPayResult result);
	}
}
