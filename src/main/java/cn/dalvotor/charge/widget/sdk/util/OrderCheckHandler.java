/*
 * Receives the what=1 messages that PayThread's timer posts and asks CheckOderManager for the
 * state of the order in PayThread.result, with PayStateListener receiving the reply. An empty
 * prepay_id stops the polling instead. Other message codes are ignored.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ulopay.android.h5_library.manager.CheckOderManager;

class OrderCheckHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 支付后校验计费订单状态
			if (TextUtils.isEmpty(PayThread.result.prepay_id)) {
				PayThread.cancelTimers();
				return;
			}
			CheckOderManager checkOderManager = new CheckOderManager();
			checkOderManager.checkState(PayThread.activity, "", PayThread.result.prepay_id,
			        new PayStateListener(this));
			break;
		default:
			break;
		}
	}
}
