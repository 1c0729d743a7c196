/*
 * Form for paying with a prepaid card. It inflates the card layout, exposes the typed amount, card
 * number and password as raw strings, and shows which card type was chosen. Clicks go to
 * CardClickListener and ConfirmClickListener, which receive this view and can read the inputs
 * through its getters.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotor.charge.widget.R;
import cn.dalvotor.charge.widget.sdk.ChargeAcitivity;
import cn.dalvotor.charge.widget.sdk.entry.ChargeType;

public class ChargeCardView extends LinearLayout {

    TextView tvPayType;
    EditText etMoney;// 充值金额
    EditText etCardNumber;// 充值卡号
    EditText etPwd;// 充值密码
    Button confirmButton;
    Button cancelButton;
    ChargeType payType;
    ChargeAcitivity activity;

    public ChargeCardView(Context context) {
	super(context);
	init(context, null);
    }

    public ChargeCardView(Context context, PayCallback cb) {
	super(context);
	init(context, cb);
    }

    /**
     * The context must be a ChargeAcitivity or the cast throws; cb may be null, as the
     * one-argument constructor passes.
     */
    private void init(Context context, PayCallback cb) {
	activity = (ChargeAcitivity) context;
	LayoutInflater.from(context).inflate(R.layout.dalvotor_charge_card, this);
	this.setLayoutParams(new LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	this.setOrientation(LinearLayout.VERTICAL);

	tvPayType = (TextView) this.findViewById(R.id.tv_pay_type);
	etMoney = (EditText) this.findViewById(R.id.et_money);
	etCardNumber = (EditText) this.findViewById(R.id.et_card_number);
	etPwd = (EditText) this.findViewById(R.id.et_pwd);
	confirmButton = (Button) this.findViewById(R.id.confirm);
	cancelButton = (Button) this.findViewById(R.id.cancel);
	cancelButton.setOnClickListener(new CardClickListener(this));
	confirmButton.setOnClickListener(new ConfirmClickListener(this, context, cb));
    }

    /**
     * Returns the text as typed, unvalidated and possibly empty; null only if the field was never
     * bound.
     */
    public String getMoney() {
	if (etMoney != null) {
	    return etMoney.getText().toString();
	} else {
	    return null;
	}
    }

    public String getCardNumber() {
	if (etCardNumber != null) {
	    return etCardNumber.getText().toString();
	} else {
	    return null;
	}
    }

    public String getPwd() {
	if (etPwd != null) {
	    return etPwd.getText().toString();
	} else {
	    return null;
	}
    }

    /**
     * Stores the type for later reads and shows the given display name; for example, name 移动充值卡
     * shows 您选择了移动充值卡充值方式.
     */
    public void setPayType(ChargeType type, String name) {
	this.payType = type;
	if (tvPayType != null) {
	    this.tvPayType.setText("您选择了" + name + "充值方式");
	}
    }
}
