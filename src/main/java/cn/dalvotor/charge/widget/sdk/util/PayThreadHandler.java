/*
 * Runs the UI side of a PayThread. A what=-100 message shows the loading dialog; any other message
 * carries a Result for that pay type. If the thread is not cancelled, it dismisses the dialog and
 * stores the Result in PayThread.result. It then either reports a failure or hands off to the
 * matching payment path: Alipay, UnionPay, an activity for type 8, the browser plus order polling
 * for type 11, or direct success for type 10.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.dalvotor.charge.widget.sdk.ChargeWxActivity;
import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.pay.AlipayPayer;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class PayThreadHandler extends Handler {
	final PayThread payThread;

	PayThreadHandler(PayThread payThread) {
		this.payThread = payThread;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -100) {
			if (payThread.dialog != null) {
				payThread.dialog.show();
			}
		} else if (!payThread.cancelled) {
			payThread.dismissDialog(payThread.dialog);
			PayThread.result = (Result) msg.obj;
			// A null Result comes from a failed request or from a pay type that run does not
			// handle.
			if (PayThread.result == null) {
				ToastUtil.showToast(PayThread.activity, "对不起，网络连接失败，请确认您的网络是否正常后再尝试，如需帮助请联系客服!");
				return;
			}
			// Any non-zero resultCode is a failure reported with the server message, and no
			// payment UI opens.
			if (PayThread.result.resultCode != 0) {
				if (PayThread.payCallback != null) {
					PayThread.payCallback.onPayFailed(PayThread.result.message);
				}
				return;
			}

			switch (msg.what) {
				case 1: // 支付宝计费
					AlipayPayer alipayPayer = new AlipayPayer(PayThread.activity, PayThread.result, PayThread.payCallback);
					alipayPayer.pay();
					break;
				case 3:
				case 4:
					UPPayAssistEx.startPayByJAR(PayThread.activity, PayActivity.class, null, null, PayThread.result.tn, payThread.mode);
					break;
				case 8:
					Intent intent = new Intent(PayThread.activity, ChargeWxActivity.class);
					intent.putExtra("result", PayThread.result);
					PayThread.activity.startActivityForResult(intent, 8);
					break;
				case 11: // 微信网页支付: the order is polled until it is paid
					// prepay_id is saved to preferences as plain text, and the timer then polls
					// that order through OrderCheckHandler.
					SpUtil.putPlainString(PayThread.activity, "prepay_id", PayThread.result.prepay_id);
					PayThread.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PayThread.result.prepay_url)));
					PayThread.startTimers();
					break;
				case 10:
					Logger.log("pay thread state success");
					if (PayThread.payCallback != null) {
						PayThread.payCallback.onPaySuccess();
					}
					break;
				default:
					break;
			}

		}

	}

}
