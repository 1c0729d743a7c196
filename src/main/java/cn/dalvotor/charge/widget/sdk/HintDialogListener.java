package cn.dalvotor.charge.widget.sdk;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

/**
 * Confirming the order-submitted hint closes the payment screen.
 */
class HintDialogListener implements ActionCallback {
	final ChargeAcitivity activity;

	HintDialogListener(ChargeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
