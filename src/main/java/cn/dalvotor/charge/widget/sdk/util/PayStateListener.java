/*
 * Handles each order-state reply. On "SUCCESS", in any letter case, it calls onOrderPaid on the
 * stored PayCallback, if one exists, and stops the polling timer. Any other status leaves the
 * timer running, so the next tick queries again.
 */
package cn.dalvotor.charge.widget.sdk.util;

import com.ulopay.android.h5_library.manager.CheckOderManager;

class PayStateListener implements CheckOderManager.QueryPayListener {
	final OrderCheckHandler handler;

	PayStateListener(OrderCheckHandler handler) {
		this.handler = handler;
	}

	@Override
	public void getPayState(String status) {
		if ("SUCCESS".equalsIgnoreCase(status)) {
			if (PayThread.payCallback != null) {
				PayThread.payCallback.onOrderPaid();
			}
			PayThread.cancelTimers();
		} else if ("NOTPAY".equalsIgnoreCase(status)) {
			
		} else if ("CLOSED".equalsIgnoreCase(status)) {
			
		} else if ("PAYERROR".equalsIgnoreCase(status)) {
			
		}
	}
}
