/*
 * Callback told which PayItem the user picked from the charge list.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import cn.dalvotor.charge.widget.sdk.entry.PayItem;

/**
 * 充值项点击回调
 */
public interface ChargeItemCallback {
	void onItemSelected(PayItem entry);
}
