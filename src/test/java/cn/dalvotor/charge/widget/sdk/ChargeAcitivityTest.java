/*
 * Drives the payment screen under Robolectric, with PayServer started first, and checks what it
 * shows and how its views and back key move. Each test opens the screen through open, which waits
 * until the centre layout holds its first view; pay_type true starts on the payment option list,
 * false on the amount picker. The tests then click views, read texts and check which view fills
 * the centre layout and when the activity finishes.
 */
package cn.dalvotor.charge.widget.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotor.charge.widget.R;
import cn.dalvotor.charge.widget.sdk.ui.ChargeCardView;
import cn.dalvotor.charge.widget.sdk.ui.ChargeListView;
import cn.dalvotor.charge.widget.sdk.ui.ChargeNoMoneyView;
import cn.dalvotor.charge.widget.sdk.ui.NoticeDialog;

import example.pay.ChargeRoutes;
import example.pay.PayServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.PluginHarness;

@RunWith(RobolectricTestRunner.class)
public class ChargeAcitivityTest {

	private static ChargeAcitivity open(boolean payType) throws Exception {
		PayServer.start();
		// the host's network has no type name here; the client needs one
		shadowOf(((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()).setExtraInfo("wlan");
		Intent intent = new Intent().putExtra("from_id", "3001").putExtra("game_id", "2002")
				.putExtra("uid", "u778").putExtra("", 60).putExtra("area_id", "s1")
				.putExtra("area_name", "一区").putExtra("role_id", "r9").putExtra("callback_info", "order-1")
				.putExtra("notify_url", "http://game.example/notify").putExtra("timestamp", "1700000000")
				.putExtra("sign", "5f1c").putExtra("userName", "player7").putExtra("pay_type", payType);
		// setup runs create, start and resume; the wait then gives the screen's load time to put
		// its first view into ll_center, which every test reads at once.
		final ChargeAcitivity activity = Robolectric.buildActivity(ChargeAcitivity.class, intent).setup().get();
		PluginHarness.await(() -> content(activity).getChildCount() > 0);
		return activity;
	}

	private static LinearLayout content(ChargeAcitivity activity) {
		return (LinearLayout) activity.findViewById(R.id.ll_center);
	}

	private static String text(ChargeAcitivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsServerOptionsWithUserInfoAndNavigatesBack() throws Exception {
		ChargeAcitivity activity = open(true);
		assertEquals("player7", text(activity, R.id.tv_username));
		assertEquals("u778", text(activity, R.id.tv_user_id));
		assertEquals("60", text(activity, R.id.tv_user_money));

		ChargeListView list = (ChargeListView) content(activity).getChildAt(0);
		List<String> names = new ArrayList<String>();
		// Option rows and dividers alternate in the list, so stepping by 2 from 0 reads only the
		// rows.
		for (int i = 0; i < list.getChildCount(); i += 2) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.dalvotor_tv_pay_name)).getText().toString());
		}
		assertEquals(Arrays.asList("微信支付", "支付宝支付", "银联支付", "信用卡", "移动充值卡", "联通充值卡", "电信充值卡",
				"微信网页支付"), names);

		// a prepaid card opens the card form; back returns to the list, and back again closes
		list.getChildAt(8).performClick();
		// Child 8 is row 4 (8 / 2), the fifth name, 移动充值卡, so the card form names that card type.
		ChargeCardView cardView = (ChargeCardView) content(activity).getChildAt(0);
		assertEquals("您选择了移动充值卡充值方式", ((TextView) cardView.findViewById(R.id.tv_pay_type)).getText());
		// The left nav text goes back inside the screen: the same list instance returns and the
		// activity stays open; only back on the list finishes it.
		activity.findViewById(R.id.nav_left_text).performClick();
		assertSame(list, content(activity).getChildAt(0));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void amountPickerConfirmsAnAmount() throws Exception {
		ChargeAcitivity activity = open(false);
		ChargeNoMoneyView picker = (ChargeNoMoneyView) content(activity).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle(); // lay the picker out
		String[] amounts = { "10", "20", "30", "50", "100", "200", "500", "1000", "2000", "5000" };
		for (int i = 0; i < amounts.length; i++) {
			// Preset ids are looked up by name: i = 0 formats to dalvotor_money_01, i = 9 to
			// dalvotor_money_10.
			TextView preset = (TextView) activity.findViewById(activity.getResources()
					.getIdentifier(String.format("dalvotor_money_%02d", i + 1), "id", activity.getPackageName()));
			assertEquals(amounts[i], preset.getText().toString());
			assertTrue(preset.getWidth() > 0 && preset.getHeight() > 0);
			preset.performClick();
			// Each click replaces the picker's money, so after the loop it holds the last preset,
			// 5000.
			assertEquals(amounts[i], picker.getMoney());
		}
		assertTrue(activity.findViewById(R.id.dalvotor_fee).getWidth() > 0);
		assertTrue(activity.findViewById(R.id.dalvotor_agree).getWidth() > 0);
		// Confirming moves the chosen amount into the user header and replaces the picker with the
		// option list.
		activity.findViewById(R.id.dalvotor_agree).performClick();
		assertEquals("5000", text(activity, R.id.tv_user_money));
		assertTrue(content(activity).getChildAt(0) instanceof ChargeListView);

		// Back from the list brings back the same picker instance; back on the picker finishes.
		activity.onBackPressed();
		assertSame(picker, content(activity).getChildAt(0));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noticeOfStatusOneIsShown() throws Exception {
		// init is private in ChargeRoutes, so it is reached by reflection and its normal reply is
		// extended rather than written out.
		final Method init = ChargeRoutes.class.getDeclaredMethod("init", JSONObject.class);
		init.setAccessible(true);
		PayServer server = PayServer.start();
		// A one-element array lets the route lambda read a status the test changes later, since
		// captured locals must be effectively final.
		final int[] status = { 1 };
		server.route("init", p -> ((JSONObject) init.invoke(null, p))
				.put("notice", new JSONObject().put("status", status[0]).put("title", "公告").put("content", "今晚维护"))
				.put("config", new JSONObject().put("copyright", "© 2024 dalvotor")));
		try {
			ChargeAcitivity activity = open(true);
			assertEquals("© 2024 dalvotor", text(activity, R.id.tv_copyright));
			NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
			assertTrue(notice.isShowing());
			assertEquals("公告", ((TextView) notice.findViewById(R.id.dalvotor_notice_action_title)).getText());
			assertEquals("今晚维护", ((TextView) notice.findViewById(R.id.dalvotor_notice_action_content)).getText());
			notice.okButton.performClick();
			assertFalse(notice.isShowing());

			// With status 0 no notice opens: the latest dialog after the second open must be of
			// another class than NoticeDialog.
			status[0] = 0;
			open(true);
			Dialog latest = ShadowDialog.getLatestDialog();
			assertNotEquals(NoticeDialog.class, latest.getClass());
		} finally {
			// The plain init route is put back even when an assertion fails, so the added notice
			// reaches no later opening.
			server.route("init", p -> (JSONObject) init.invoke(null, p));
		}
	}
}
