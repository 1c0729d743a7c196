package cn.dalvotor.charge.widget.sdk;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

/**
 * Confirming the WeChat success dialog closes the WeChat result screen.
 */
class WxSuccessListener implements ActionCallback {
	final ChargeWxActivity activity;

	WxSuccessListener(ChargeWxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
