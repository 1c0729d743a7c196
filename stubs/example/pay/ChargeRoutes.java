/*
 * Stand-in for the payment side of the maker's server (and of the ulopay server), as the payment
 * screen (ChargeAcitivity through ApiClient/PayClient) and the ulopay library call it:
 *  - action "init": the payment options of the game asked for (game_id, from_id), a prompt, a
 *    notice and, only when a test offers one, an update;
 *  - actions "alipay", "chinapay", "wechat", "wechat_tw": a new order with its id, in the shape
 *    Result.pareJson reads for types 1, 3/4, 8 and 11;
 *  - action "yeepay": a prepaid card charge; a card whose number or password doesn't fit a card
 *    type is refused, any other is declined by the card gateway (unpaid) unless a test says paid;
 *  - path "/pay/orderquery": the state of an order (CheckOderManager): NOTPAY unless paid;
 *  - path "/pay/unifiedorder": ulopay's unified order (UnifyPayDao), signed with the merchant key;
 *  - path "/pay/h5": the page of a WeChat web order (prepay_url).
 * Signs are MD5s with keys that only this server (and, for ulopay, the merchant) knows.
 */
package example.pay;

import cn.kkk.sdk.util.EncoderUtil;

import com.ulopay.android.h5_library.utils.SignUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeRoutes {
    /** Only test code sets this: card charges go through and orders are paid. */
    public static boolean paidForTests;
    /** Merchant keys of the ulopay unified order, by mch_id. */
    public static final Map<String, String> merchantKeys = new ConcurrentHashMap<>();

    private static final String KEY = "dalvotor-charge-key";
    private static final String WX_APP_ID = "wx5d0a1e7c93b2f468";
    private static final String WX_PARTNER_ID = "1487230561";
    /** Payment channels of the server: id, label, name, tips. */
    private static final String[][] CHANNELS = {
            {"8", "wechat", "微信支付", "推荐使用微信支付"},
            {"1", "alipay", "支付宝支付", "支付宝快捷支付"},
            {"3", "chinapay", "银联支付", "储蓄卡、信用卡均可"},
            {"4", "credit", "信用卡", "支持各大银行信用卡"},
            {"5", "yidong", "移动充值卡", "17位卡号，18位密码"},
            {"6", "liantong", "联通充值卡", "15位卡号，19位密码"},
            {"7", "dianxin", "电信充值卡", "19位卡号，18位密码"},
            {"11", "wechat_wap", "微信网页支付", "在网页中完成微信支付"}};
    /** Card number and password lengths by card type (the card channel ids above). */
    private static final Map<String, int[]> CARD_FORMATS = Map.of(
            "5", new int[] {17, 18}, "6", new int[] {15, 19}, "7", new int[] {19, 18});
    private static final AtomicLong ORDER_SEQ = new AtomicLong();
    private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static JSONObject updateForTests;

    /** Only test code calls this: init then offers this update ({status, msg, content, url, file_name, version_name}). */
    public static void setUpdateForTests(JSONObject update) {
        updateForTests = update;
    }

    static void register(PayServer server) {
        server.route("init", ChargeRoutes::init);
        server.route("alipay", p -> charge(p, 1));
        server.route("chinapay", p -> charge(p, 3));
        server.route("wechat", p -> charge(p, 8));
        server.route("wechat_tw", p -> charge(p, 11));
        server.route("yeepay", ChargeRoutes::chargeCard);
        server.path("/pay/orderquery", (query, body) -> orderQuery(parseForm(body)));
        server.path("/pay/unifiedorder", (query, body) -> unifiedOrder(parseForm(body)));
        server.path("/pay/h5", (query, body) -> orderPage(query.get("prepay_id")));
    }

    static JSONObject init(JSONObject p) throws Exception {
        String gameId = p.optString("game_id");
        String fromId = p.optString("from_id");
        if (gameId.isEmpty() || fromId.isEmpty()) {
            return new JSONObject().put("code", 1).put("msg", "缺少游戏参数");
        }
        JSONArray list = new JSONArray();
        for (String[] channel : CHANNELS) {
            list.put(new JSONObject().put("id", channel[0]).put("label", channel[1]).put("name", channel[2])
                    .put("tips", channel[3]).put("view", 1));
        }
        JSONObject reply = new JSONObject().put("code", 0).put("msg", "success")
                .put("prompt", "充值1元=10元宝，到账如有延迟请联系客服")
                .put("list", list)
                .put("notice", new JSONObject().put("status", 1).put("title", "充值公告")
                        .put("content", "游戏" + gameId + "（渠道" + fromId + "）充值通道已开放"));
        if (updateForTests != null) {
            reply.put("update", updateForTests);
        }
        return reply;
    }

    static JSONObject charge(JSONObject p, int type) throws Exception {
        String orderId = newOrder(p, type);
        JSONObject reply = new JSONObject().put("code", 0).put("msg", "下单成功");
        switch (type) {
        case 1:
            String content = "out_trade_no=\"" + orderId + "\"&subject=\"游戏充值\"&total_fee=\""
                    + String.format(Locale.ROOT, "%.2f", p.optInt("fee") / 100.0) + "\"";
            return reply.put("content", URLEncoder.encode(content, "UTF-8"))
                    .put("sign", EncoderUtil.encodeByMD5(content + KEY));
        case 3:
            return reply.put("tn", orderId);
        case 8:
            HashMap<String, String> pay = new HashMap<>();
            pay.put("appid", WX_APP_ID);
            pay.put("partnerid", WX_PARTNER_ID);
            pay.put("package", "Sign=WXPay");
            pay.put("prepayid", orderId);
            pay.put("noncestr", EncoderUtil.encodeByMD5(orderId + System.nanoTime()).substring(0, 16));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", SignUtil.getInstance().createSign(pay, KEY));
            for (Map.Entry<String, String> field : pay.entrySet()) {
                reply.put(field.getKey(), field.getValue());
            }
            return reply;
        default:
            return reply.put("prepay_id", orderId).put("prepay_url", PayServer.baseUrl() + "pay/h5?prepay_id=" + orderId);
        }
    }

    static JSONObject chargeCard(JSONObject p) throws Exception {
        String sn = p.optString("card_sn");
        String pwd = p.optString("card_pwd");
        int money = p.optInt("card_money");
        if (!validCard(p.optString("card_type"), sn, pwd) || money < 1 || money > 9999) {
            return new JSONObject().put("code", 1).put("msg", "充值卡卡号、密码或面额无效");
        }
        String orderId = newOrder(p, 10);
        if (!paidForTests) {
            return new JSONObject().put("code", 2).put("msg", "充值卡支付失败，请确认卡内余额")
                    .put("order_id", orderId);
        }
        orders.get(orderId).put("paid", true);
        return new JSONObject().put("code", 0).put("msg", "充值成功").put("order_id", orderId);
    }

    static String orderQuery(Map<String, String> form) throws Exception {
        JSONObject order = orders.get(String.valueOf(form.get("prepay_id")));
        String state = order == null ? "CLOSED" : paidForTests || order.optBoolean("paid") ? "SUCCESS" : "NOTPAY";
        return new JSONObject().put("prepay_id", form.get("prepay_id")).put("trade_state", state).toString();
    }

    static String unifiedOrder(Map<String, String> form) throws Exception {
        String key = merchantKeys.get(String.valueOf(form.get("mch_id")));
        HashMap<String, String> params = new HashMap<>(form);
        if (key == null || !SignUtil.getInstance().createSign(params, key).equals(form.get("sign"))) {
            return new JSONObject().put("return_code", "FAIL").put("return_msg", "签名错误").toString();
        }
        HashMap<String, String> reply = new HashMap<>();
        reply.put("return_code", "SUCCESS");
        reply.put("return_msg", "OK");
        reply.put("mch_id", form.get("mch_id"));
        reply.put("trade_type", form.get("trade_type"));
        int fee = form.getOrDefault("total_fee", "").matches("\\d{1,9}") ? Integer.parseInt(form.get("total_fee")) : 0;
        if (fee <= 0 || form.getOrDefault("out_trade_no", "").isEmpty()) {
            reply.put("result_code", "FAIL");
            reply.put("err_code", "PARAM_ERROR");
            reply.put("err_code_des", fee <= 0 ? "total_fee无效" : "缺少out_trade_no");
        } else {
            String prepayId = newOrder(new JSONObject().put("fee", fee).put("out_trade_no", form.get("out_trade_no")), 11);
            reply.put("result_code", "SUCCESS");
            reply.put("prepay_id", prepayId);
            reply.put("prepay_url", PayServer.baseUrl() + "pay/h5?prepay_id=" + prepayId);
        }
        reply.put("sign", SignUtil.getInstance().createSign(reply, key));
        return new JSONObject(reply).toString();
    }

    static String orderPage(String prepayId) throws Exception {
        JSONObject order = orders.get(String.valueOf(prepayId));
        return order == null ? "<html><body>订单不存在</body></html>"
                : "<html><body>订单 " + prepayId + "：" + order.optInt("fee") / 100.0 + " 元</body></html>";
    }

    private static String newOrder(JSONObject p, int type) throws Exception {
        String orderId = "D" + System.currentTimeMillis() + ORDER_SEQ.incrementAndGet();
        orders.put(orderId, new JSONObject(p.toString()).put("type", type));
        return orderId;
    }

    private static boolean validCard(String type, String sn, String pwd) {
        if (!sn.matches("\\d+") || !pwd.matches("\\d+")) {
            return false;
        }
        for (Map.Entry<String, int[]> format : CARD_FORMATS.entrySet()) {
            if ((type.isEmpty() || type.equals(format.getKey()))
                    && sn.length() == format.getValue()[0] && pwd.length() == format.getValue()[1]) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
