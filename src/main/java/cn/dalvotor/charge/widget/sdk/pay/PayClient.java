/*
 * Talks to a game-center payment server: init and the two charge methods put device and game
 * fields into JSON, encrypt it with a key derived from the current second, and send it as query
 * parameters built by buildUrl. The charge methods call post and readStream on the caller's thread
 * and decrypt the reply before parsing it into a Result. init goes through request instead, which
 * runs a RequestTask on a pool and returns the raw body through CallbackHandler. fromId and gameId
 * are static and set by init, so addCommonParams only carries them after init has run.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import cn.dalvotor.charge.widget.sdk.download.ThreadManager;
import cn.dalvotor.charge.widget.sdk.entry.Charge;
import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.api.Constants;
import cn.dalvotor.charge.widget.sdk.util.ChargeUtil;
import cn.dalvotor.charge.widget.sdk.util.Logger;
import cn.dalvotor.charge.widget.sdk.util.SpUtil;
import cn.kkk.sdk.util.Cipher;
import cn.kkk.sdk.util.DeviceInfo;
import cn.kkk.sdk.util.Digest;
import cn.kkk.sdk.util.Signer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class PayClient {

    /**
     * Set by init and read by addCommonParams for every request; because they are static, every
     * caller shares them.
     */
    private static String fromId;
    private static String gameId;

    private Context context;

    /**
     * Created on the first getInstance call; later Context arguments are ignored once it exists.
     */
    private static PayClient instance;

    private PayClient(Context context) {
        this.context = context;
    }

    public static PayClient getInstance(Context context) {
        if (instance == null) {
            instance = new PayClient(context);
        }
        return instance;
    }

    // 用于发送post请求
    InputStream post(String url, String params) {

        // Returns null, not a stream, when there is no active connection or no client could be
        // built; readStream turns that null into an empty body.
        InputStream inputStream = null;
        if (!isNetworkAvailable(this.context)) {
            return inputStream;
        }

        HttpClient httpClient = createHttpClient(this.context);
        if (httpClient == null) {
            return inputStream;
        }

        HttpPost httpRequest = new HttpPost(url);
        httpRequest.setHeader("content-type", "text/html");
        // A null params sends a POST with no body; charge, chargeCard and init all end up passing
        // null, so all their data travels in the URL query.
        if (params != null) {
            try {
                httpRequest.setEntity(new ByteArrayEntity(params.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpResponse httpResponse;
        // 最多尝试2次
        for (int i = 0; i < 2; i++) {
            // Up to two attempts: a 200 breaks out with the live entity stream, which the caller
            // must read and close; any other status or an I/O error falls through to a 2 second
            // pause, so two failures cost about 4 seconds plus network time.
            try {
                httpResponse = httpClient.execute(httpRequest);
                int status = httpResponse.getStatusLine().getStatusCode();
                Logger.log("status == " + status);
                if (status == HttpStatus.SC_OK) {
                    inputStream = httpResponse.getEntity().getContent();
                    break;
                } else if (httpResponse.getEntity() != null) {
                    // Draining the unused entity frees the connection before the next attempt.
                    httpResponse.getEntity().consumeContent();
                }
            } catch (ClientProtocolException e) {
                Logger.log(e.getMessage());
            } catch (IOException e) {
                Logger.log(e.getMessage());
            }
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {

            }
        }
        return inputStream;
    }

    // 用于解密返回的数据
    public static String decrypt(String response) throws JSONException {

        // Throws JSONException when the body is not JSON, e.g. the empty string readStream returns
        // after a failed post; charge and chargeCard catch it and return null.
        JSONObject jsonObject = new JSONObject(response);

        String result = response;
        // A body without a data object is returned unchanged; otherwise d is decrypted with a key
        // derived from the reply's ts the same way charge derives its request key: sign, double,
        // digest.
        if (jsonObject.has("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            String encrypted = data.getString("d");
            String ts = data.getString("ts");
            ts = Signer.sign(ts);
            String key = Digest.digest(ts + ts);
            result = Cipher.decrypt(encrypted, key);
            Logger.log("decrypt result: " + result);
        }
        return result;
    }

    // 根据不同的params、控制器、动作生成相应的url
    private String buildUrl(HashMap<String, String> paramsMap) {
        // Appends each map entry to the base game-center address as key=value, with ? before the
        // first and & before the rest; HashMap order is unspecified, so {ct=sdk, ac=init} may give
        // base?ct=sdk&ac=init or base?ac=init&ct=sdk.
        StringBuffer urlParams = null;
        String url = Constants.BASIC_GAMECENTER_URL;
        if (paramsMap == null) {
            return url;
        }
        Iterator<String> it = paramsMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = paramsMap.get(key);
            // Null or empty values become empty strings, producing key= rather than key=null.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            if (urlParams == null) {
                urlParams = new StringBuffer();
                urlParams.append("?");

            } else {
                urlParams.append("&");

            }
            urlParams.append(key);
            urlParams.append("=");
            urlParams.append(value);
        }

        url += urlParams.toString();

        return url;
    }

    /**
     * 获取设备相关数据，优先读取本地缓存
     */
    private String getDeviceInfo(String key) {
        // Lookup order: for device only, the SD-card copy first; then the SpUtil cache; then a
        // live DeviceInfo read, which is written back to that cache.
        String value;
        if (key.equals("device")) {
            value = ChargeUtil.readSdCardData(context);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        value = SpUtil.getPlainString(context, key);
        if (TextUtils.isEmpty(value)) {
            if (key.equals("imei")) {
                value = DeviceInfo.getImei(context);
            } else if (key.equals("mac")) {
                value = DeviceInfo.getMac(context);
            } else if (key.equals("device")) {
                value = DeviceInfo.getDeviceId(context);
                // The freshly read device id is also saved to the SD card, so the first lookup
                // step finds it next time.
                ChargeUtil.saveSdCardData(context, value);
            } else if (key.equals("screen")) {
                value = DeviceInfo.getScreen(context);
            } else if (key.equals("model")) {
                value = DeviceInfo.getModel();
                // Models longer than 20 characters are cut to their first 19, e.g. a 25-character
                // name keeps 19.
                if (value != null && value.length() > 20) {
                    value = value.substring(0, 19);
                }
            }

            // Stores whatever was found, so later calls skip the DeviceInfo read; a key not listed
            // above stores back what the cache returned.
            SpUtil.putPlainString(context, key, value);
        }

        return value;
    }

    /**
     * A network that is still connecting counts as available; no active network means false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null) {
            return false;
        }
        return (info.isConnectedOrConnecting());
    }

    /**
     * Returns the active network's extra info, or its type name when that is absent or empty; null
     * means there is no active network, which createHttpClient uses to give up early.
     */
    public static String getNetworkExtraInfo(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return null;
        }
        String extraInfo = info.getExtraInfo();
        if (extraInfo == null || extraInfo.length() <= 0) {
            extraInfo = info.getTypeName();
        }
        return extraInfo;
    }

    private static HttpClient createHttpClient(Context context) {
        // A null here means no active network, so isWapNetwork below is only reached when an
        // active NetworkInfo exists.
        if (getNetworkExtraInfo(context) == null) {
            return null;
        }
        HttpClient client;
        // WAP access points get an explicit client: 30 second connect and read timeouts, a 100 KB
        // socket buffer, redirects on, and the carrier proxy as the default route; other networks
        // use a default client with only the two 30 second timeouts.
        if (isWapNetwork(context)) {
            HttpParams params = new BasicHttpParams();

            // Connection and socket timeout of 30 seconds.
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 30000);
            HttpConnectionParams.setSocketBufferSize(params, 102400);

            // Follow redirects.
            HttpClientParams.setRedirecting(params, true);

            // wap 网络使用运营商代理
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("10.0.0.172", 80));

            client = new DefaultHttpClient(params);
        } else {
            client = new DefaultHttpClient();
            //设置超时时间
            HttpParams params = client.getParams();
            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
        }
        return client;
    }

    /**
     * 当前网络的extraInfo为cmwap、3gwap或uniwap时返回true，否则返回false
     */
    private static boolean isWapNetwork(Context context) {
        // Precondition: an active network must exist, since info is read directly;
        // createHttpClient ensures this by checking getNetworkExtraInfo first.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo info = cm.getActiveNetworkInfo();
        String extraInfo = info.getExtraInfo();
        if (extraInfo == null) {
            return false;
        }
        // Comparison ignores case, so CMWAP matches as well.
        return "cmwap".equalsIgnoreCase(extraInfo)
                || "3gwap".equalsIgnoreCase(extraInfo)
                || "uniwap".equalsIgnoreCase(extraInfo);
    }

    /**
     * 充值
     */
    public Result charge(Charge charge, int mode) {
        // Runs synchronously: post, readStream and decrypt all happen on the calling thread, which
        // blocks for network I/O and any retry pauses; any exception, including an empty or
        // unreadable reply, yields null instead of a Result.
        try {
            JSONObject jsonObject = new JSONObject();
            // The encryption key comes from the current Unix time in seconds, and that same value
            // is sent as the ts parameter next to the ciphertext.
            String timestamp = "" + (System.currentTimeMillis() / 1000);
            String key = Signer.sign(timestamp);
            key = Digest.digest(key + key);
            jsonObject.put("uid", charge.uid);
            // Fee is account times 100, e.g. account 6 is sent as 600.
            jsonObject.put("fee", charge.account * 100);
            jsonObject.put("server_id", charge.serverId);
            jsonObject.put("server_name", charge.server);
            jsonObject.put("role_id", charge.roleId);
            jsonObject.put("callback_info", charge.callBackInfo);
            jsonObject.put("notify_url", charge.callBackURL);
            jsonObject.put("timestamp", charge.timestamp);
            jsonObject.put("sign", charge.sign);
            // Common device and game fields are merged into the same object before encryption.
            addCommonParams(jsonObject);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ct", "sdk");
            Logger.log("charge ob: " + jsonObject.toString());
            params.put("p", Cipher.encrypt(jsonObject.toString(), key));
            params.put("ts", timestamp);
            String ac = "";
            // Mode picks the action: 1 alipay, 3 or 4 chinapay, 8 wechat, 11 wechat_tw; any other
            // mode sends an empty ac. Mode is also passed on to Result.pareJson.
            if (mode == 1) { // 阿里支付
                ac = "alipay";
            } else if (mode == 3 || mode == 4) { // 银联支付
                ac = "chinapay";
            } else if (mode == 8) { // 微信支付
                ac = "wechat";
            } else if (mode == 11) { // 台湾微信支付
                ac = "wechat_tw";
            }
            params.put("ac", ac);
            String url = buildUrl(params);
            Logger.log("charge url: " + url);
            // No body is sent; the encrypted payload is only in the query string.
            InputStream is = post(url, null);
            String data = readStream(is);
            data = decrypt(data);
            return Result.pareJson(data, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取请求响应后的数据
     */
    protected String readStream(InputStream is) {
        // Joins all lines with their line breaks removed, so a multi-line body comes back as one
        // line; a null stream or a read error yields the empty string.
        if (is == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
        } finally {
            // Both the reader and the underlying stream are closed on every path, releasing the
            // HTTP entity that post handed over.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        return "";
    }

    /**
     * 游戏初始化
     */
    public void init(final String fromId, final String gameId, final PayCallback callback) {
        // These statics must be set before addCommonParams runs below, and they stay set for later
        // charge calls.
        PayClient.fromId = fromId;
        PayClient.gameId = gameId;
        JSONObject jsonObject = new JSONObject();
        String timestamp = "" + (System.currentTimeMillis() / 1000);
        String key = Signer.sign(timestamp);
        key = Digest.digest(key + key);

        addCommonParams(jsonObject);
        Logger.log("init params: " + jsonObject.toString());

        HashMap<String, String> params = new HashMap<>();
        params.put("ct", "sdk");
        params.put("ac", "init");
        params.put("p", Cipher.encrypt(jsonObject.toString(), key));
        params.put("ts", timestamp);

        String url = buildUrl(params);
        Logger.log("init url: " + url);

        // Asynchronous: the raw, still-encrypted reply, or an empty string, reaches callback
        // through CallbackHandler and never passes through decrypt.
        request(url, null, callback);
    }

    /**
     * Adds identity, device, network and locale fields plus fixed platform 2, version 1.0 and sdk
     * a; simulator is 1 on an emulator, else 0.
     */
    public void addCommonParams(JSONObject jsonObject) {
        try {
            jsonObject.put("from_id", fromId);
            jsonObject.put("game_id", gameId);
            jsonObject.put("imei", getDeviceInfo("imei"));
            jsonObject.put("mac", getDeviceInfo("mac"));
            jsonObject.put("device", getDeviceInfo("device"));
            jsonObject.put("screen", getDeviceInfo("screen"));
            jsonObject.put("model", getDeviceInfo("model"));
            jsonObject.put("platform", "2");
            jsonObject.put("system", DeviceInfo.getSystemVersion());
            jsonObject.put("system_language", Locale.getDefault().getLanguage());
            jsonObject.put("net", DeviceInfo.getNetType(context));
            jsonObject.put("operator", DeviceInfo.getOperator(context));
            jsonObject.put("location", DeviceInfo.getLocation(context));
            jsonObject.put("version", "1.0");
            jsonObject.put("sdk", "a");
            jsonObject.put("simulator", ChargeUtil.isEmulator(context) ? 1 : 0);
        } catch (JSONException e) {
            // A JSONException stops filling at the failing field; fields put before it stay in the
            // object and the caller carries on.
            e.printStackTrace();
        }

    }

    /**
     * 充值卡充值
     */
    public Result chargeCard(Charge charge, int mode) {
        // Same flow as charge, adding the card serial, password, type and money, and always using
        // the yeepay action; mode only affects how Result.pareJson reads the reply.
        try {
            JSONObject jsonObject = new JSONObject();
            String timestamp = "" + (System.currentTimeMillis() / 1000);
            String key = Signer.sign(timestamp);
            key = Digest.digest(key + key);
            jsonObject.put("uid", charge.uid);
            jsonObject.put("fee", charge.account * 100);
            jsonObject.put("server_id", charge.serverId);
            jsonObject.put("server_name", charge.server);
            jsonObject.put("role_id", charge.roleId);
            jsonObject.put("callback_info", charge.callBackInfo);
            jsonObject.put("notify_url", charge.callBackURL);
            jsonObject.put("timestamp", charge.timestamp);
            jsonObject.put("sign", charge.sign);

            //以下是 神州充值的参数
            jsonObject.put("card_sn", charge.card_sn);
            jsonObject.put("card_pwd", charge.card_pwd);
            jsonObject.put("card_type", charge.card_type);
            jsonObject.put("card_money", charge.card_money);
            addCommonParams(jsonObject);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ct", "sdk");
            params.put("p", Cipher.encrypt(jsonObject.toString(), key));
            params.put("ts", timestamp);
            params.put("ac", "yeepay");
            String url = buildUrl(params);
            Logger.log("charge url: " + url);
            InputStream is = post(url, null);
            String data = readStream(is);
            data = decrypt(data);
            return Result.pareJson(data, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 异步发送请求，结果通过回调返回
     */
    public void request(String url, String params, PayCallback callback) {
        // Without a connection the callback gets an empty string at once, on the calling thread,
        // and nothing is queued.
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult("");
            }
            return;
        }
        // The handler binds to the calling thread's Looper, so request must be called from a
        // Looper thread such as the main thread; results are then delivered there.
        Handler handler = new CallbackHandler(this, callback);
        // RequestTask performs post and readStream on a ThreadManager worker, off the caller's
        // thread.
        ThreadManager.getInstance().execute(new RequestTask(this, url, params, handler));
    }
}
