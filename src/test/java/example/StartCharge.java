package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotor.charge.widget.R;
import cn.dalvotor.charge.widget.sdk.ChargeAcitivity;
import cn.dalvotor.charge.widget.sdk.ui.MessageDialog;
import cn.kkk.sdk.util.SignUtil;

import example.pay.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.PluginHarness;

/**
 * Opens the payment screen the way a game does: an Intent with the extras that
 * ChargeAcitivity.initCharge() reads, then a tap on Alipay, printing what the screen shows and
 * the result dialog (unpaid: the billing stand-in answers so). Run it with
 * mvn test -Dtest=StartCharge
 */
@RunWith(RobolectricTestRunner.class)
public class StartCharge {

	@Test
	public void start() throws Exception {
		PayServer.start(); // the maker's pay server, at dalvotor.pay.url
		// the device's network: the client sends its type name
		shadowOf(((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()).setExtraInfo("wlan");

		String uid = "u778", areaId = "s1", area = "一区", roleId = "r9", info = "order-1";
		String notifyUrl = PayServer.baseUrl() + "notify", timestamp = "" + System.currentTimeMillis() / 1000;
		Intent intent = new Intent().putExtra("from_id", "3001").putExtra("game_id", "2002")
				.putExtra("uid", uid).putExtra("userName", "player7").putExtra("", 60) // the amount
				.putExtra("area_id", areaId).putExtra("area_name", area).putExtra("role_id", roleId)
				.putExtra("callback_info", info).putExtra("notify_url", notifyUrl).putExtra("timestamp", timestamp)
				.putExtra("sign", SignUtil.sign(uid + areaId + area + roleId + info + notifyUrl + timestamp + "GAME_KEY"));
		ChargeAcitivity screen = Robolectric.buildActivity(ChargeAcitivity.class, intent).setup().get();
		ViewGroup content = (ViewGroup) screen.findViewById(R.id.ll_center);
		PluginHarness.await(() -> content.getChildCount() > 0);

		System.out.println("user: " + text(screen, R.id.tv_username) + ", id " + text(screen, R.id.tv_user_id)
				+ ", amount " + text(screen, R.id.tv_user_money));
		ViewGroup options = (ViewGroup) content.getChildAt(0);
		View alipay = null;
		for (int i = 0; i < options.getChildCount(); i++) {
			TextView name = (TextView) options.getChildAt(i).findViewById(R.id.dalvotor_tv_pay_name);
			if (name != null) {
				System.out.println("option: " + name.getText());
				if ("支付宝支付".contentEquals(name.getText())) {
					alipay = options.getChildAt(i);
				}
			}
		}

		alipay.performClick();
		PluginHarness.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
		MessageDialog result = (MessageDialog) ShadowDialog.getLatestDialog();
		System.out.println("Alipay: " + result.titleView.getText() + " " + result.contentView.getText());
	}

	private static CharSequence text(ChargeAcitivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText();
	}
}
