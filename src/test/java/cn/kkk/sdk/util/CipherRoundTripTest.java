package cn.kkk.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import cn.dalvotor.charge.widget.sdk.api.ApiClient;
import cn.dalvotor.charge.widget.sdk.pay.PayClient;
import cn.dalvotor.charge.widget.sdk.util.ChargeUtil;
import cn.dalvotor.charge.widget.sdk.util.SpUtil;
import example.pay.PayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CipherRoundTripTest {

    @Test
    public void requestCipherIsUrlSafeAndReadByServerAndBothClients() throws Exception {
        String json = new JSONObject().put("uid", "u 1&2=3").put("role", "勇者+100%/x").toString();
        String ts = "1700000000";
        String md5 = EncoderUtil.encodeByMD5(ts);
        String key = StrUtil.getEvenStr(md5 + md5);
        assertEquals(PayServer.keyOf(ts), key);
        assertEquals(32, key.length());

        String p = Encryption.encrypt(json, key);
        assertTrue(p, p.matches("[A-Za-z0-9_-]+"));
        assertEquals(json, Encryption.decrypt(p, key));
        assertFalse(json.equals(Encryption.decrypt(p, PayServer.keyOf("1700000001"))));

        // A reply of the server, as both client generations read it.
        String reply = PayServer.encryptReply(new JSONObject(json));
        assertEquals(json, ApiClient.decryptResponseResult(reply));
        assertEquals(json, PayClient.decrypt(reply));
    }

    @Test
    public void storageCipherRoundTripsInPreferencesAndSdCardFile() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtil.putEncryptedString(context, "imei", "8612 34&5");
        String stored = context.getSharedPreferences("dalvotor_sdk_sp", 0).getString("imei", null);
        assertNotEquals("8612 34&5", stored);
        assertEquals("8612 34&5", SpUtil.getEncryptedString(context, "imei"));
        assertEquals("", SpUtil.getEncryptedString(context, "never_set"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String utma = new String(new char[300]).replace('\0', 'u') + "|设备";
        ChargeUtil.saveSdCardData(context, utma);
        assertEquals(utma, ChargeUtil.readSdCardData(context));
    }
}
