/*
 * Click listener bound to one PayItem when it is built, so each tap reports that same item to the
 * callback.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.view.View;

import cn.dalvotor.charge.widget.sdk.entry.PayItem;

/**
 * 充值项点击监听
 */
class ChargeItemClickListener implements View.OnClickListener {
	final ChargeListView listView;
	private final ChargeItemCallback callback;
	private final PayItem entry;

	ChargeItemClickListener(ChargeListView chargeListView,
			ChargeItemCallback itemCallback, PayItem payItem) {
		this.listView = chargeListView;
		this.callback = itemCallback;
		this.entry = payItem;
	}

	@Override
	public void onClick(View v) {
		// A null callback turns the click into a no-op.
		if (callback != null) {
			callback.onItemSelected(entry);
		}
	}
}
