/*
 * Runs each payment type from the option list and checks the result dialog for both outcomes.
 * Static paidForTests flags on the Alipay, UnionPay and WeChat classes and on ChargeRoutes choose
 * the outcome, and @After sets them all back to false. Each case opens a fresh screen, picks a row
 * with choose, drives any activity the screen starts for a result, and ends in assertResult, which
 * waits for the MessageDialog and confirms it. Some tests swap a PayServer route for a failing
 * reply and put the reflected ChargeRoutes handler back in a finally block.
 */
package cn.dalvotor.charge.widget.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.dalvotor.charge.widget.R;
import cn.dalvotor.charge.widget.sdk.api.Constants;
import cn.dalvotor.charge.widget.sdk.ui.ChargeCardView;
import cn.dalvotor.charge.widget.sdk.ui.MessageDialog;
import cn.dalvotor.charge.widget.sdk.util.SpUtil;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import example.pay.ChargeRoutes;
import example.pay.PayServer;

import java.lang.reflect.Method;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.PluginHarness;

/** Each payment type from the payment screen, unpaid (the stand-ins' default) and paid. */
@RunWith(RobolectricTestRunner.class)
public class ChargePaymentsTest {
    // list positions (dividers between): WeChat, Alipay, UnionPay, credit card, mobile card, ...
    private static final int WECHAT = 0, ALIPAY = 1, UNIONPAY = 2, CREDIT = 3, MOBILE_CARD = 4, WECHAT_WEB = 7;

    /**
     * Runs after every test, passing or failing, so a flag set to true does not carry into the
     * next test.
     */
    @After
    public void unpaid() {
        PayTask.paidForTests = false;
        PayActivity.paidForTests = false;
        WXAPIFactory.paidForTests = false;
        ChargeRoutes.paidForTests = false;
    }

