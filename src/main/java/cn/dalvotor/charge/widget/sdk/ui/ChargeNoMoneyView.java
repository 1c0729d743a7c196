/*
 * Amount picker for topping up, with ten preset buttons and a free-form fee field. Tapping a
 * preset highlights it, un-highlights the others and writes its amount into the fee field.
 * getMoney then returns either the picked preset or whatever the user typed afterwards. The layout
 * and view ids are looked up by name at runtime through getIdentifier in the app's package, not
 * through R. The agree button is handed to NoMoneyClickListener along with this view.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotor.charge.widget.R;
import cn.dalvotor.charge.widget.sdk.ChargeAcitivity;

import java.util.ArrayList;
import java.util.List;

public class ChargeNoMoneyView extends LinearLayout implements OnClickListener {

	private EditText feeInput;
	private Button agreeButton;

	private LinearLayout feeLayout;
	public View rootView;
	private TextView moneyView1;
	private TextView moneyView2;
	private TextView moneyView3;
	private TextView moneyView4;
	private TextView moneyView5;
	private TextView moneyView6;
	private TextView moneyView7;
	private TextView moneyView8;
	private TextView moneyView9;
	private TextView moneyView10;

	/**
	 * Shared drawables that highlightMoney applies to the picked view and to the other nine.
	 */
	private Drawable selectedBackground;
	private Drawable unselectedBackground;

	// 可选金额
	private String[] amounts = new String[] { "10", "20", "30", "50", "100",
			"200", "500", "1000", "2000", "5000" };

	/**
	 * Last preset amount taken from amounts; null until a preset is tapped, and not updated when
	 * the user types in the fee field.
	 */
	private String selectedMoney;

	/**
	 * Preset views in id order; position i carries tag i + 1, which onClick and highlightMoney use
	 * to find both the amount and the view.
	 */
	private List moneyViews = new ArrayList();

	ChargeAcitivity activity;

	public ChargeNoMoneyView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, OnClickListener cb) {
		activity = (ChargeAcitivity) context;

		selectedBackground = context.getResources().getDrawable(
				R.drawable.dalvotor_button_bg_yellow);
		unselectedBackground = context.getResources().getDrawable(
				R.drawable.dalvotor_button_bg_while);

		// getIdentifier resolves the name in the context's package, so the layout and ids must
		// exist there under these exact names.
		int resId = context.getResources().getIdentifier(
				"dalvotor_pay_center", "layout", context.getPackageName());

		rootView = LayoutInflater.from(context).inflate(resId, this);

		moneyView1 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_01", "id", context.getPackageName()));
		moneyView2 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_02", "id", context.getPackageName()));
		moneyView3 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_03", "id", context.getPackageName()));
		moneyView4 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_04", "id", context.getPackageName()));
		moneyView5 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_05", "id", context.getPackageName()));
		moneyView6 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_06", "id", context.getPackageName()));
		moneyView7 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_07", "id", context.getPackageName()));
		moneyView8 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_08", "id", context.getPackageName()));
		moneyView9 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_09", "id", context.getPackageName()));
		moneyView10 = (TextView) rootView.findViewById(context.getResources()
				.getIdentifier("dalvotor_money_10", "id", context.getPackageName()));

		feeLayout = (LinearLayout) rootView.findViewById(context.getResources()
                .getIdentifier("dalvotor_fee_ll", "id", context.getPackageName()));
		feeInput = (EditText) rootView.findViewById(context.getResources()
                .getIdentifier("dalvotor_fee", "id", context.getPackageName()));
		agreeButton = (Button) rootView.findViewById(context.getResources()
                .getIdentifier("dalvotor_agree", "id", context.getPackageName()));

		moneyViews.add(moneyView1);
		moneyViews.add(moneyView2);
		moneyViews.add(moneyView3);
		moneyViews.add(moneyView4);
		moneyViews.add(moneyView5);
		moneyViews.add(moneyView6);
		moneyViews.add(moneyView7);
		moneyViews.add(moneyView8);
		moneyViews.add(moneyView9);
		moneyViews.add(moneyView10);

		// Tags 1 to 10 let one listener, this view, serve all ten presets.
		for (int i = 0; i < moneyViews.size(); i++) {
			TextView moneyView = (TextView) moneyViews.get(i);
			moneyView.setTag(i + 1);
			moneyView.setOnClickListener(this);
		}

		agreeButton.setOnClickListener(new NoMoneyClickListener(this));
	}

	/**
	 * Reads the field itself, so a value typed after a preset tap wins; the string is unparsed and
	 * may be empty.
	 */
	public String getMoney() {
		return feeInput.getText().toString();
	}

	/**
	 * Compares each view's tag with moneyId, so only a value from 1 to 10 highlights anything; any
	 * other value turns all ten views back to the unselected style.
	 */
	public void highlightMoney(int moneyId) {
		for (int i = 0; i < moneyViews.size(); i++) {
			TextView moneyView = (TextView) moneyViews.get(i);
			Integer id = (Integer) moneyView.getTag();

			if (id == moneyId) {
				moneyView.setBackgroundDrawable(selectedBackground);
				moneyView.setTextColor(Color.WHITE);
			} else {
				moneyView.setBackgroundDrawable(unselectedBackground);
				moneyView.setTextColor(Color.BLACK);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Only the preset views carry an Integer tag and this listener, so the cast holds for
		// every click that reaches here.
		int id = (Integer) v.getTag();
		
		highlightMoney(id);
		
		// Tag n selects amounts[n - 1]; for example, tapping the fifth view (tag 5) picks "100"
		// and puts it in feeInput, replacing any typed text.
		switch (id) {
		case 1:
			selectedMoney = amounts[0];
			break;
		case 2:
			selectedMoney = amounts[1];
			break;
		case 3:
			selectedMoney = amounts[2];
			break;
		case 4:
			selectedMoney = amounts[3];
			break;
		case 5:
			selectedMoney = amounts[4];
			break;
		case 6:
			selectedMoney = amounts[5];
			break;
		case 7:
			selectedMoney = amounts[6];
			break;
		case 8:
			selectedMoney = amounts[7];
			break;
		case 9:
			selectedMoney = amounts[8];
			break;
		case 10:
			selectedMoney = amounts[9];
			break;
		}
		
		feeInput.setText(selectedMoney);
	}
}
