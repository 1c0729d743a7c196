package cn.dalvotor.charge.widget.sdk;

import android.os.Handler;
import android.os.Message;

import com.ulopay.android.h5_library.manager.CheckOderManager;

/**
 * Message 1 carries the prepay_id stored for a WeChat web payment: the order state is queried, and
 * a paid order is reported with onPaySuccess, which clears the stored id.
 */
class ChargeHandler extends Handler {
	final ChargeAcitivity activity;

	ChargeHandler(ChargeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			new CheckOderManager().checkState(activity, "", (String) msg.obj,
					new CheckOderManager.QueryPayListener() {
						@Override
						public void getPayState(String state) {
							if ("SUCCESS".equalsIgnoreCase(state)) {
								activity.onPaySuccess();
							}
						}
					});
		}
	}
}
