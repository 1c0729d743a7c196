package cn.dalvotor.charge.widget.sdk;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

/**
 * Confirming the failure dialog closes the payment screen.
 */
class PayFailListener implements ActionCallback {
	final ChargeAcitivity activity;

	PayFailListener(ChargeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
