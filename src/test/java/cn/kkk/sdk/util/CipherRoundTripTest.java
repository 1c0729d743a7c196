/*
 * Checks the request cipher shared by the app and the pay server. Both sides derive the same key
 * from a timestamp, and the ciphertext uses only URL-safe characters. A server reply decrypts to
 * the same text through ApiClient and PayClient.
 */
package cn.kkk.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.dalvotor.charge.widget.sdk.api.ApiClient;
import cn.dalvotor.charge.widget.sdk.pay.PayClient;
import example.pay.PayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherRoundTripTest {

    @Test
    public void requestCipherIsUrlSafeAndReadByServerAndBothClients() throws Exception {
        // Spaces, &, =, +, %, / and non-ASCII text are the characters most likely to be damaged on
        // the way through a URL.
        String json = new JSONObject().put("uid", "u 1&2=3").put("role", "勇者+100%/x").toString();
        String ts = "1700000000";
        String md5 = EncoderUtil.encodeByMD5(ts);
        // The MD5 text is doubled and getEvenStr leaves 32 characters of it; the server's keyOf
        // must give the same key for the same timestamp.
        String key = StrUtil.getEvenStr(md5 + md5);
        assertEquals(PayServer.keyOf(ts), key);
        assertEquals(32, key.length());

        String p = Encryption.encrypt(json, key);
        // Only letters, digits, "_" and "-", with no padding, so the value can go into a URL
        // unescaped.
        assertTrue(p, p.matches("[A-Za-z0-9_-]+"));
        assertEquals(json, Encryption.decrypt(p, key));
        // A key from a timestamp one second later does not give the text back.
        assertFalse(json.equals(Encryption.decrypt(p, PayServer.keyOf("1700000001"))));

        // A reply of the server, as both client generations read it.
        String reply = PayServer.encryptReply(new JSONObject(json));
        assertEquals(json, ApiClient.decryptResponseResult(reply));
        assertEquals(json, PayClient.decrypt(reply));
    }
}
