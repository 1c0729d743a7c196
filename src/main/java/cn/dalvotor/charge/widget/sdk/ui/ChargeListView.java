/*
 * Builds a vertical list of payment rows from PayItem objects, one inflated row per item followed
 * by a one-pixel separator. Each row's click goes to ChargeItemClickListener with the callback and
 * that row's item.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotor.charge.widget.R;
import cn.dalvotor.charge.widget.sdk.entry.PayItem;

import java.util.List;

/**
 * 充值支付列表
 */
public class ChargeListView extends LinearLayout {

    /**
     * Builds no rows; only the three-argument constructor fills the list.
     */
    public ChargeListView(Context context) {
	super(context);
    }

    public ChargeListView(Context context, List list, ChargeItemCallback cb) {
	super(context);
	init(context, list, cb);
    }

    /**
     * list must be non-null and hold PayItem objects, because size() and the cast run unguarded.
     * Three items add six children: row, line, row, line, row, line, so a separator also follows
     * the last row.
     */
    private void init(Context context, List list, ChargeItemCallback cb) {
	this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
		LayoutParams.WRAP_CONTENT));
	this.setOrientation(LinearLayout.VERTICAL);

	int lineColor = this.getResources().getColor(R.color.dalvotor_line);
	LayoutInflater inflater = LayoutInflater.from(context);

	for (int i = 0; i < list.size(); i++) {
	    PayItem pi = (PayItem) list.get(i);
	    View chargeItemView = inflater.inflate(R.layout.dalvotor_item_charge,
		    null);
	    ImageView icon = (ImageView) chargeItemView
		    .findViewById(R.id.dalvotor_iv_payicon);
	    TextView name = (TextView) chargeItemView
		    .findViewById(R.id.dalvotor_tv_pay_name);
	    TextView description = (TextView) chargeItemView
		    .findViewById(R.id.dalvotor_tv_pay_des);
	    TextView label = (TextView) chargeItemView
		    .findViewById(R.id.dalvotor_tv_label);
	    chargeItemView.setOnClickListener(new ChargeItemClickListener(this, cb, pi));
	    
	    name.setText(pi.name);
	    // An empty description or label is hidden with GONE, so it takes no space in the row.
	    if (TextUtils.isEmpty(pi.description)) {
		description.setText("");
		description.setVisibility(View.GONE);
	    } else {
		description.setText(pi.description);
		description.setVisibility(View.VISIBLE);
	    }
	    if (TextUtils.isEmpty(pi.label)) {
		label.setText("");
		label.setVisibility(View.GONE);
	    } else {
		label.setText(pi.label);
		label.setVisibility(View.VISIBLE);
	    }

	    // An iconRes of 0 leaves whatever image the row layout defines.
	    if (pi.iconRes != 0) {
		icon.setImageResource(pi.iconRes);
	    }

	    addView(chargeItemView);

	    // 插入分隔线
	    View sep = new View(context);
	    sep.setLayoutParams(new LayoutParams(
		    LayoutParams.MATCH_PARENT, 1));
	    sep.setBackgroundColor(lineColor);

	    addView(sep);
	}
    }
}
