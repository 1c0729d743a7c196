/*
 * Click listener that hands a tap on the card view to its activity's onBackAction.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.view.View;

/**
 * 卡片视图的点击监听
 */
class CardClickListener implements View.OnClickListener {
	final ChargeCardView cardView;

	CardClickListener(ChargeCardView chargeCardView) {
		cardView = chargeCardView;
	}

	@Override
	public void onClick(View v) {
		cardView.activity.onBackAction();
	}
}
