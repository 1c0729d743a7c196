/*
 * Turns messages from the Alipay payment thread into PayCallback results on the thread whose
 * looper this Handler was created on.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dalvotor.charge.widget.sdk.util.Logger;

class PayResultHandler extends Handler {

	final AlipayPayer payer;

	PayResultHandler(AlipayPayer payer) {
		this.payer = payer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A what of 1 carries the raw PayTask result string from PayRunnable.
			String resultStatus = payer.parseResultStatus((String) msg.obj);
			Logger.log("resultStatus: " + resultStatus);

			// 9000 means success and 8000 means pending; anything else fails, including the "0"
			// returned when no status can be parsed.
			if (TextUtils.equals(resultStatus, "9000")) {
				payer.callback.onSuccess();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				payer.callback.onPending("支付结果确认中...，如发现金额被扣，没有到账，请联系客服，谢谢!");
			} else {
				payer.callback.onFailure();
			}
			break;
		case 2:
			Toast.makeText(payer.activity, "检查结果为：" + msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		// Unknown message codes are treated as failures.
		default:
			payer.callback.onFailure();
			break;
		}
	}
}
