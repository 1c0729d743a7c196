package cn.dalvotor.charge.widget.sdk;

import cn.dalvotor.charge.widget.sdk.entry.PayItem;
import cn.dalvotor.charge.widget.sdk.ui.ChargeCardView;
import cn.dalvotor.charge.widget.sdk.ui.ChargeItemCallback;
import cn.dalvotor.charge.widget.sdk.util.PayThread;

/**
 * 充值方式选择: starts the pay thread with the pay type of the chosen method; the prepaid cards are
 * paid from the card form (pay type 10).
 */
class ChargeItemListener implements ChargeItemCallback {
	final ChargeAcitivity activity;

	ChargeItemListener(ChargeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(PayItem entry) {
		int payType;
		switch (entry.type) {
		case PAY_ALIPAY:
			payType = 1;
			break;
		case PAY_UNION:
			payType = 3;
			break;
		case PAY_CREDIT_CARD:
			payType = 4;
			break;
		case PAY_WX:
			payType = 8;
			break;
		case PAY_WXWAP:
			payType = 11;
			break;
		default: // 移动、联通、电信充值卡
			ChargeCardView cardView = activity.getCardView();
			cardView.setPayType(entry.type, entry.name);
			activity.pushView(cardView);
			return;
		}
		new PayThread(activity, payType, activity.charge).start();
	}
}