    private static ChargeAcitivity open() throws Exception {
        PayServer.start();
        shadowOf(((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()).setExtraInfo("wlan");
        Intent intent = new Intent().putExtra("from_id", "3001").putExtra("game_id", "2002")
                .putExtra("uid", "u778").putExtra("", 60).putExtra("role_id", "r9")
                .putExtra("callback_info", "order-1").putExtra("timestamp", "1700000000").putExtra("sign", "5f1c");
        final ChargeAcitivity activity = Robolectric.buildActivity(ChargeAcitivity.class, intent).setup().get();
        PluginHarness.await(() -> content(activity).getChildCount() > 0);
        return activity;
    }

    private static LinearLayout content(ChargeAcitivity activity) {
        return (LinearLayout) activity.findViewById(R.id.ll_center);
    }

    /**
     * Rows sit at even child indexes with dividers between, so option n is child 2n: WECHAT_WEB,
     * 7, is child 14.
     */
    private static void choose(ChargeAcitivity activity, int option) {
        ((LinearLayout) content(activity).getChildAt(0)).getChildAt(option * 2).performClick();
    }

    /** Waits for the result dialog, checks its title, and confirms it. */
    private static void assertResult(boolean paid) {
        // The dialog can appear only after a background request, so the wait checks both its class
        // and that it is showing before the cast.
        PluginHarness.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // 支付成功 is the success title, 支付失败 the failure one.
        assertEquals(paid ? "支付成功" : "支付失败", dialog.titleView.getText().toString());
        dialog.actionView.performClick();
    }

    @Test
    public void alipay() throws Exception {
        // Unpaid first, then paid, each on a fresh screen.
        for (boolean paid : new boolean[] {false, true}) {
            PayTask.paidForTests = paid;
            ChargeAcitivity activity = open();
            choose(activity, ALIPAY);
            assertResult(paid);
            // The order string handed to PayTask must carry a D-prefixed numeric trade number, the
            // amount 60.00, a sign and sign_type RSA last; the message shows the actual string
            // when it does not match.
            assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.matches("out_trade_no=\"D\\d+\".*total_fee=\"60.00\"&sign=\".+\"&sign_type=\"RSA\""));
            assertTrue(activity.isFinishing());
        }
        // an order whose content does not decode is a failure, not a wait without end
        Method charge = ChargeRoutes.class.getDeclaredMethod("charge", JSONObject.class, int.class);
        charge.setAccessible(true);
        PayServer server = PayServer.start();
        // "%zz" is a percent sign followed by non-hex characters, which URL decoding rejects.
        server.route("alipay", p -> new JSONObject().put("code", 0).put("content", "%zz").put("sign", "5f1c"));
        try {
            choose(open(), ALIPAY);
            assertResult(false);
        } finally {
            // Puts the reflected charge handler back as the alipay route, even after a failed
            // assertion.
            server.route("alipay", p -> (JSONObject) charge.invoke(null, p, 1));
        }
    }

    @Test
    public void testEnvironmentChangesTheServerUrl() {
        // clearProperty returns the earlier value, kept so finally can restore it; with the
        // property cleared, the test URL must come from setEnvironment(true) alone.
        String url = System.clearProperty("dalvotor.pay.url");
        try {
            Constants.setEnvironment(true);
            assertEquals("http://pay-test.example/", Constants.BASIC_GAMECENTER_URL);
        } finally {
            // The property is restored before setEnvironment(false), since the check below expects
            // the normal URL to equal that property's value.
            System.setProperty("dalvotor.pay.url", url);
            Constants.setEnvironment(false);
        }
        assertEquals(url, Constants.BASIC_GAMECENTER_URL);
    }

    @Test
    public void unionPayAndCreditCardAnswerInPayResult() throws Exception {
        for (boolean paid : new boolean[] {false, true}) {
            PayActivity.paidForTests = paid;
            ChargeAcitivity activity = open();
            // Unpaid runs through UnionPay and paid through credit card; both start the same
            // PayActivity for a result.
            choose(activity, paid ? CREDIT : UNIONPAY);
            ShadowActivity shadow = shadowOf(activity);
            PluginHarness.await(() -> shadow.peekNextStartedActivityForResult() != null);
            Intent started = shadow.getNextStartedActivityForResult().intent;
            // The tn extra carries the order number, which starts with D as in the Alipay order.
            assertTrue(started.getStringExtra("tn").startsWith("D"));
            ShadowActivity plugin = shadowOf(Robolectric.buildActivity(PayActivity.class, started).setup().get());
            // The PayActivity's result code and intent are handed to the payment screen's
            // onActivityResult, which brings up the result dialog.
            shadow.receiveResult(started, plugin.getResultCode(), plugin.getResultIntent());
            assertResult(paid);
        }
    }

    @Test
    public void wechatThroughChargeWxActivity() throws Exception {
        for (boolean paid : new boolean[] {false, true}) {
            WXAPIFactory.paidForTests = paid;
            ChargeAcitivity activity = open();
            choose(activity, WECHAT);
            ShadowActivity shadow = shadowOf(activity);
            PluginHarness.await(() -> shadow.peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            // WeChat goes through ChargeWxActivity, started with request code 8.
            assertEquals(8, started.requestCode);
            ChargeWxActivity wx = Robolectric.buildActivity(ChargeWxActivity.class, started.intent).setup().get();
            if (!paid) {
                // no WeChat app: the WeChat screen says so and closes
                PluginHarness.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
                MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
                assertEquals("对不起，请您先安装微信客户端再尝试该支付！", dialog.contentView.getText().toString());
                assertResult(false);
                assertTrue(wx.isFinishing());
                continue;
            }
            // WeChat took the order and answers by starting the WeChat screen again
            assertTrue(wx.isFinishing());
            // the payment screen gets the WeChat screen's empty result and closes too
            activity.onActivityResult(started.requestCode, android.app.Activity.RESULT_CANCELED, null);
            assertTrue(activity.isFinishing());
            // The answer is taken from the application's started activities, not from the payment
            // screen's.
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ChargeWxActivity result = Robolectric.buildActivity(ChargeWxActivity.class, answer).setup().get();
            // The second ChargeWxActivity, built from that answer, shows the success dialog and
            // finishes.
            assertResult(true);
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void prepaidCardIsValidatedAndCharged() throws Exception {
        for (boolean paid : new boolean[] {false, true}) {
            ChargeRoutes.paidForTests = paid;
            ChargeAcitivity activity = open();
            choose(activity, MOBILE_CARD);
            ChargeCardView card = (ChargeCardView) content(activity).getChildAt(0);
            ((EditText) card.findViewById(R.id.et_card_number)).setText("1234567890123456");
            ((EditText) card.findViewById(R.id.et_pwd)).setText("123456789012345678");
            ((EditText) card.findViewById(R.id.et_money)).setText("50");
            View confirm = card.findViewById(R.id.confirm);
            confirm.performClick();
            // A 16-digit card number is refused with a toast asking for 17 digits; the next click
            // with 17 digits goes through and ends in the outcome the flag chose.
            assertEquals("请输入17位卡号!", ShadowToast.getTextOfLatestToast());

            ((EditText) card.findViewById(R.id.et_card_number)).setText("12345678901234567");
            confirm.performClick();
            assertResult(paid);
        }
    }

    @Test
    public void wechatWebOrderIsPolledUntilPaid() throws Exception {
        ChargeAcitivity activity = open();
        choose(activity, WECHAT_WEB);
        PluginHarness.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The prepay id is kept in plain preferences under prepay_id, and the page opened is the
        // server's h5 pay page for that id.
        String prepayId = SpUtil.getPlainString(activity, "prepay_id");
        assertEquals(PayServer.baseUrl() + "pay/h5?prepay_id=" + prepayId, page.getDataString());

        // unpaid: the polls (first after 5 s, then each second) answer NOTPAY and nothing is shown
        for (long end = System.currentTimeMillis() + 7000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // About 7 seconds of idling every 50 ms covers the first poll at 5 s and the
            // one-second polls after it; each idle runs the main-looper tasks that came due.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof MessageDialog));
        // An unpaid answer leaves the stored prepay id in place.
        assertEquals(prepayId, SpUtil.getPlainString(activity, "prepay_id"));

        // Once the server reports paid, a later poll shows the success dialog and the stored
        // prepay id is cleared to "".
        ChargeRoutes.paidForTests = true;
        assertResult(true);
        assertEquals("", SpUtil.getPlainString(activity, "prepay_id"));
    }
}
