/*
 * Sends a unified H5 order through UnifyPayDao to the local PayServer. The server checks the
 * request signature against the key registered for the merchant id and answers with a prepaid
 * order. The same call signed with a wrong key or an empty key comes back with return code FAIL.
 */
package cn.dalvotor.charge.widget.sdk.wappay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.pay.ChargeRoutes;
import example.pay.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnifyPayDaoTest {

    @Test
    public void unifiedOrderIsSignedAndAnsweredWithAPrepaidOrder() throws Exception {
        PayServer.start();
        // Registers the key the server checks signatures with for this merchant id. Only a request
        // signed with it succeeds.
        ChargeRoutes.merchantKeys.put("7551000001", "merchant-key-1");
        UnifyPayDao dao = UnifyPayDao.getInstance(RuntimeEnvironment.getApplication());

        WeixinPayResult result = dao.wXh5PayUnifiedorder("600", "trade.weixin.h5pay", "7551000001", "60元宝", "merchant-key-1");
        assertEquals("SUCCESS", result.getReturn_code());
        assertEquals("SUCCESS", result.getResult_code());
        assertEquals("7551000001", result.getMch_id());
        assertEquals("trade.weixin.h5pay", result.getTrade_type());
        assertTrue(result.getPrepay_id().length() > 0);
        // The prepay url is the server's h5 page with the prepay id as its query.
        assertEquals(PayServer.baseUrl() + "pay/h5?prepay_id=" + result.getPrepay_id(), result.getPrepay_url());
        assertTrue(result.getOut_trade_no().matches("\\d{15,17}"));

        // signed with another key, or not signed at all: refused
        assertEquals("FAIL", dao.wXh5PayUnifiedorder("600", "trade.weixin.h5pay", "7551000001", "60元宝", "wrong").getReturn_code());
        WeixinPayResult unsigned = dao.wXh5PayUnifiedorder("600", "trade.weixin.h5pay", "7551000001", "60元宝", "");
        assertEquals("FAIL", unsigned.getReturn_code());
        // A refused answer gives an empty prepay id, not null.
        assertEquals("", unsigned.getPrepay_id());
    }
}
