/*
 * Click listener for the confirm button that reads the card number, password and amount from the
 * card view. It checks them, together with the view's pay type, through ChargeUtil.validateCharge,
 * and calls the PayCallback only when that check passes.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.content.Context;
import android.view.View;

import cn.dalvotor.charge.widget.sdk.util.ChargeUtil;

/**
 * 确定点击
 */
class ConfirmClickListener implements View.OnClickListener {
	private final Context context;
	private final PayCallback listener;
	final ChargeCardView cardView;

	ConfirmClickListener(ChargeCardView chargeCardView, Context context,
			PayCallback listener) {
		cardView = chargeCardView;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		boolean success = ChargeUtil.validateCharge(context,
				cardView.getCardNumber(), cardView.getPwd(),
				cardView.getMoney(), cardView.payType);
		if (success && listener != null) {
			// The arguments go in the order money, card, pwd to match PayCallback.onPay, which
			// differs from the order given to validateCharge.
			listener.onPay(cardView.getMoney(), cardView.getCardNumber(),
					cardView.getPwd());
		}
	}

}
