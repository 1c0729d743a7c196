package cn.dalvotor.charge.widget.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import cn.dalvotor.charge.widget.sdk.util.ToastUtil;

/**
 * 无钱充值
 */
class NoMoneyClickListener implements View.OnClickListener {
	final ChargeNoMoneyView noMoneyView;

	NoMoneyClickListener(ChargeNoMoneyView view) {
		this.noMoneyView = view;
	}

	@Override
	public void onClick(View v) {
		String money = noMoneyView.getMoney();
		// A null or empty amount shows a toast and stops, so only a non-empty amount reaches
		// updateAccount.
		if (TextUtils.isEmpty(money)) {
			ToastUtil.showToast(noMoneyView.activity,
					"请输入金额");
			return;
		}
		noMoneyView.activity.updateAccount(noMoneyView.getMoney());
	}
}
