package cn.dalvotor.charge.widget.sdk;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

/**
 * Confirming the success dialog closes the payment screen.
 */
class PaySuccessListener implements ActionCallback {
	final ChargeAcitivity activity;

	PaySuccessListener(ChargeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
