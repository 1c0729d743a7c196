package cn.dalvotor.charge.widget.sdk;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

/**
 * Confirming the failure dialog with the server's message closes the payment screen.
 */
class ChargeFailListener implements ActionCallback {
	final ChargeAcitivity activity;

	ChargeFailListener(ChargeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
