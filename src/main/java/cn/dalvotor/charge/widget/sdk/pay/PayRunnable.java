/*
 * Runs Alipay's PayTask on a worker thread. It passes the raw result string to the payer's handler
 * as message 1, which PayResultHandler parses.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

	final AlipayPayer payer;
	private final String payInfo;

	PayRunnable(AlipayPayer payer, String payInfo) {
		this.payer = payer;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(payer.activity);
		String result = alipay.pay(payInfo);

		// A fresh Message is used; what and obj must match what PayResultHandler reads.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;

		payer.handler.sendMessage(msg);
	}
}
