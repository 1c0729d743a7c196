/*
 * Sends the title bar's back button to the payment screen's own onBackAction handling.
 */
package cn.dalvotor.charge.widget.sdk;

import android.view.View;

/**
 * 标题栏返回
 */
class NavBackClickListener implements View.OnClickListener {
	final ChargeAcitivity activity;

	NavBackClickListener(ChargeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackAction();
	}
}
