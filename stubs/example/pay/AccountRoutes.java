/*
 * Stand-in for the account side of the maker's server, as the plug-in core (CommonSdkManger) and
 * the game's login check (mDalvoTorSDK.CheckUser) call it:
 *  - action "login": verifies a channel login and answers the login JSON the plug-in parses
 *    (userId, guid, userCenter, timestamp, cp_ext, new_sign, platformChanleId);
 *  - action "order": makes an order id for a payment, with its sign and, where the channel sent
 *    its own order fields (ext), the channel's order and signature;
 *  - path "/checkUser": the game's server check of a login, {"msg":"success"} only for a valid sign.
 * A sign is the md5 of the fields followed by a key that only this server knows.
 */
package example.pay;

import cn.kkk.sdk.util.EncoderUtil;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class AccountRoutes {
    private static final String KEY = "dalvotor-account-key";
    private static final AtomicLong ORDER_SEQ = new AtomicLong();

    static void register(PayServer server) {
        server.route("login", AccountRoutes::login);
        server.route("order", AccountRoutes::order);
        server.path("/checkUser", (query, body) -> checkUser(new JSONObject(body)));
    }

    static JSONObject login(JSONObject p) throws Exception {
        String userId = p.optString("user_id");
        // With no user id, the account is the one the channel's login JSON names, as the channel's
        // token check would answer; a channel that sends only its token is known by the token.
        JSONObject ext = new JSONObject(p.optString("ext").isEmpty() ? "{}" : p.optString("ext"));
        for (String key : new String[] { "uid", "userId", "userID", "username", "token" }) {
            userId = userId.isEmpty() ? ext.optString(key) : userId;
        }
        String appId = p.optString("app_id");
        String gameId = p.optString("game_id");
        if (userId.isEmpty() || appId.isEmpty() || gameId.isEmpty()) {
            return new JSONObject().put("code", 1).put("msg", "参数错误");
        }
        String guid = EncoderUtil.encodeByMD5(p.optString("channel") + ":" + userId).substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String cpExt = p.optString("ext");
        return new JSONObject().put("code", 0).put("msg", "登录成功")
                .put("userId", userId)
                .put("guid", guid)
                .put("userCenter", p.optInt("forum"))
                .put("timestamp", timestamp)
                .put("cp_ext", cpExt)
                .put("new_sign", sign(userId, guid, timestamp, cpExt, appId + "_@@_" + gameId))
                .put("platformChanleId", String.valueOf(p.optInt("platform_chanle_id")));
    }

    static JSONObject order(JSONObject p) throws Exception {
        int amount = p.optInt("amount");
        String userId = p.optString("user_id");
        if (amount <= 0 || userId.isEmpty()) {
            return new JSONObject().put("code", 1).put("msg", amount <= 0 ? "金额错误" : "未登录");
        }
        String orderId = p.optString("game_id") + System.currentTimeMillis() + ORDER_SEQ.incrementAndGet();
        JSONObject reply = new JSONObject().put("code", 0).put("msg", "下单成功")
                .put("order_id", orderId)
                .put("amount", amount)
                .put("sign", sign(orderId, String.valueOf(amount), userId));
        JSONObject ext = p.optJSONObject("ext");
        if (ext != null && ext.length() > 0) {
            // The channel's own order: its id, the amount in yuan, and a signature over its fields.
            StringBuilder fields = new StringBuilder();
            for (Iterator<String> keys = ext.keys(); keys.hasNext();) {
                fields.append(ext.opt(keys.next()));
            }
            String channel = p.optString("channel");
            reply.put("ext", new JSONObject()
                    .put(channel + "Order", orderId)
                    .put(channel + "Signature", sign(fields.toString(), orderId))
                    .put("orderAmount", amount / 100));
        }
        return reply;
    }

    static String checkUser(JSONObject body) {
        String expected = sign(body.optString("userId"), body.optString("guid"), body.optString("timestamp"),
                body.optString("cp_ext"), body.optString("appid"));
        boolean valid = !body.optString("userId").isEmpty() && expected.equals(body.optString("sign"));
        return "{\"msg\":\"" + (valid ? "success" : "fail") + "\"}";
    }

    static String sign(String... fields) {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(field);
        }
        return EncoderUtil.encodeByMD5(text.append(KEY).toString());
    }
}
