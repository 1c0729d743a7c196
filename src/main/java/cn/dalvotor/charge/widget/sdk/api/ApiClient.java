/*
 * Builds encrypted requests to the payment gateway and sends them as HTTP POSTs through Apache
 * HttpClient. init stores the from and game ids in static fields and sends an asynchronous
 * request. charge and chargeCard build order JSON, add device fields from getCommonsdkParms,
 * encrypt it with a key derived from the current second, and block until the reply arrives. The
 * shared path is getUrl, then doRequest with one retry, then readJsonData, then
 * decryptResponseResult. Device values are cached encrypted in shared preferences, so later
 * requests reuse them instead of querying the phone again.
 */
package cn.dalvotor.charge.widget.sdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.charge.widget.sdk.download.ThreadManager;
import cn.dalvotor.charge.widget.sdk.entry.Charge;
import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.util.Logger;
import cn.dalvotor.charge.widget.sdk.util.ChargeUtil;
import cn.dalvotor.charge.widget.sdk.util.SpUtil;
import cn.kkk.sdk.util.EncoderUtil;
import cn.kkk.sdk.util.Encryption;
import cn.kkk.sdk.util.PhoneInfoUtil;
import cn.kkk.sdk.util.StrUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.HttpEntity;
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GW平台API类，封装请求网络并将结果解析成实体。
 * 
 */
public class ApiClient {

    /**
     * Context from the first getInstance call; used for connectivity checks, preferences and
     * device reads.
     */
    private Context mContext;
    private static ApiClient appClient;
    /**
     * Static and set only by init; until init runs both are null, and org.json put with a null
     * value removes the key, so earlier requests carry no from_id or game_id.
     */
    private static String fromId, gameId;

    private ApiClient(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates a single shared instance; later calls return that instance and ignore the
     * context they pass.
     */
    public static ApiClient getInstance(Context context) {
        if (appClient == null) {
            appClient = new ApiClient(context);
        }
        return appClient;
    }

    /**
     * 获得默认参数
     * 
     */
    public void getCommonsdkParms(JSONObject params) {
        try {
            params.put("from_id", fromId);
            params.put("game_id", gameId);
            // Each device field goes through getRealParm, so only the first request per key reads
            // the phone.
            params.put("imei", getRealParm("imei"));
            params.put("mac", getRealParm("mac"));
            params.put("device", getRealParm("device"));
            params.put("screen", getRealParm("screen"));
            params.put("model", getRealParm("model"));
            params.put("platform", "2");
            params.put("system", PhoneInfoUtil.getPhoneSystem());
            params.put("system_language", Locale.getDefault().getLanguage());
            params.put("net", PhoneInfoUtil.getNet(mContext));
            params.put("operator", PhoneInfoUtil.getOper(mContext));
            params.put("location", PhoneInfoUtil.getLocation(mContext));
            params.put("version", Constants.getSdkVersion(mContext));
            params.put("sdk", "a");
            // The emulator check is sent as 1 or 0 rather than a boolean.
            params.put("simulator", ChargeUtil.isEmulator(mContext) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取真实参数，优先使用存储到sp中的数据，无则从手机中读取并存入sp
    private String getRealParm(String key) {
        // For the device code, the SD card copy is checked before the preferences cache.
        if (key.equals("device")) {
            String result = ChargeUtil.readSdCardData(mContext);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        // A cached preference value wins over reading the phone again.
        String result = SpUtil.getEncryptedString(mContext, key);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        if (key.equals("imei")) {
            result = PhoneInfoUtil.getImeiCode(mContext);
        } else if (key.equals("mac")) {
            result = PhoneInfoUtil.getMacAddress(mContext);
        } else if (key.equals("device")) {
            result = PhoneInfoUtil.getDeviceCode(mContext);
            ChargeUtil.saveSdCardData(mContext, result);
        } else if (key.equals("screen")) {
            result = PhoneInfoUtil.getDisplay(mContext);
        } else if (key.equals("model")) {
            // 手机型号超过20个字符时，只保留前19个字符
            result = PhoneInfoUtil.getPhoneType();
            // Models longer than 20 characters are cut to their first 19: a 25-character model
            // sends 19 characters, while one of exactly 20 is kept whole.
            if (result != null && result.length() > 20) {
                result = result.substring(0, 19);
            }
        }
        // Whatever was read is written back, so the next call for this key returns from the cache.
        SpUtil.putEncryptedString(mContext, key, result);
        return result;
    }

    public void init(String fromID, String gameId, final ApiCallBack callBack) {
        fromId = fromID;
        ApiClient.gameId = gameId;

        JSONObject ob = new JSONObject();
        // Seconds since the epoch as text; the same string goes out as ts, which lets the receiver
        // derive the same key.
        String time = System.currentTimeMillis() / 1000 + "";
        String md5Result = EncoderUtil.encodeByMD5(time);
        // The payload key is StrUtil.getEvenStr applied to the MD5 of the timestamp written twice;
        // decryptResponseResult derives its key from the response ts the same way.
        String key = StrUtil.getEvenStr(md5Result + md5Result);
        getCommonsdkParms(ob);
        Logger.d("init params: " + ob.toString());

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ct", "sdk");
        map.put("ac", "init");
        map.put("p", Encryption.encrypt(ob.toString(), key));
        map.put("ts", time);
        String url = getUrl(map);
        Logger.d("init url: " + url);
        // Asynchronous and without a body; the callback receives the raw reply text, or "" on
        // failure.
        runThread(url, null, callBack);
    }

    public Result charge(Charge charge, int type) {
        String action = "";
        try {
            JSONObject ob = new JSONObject();
            String time = System.currentTimeMillis() / 1000 + "";
            String md5Result = EncoderUtil.encodeByMD5(time);
            String key = StrUtil.getEvenStr(md5Result + md5Result);
            ob.put("uid", charge.uid);
            // Sent in hundredths: an account of 6 gives a fee of 600.
            ob.put("fee", charge.account * 100);
            ob.put("server_id", charge.serverId);
            ob.put("server_name", charge.server);
            ob.put("role_id", charge.roleId);
            ob.put("callback_info", charge.callBackInfo);
            ob.put("notify_url", charge.callBackURL);
            ob.put("timestamp", charge.timestamp);
            ob.put("sign", charge.sign);

            getCommonsdkParms(ob);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ct", "sdk");
            Logger.d("charge ob: " + ob.toString());
            map.put("p", Encryption.encrypt(ob.toString(), key));
            map.put("ts", time);

            // Maps the pay type to an action: 1 is alipay, 3 or 4 chinapay, 8 wechat, 11
            // wechat_tw; any other type leaves the action empty, so the URL carries "ac=".
            if (type == 1) {
                action = "alipay";
            } else if (type == 3 || type == 4) {
                action = "chinapay";
            } else if (type == 8) {
                action = "wechat";
            } else if (type == 11) {
                action = "wechat_tw";
            }
            map.put("ac", action);

            String url = getUrl(map);
            Logger.d("charge url: " + url);
            // Blocks the calling thread for up to two attempts plus their waits.
            String json = readJsonData(doRequest(url, null));
            // An empty body makes new JSONObject throw, which the catch below turns into a null
            // result.
            return Result.pareJson(decryptResponseResult(json), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is the only failure signal callers get.
        return null;
    }

    /**
     * Sends the same order fields plus the four card fields, always with the yeepay action; type
     * is used only to parse the result.
     */
    public Result chargeCard(Charge charge, int type) {
        try {
            JSONObject ob = new JSONObject();
            String time = System.currentTimeMillis() / 1000 + "";
            String md5Result = EncoderUtil.encodeByMD5(time);
            String key = StrUtil.getEvenStr(md5Result + md5Result);
            ob.put("uid", charge.uid);
            ob.put("fee", charge.account * 100);
            ob.put("server_id", charge.serverId);
            ob.put("server_name", charge.server);
            ob.put("role_id", charge.roleId);
            ob.put("callback_info", charge.callBackInfo);
            ob.put("notify_url", charge.callBackURL);
            ob.put("timestamp", charge.timestamp);
            ob.put("sign", charge.sign);

            ob.put("card_sn", charge.card_sn);
            ob.put("card_pwd", charge.card_pwd);
            ob.put("card_type", charge.card_type);
            ob.put("card_money", charge.card_money);
            getCommonsdkParms(ob);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ct", "sdk");
            map.put("p", Encryption.encrypt(ob.toString(), key));
            map.put("ts", time);
            map.put("ac", "yeepay");

            String url = getUrl(map);
            Logger.d("charge url: " + url);
            String json = readJsonData(doRequest(url, null));
            return Result.pareJson(decryptResponseResult(json), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends the map as a query string in HashMap iteration order, for example ct=sdk and ac=init
     * give the base URL plus "?ct=sdk&ac=init"; values are not URL-encoded.
     */
    private String getUrl(HashMap<String, String> params) {
        String url = Constants.BASIC_GAMECENTER_URL;
        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            StringBuffer sb = null;
            while (it.hasNext()) {
                String key = it.next();
                String value = params.get(key);
                // Null or empty values become empty text, so the literal "null" never appears in
                // the query.
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }
            url += sb.toString();
        }
        return url;
    }

    /**
     * Returns the response stream on HTTP 200, or null when there is no network, no client, or
     * both attempts fail.
     */
    private InputStream doRequest(String url, String body) {
        if (!isNetworkConnected(mContext)) {
            return null;
        }
        HttpClient client = getHttpClient(mContext);
        if (client == null) {
            return null;
        }
        HttpPost httpPost = new HttpPost(url);
        // The body, when present, goes out as raw bytes in the platform default charset.
        httpPost.setHeader("content-type", "text/html");
        if (body != null) {
            try {
                HttpEntity entity = new ByteArrayEntity(body.getBytes());
                httpPost.setEntity(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // At most two attempts; a non-200 status or an I/O error moves on to the next one.
        for (int i = 0; i < 2; i++) {
            try {
                HttpResponse response = client.execute(httpPost);
                int status = response.getStatusLine().getStatusCode();
                Logger.d("status == " + status);
                if (status == HttpStatus.SC_OK) {
                    return response.getEntity().getContent();
                } else if (response.getEntity() != null) {
                    // Consuming the unused entity releases the connection so the next attempt can
                    // reuse the same client.
                    response.getEntity().consumeContent();
                }
            } catch (ClientProtocolException e) {
                Logger.d(e.getMessage());
            } catch (IOException e) {
                Logger.d(e.getMessage());
            }

            try {
                // The two-second wait also runs after the last failed attempt, so a total failure
                // costs two timeouts plus four seconds.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
        }
        return null;
    }

    /**
     * Returns null when there is no active network; otherwise returns a new client with 30-second
     * connect and read timeouts.
     */
    public static HttpClient getHttpClient(Context ctx) {
        String networkTypeName = getNetworkTypeName(ctx);
        if (networkTypeName == null) {
            Logger.d("line:359");
            return null;
        }

        HttpClient client = null;
        // WAP-type networks get explicit parameters: a 100 KB socket buffer, redirects on, and a
        // fixed proxy on port 80.
        if (isCmwapType(ctx)) {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            HttpConnectionParams.setSocketBufferSize(httpParams, 102400);
            HttpClientParams.setRedirecting(httpParams, true);
            HttpHost proxy = new HttpHost("10.0.0.172", 80);
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            Logger.d("line:371");
            client = new DefaultHttpClient(httpParams);
            Logger.d("line:373");
        } else {
            Logger.d("line:375");
            client = new DefaultHttpClient();
            Logger.d("line:377");
            HttpParams httpParams = client.getParams();
            httpParams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
            httpParams.setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
        }
        Logger.d("line:384");
        return client;
    }

    /**
     * True while the active network is connected or still connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * judge if the cmwap connection or not
     */
    private static boolean isCmwapType(Context ctx) {
        boolean isWapType = false;
        ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = mgr.getActiveNetworkInfo();
        // The network's extra info is compared case-insensitively against three WAP names.
        String extraInfo = activeNetworkInfo.getExtraInfo();
        if (extraInfo == null) {
            return false;
        }
        if ("cmwap".equalsIgnoreCase(extraInfo) || "3gwap".equalsIgnoreCase(extraInfo)
                || "uniwap".equalsIgnoreCase(extraInfo)) {
            isWapType = true;
        }
        return isWapType;
    }

    /**
     * 获取当前的网络类型
     * 
     * @return null for invalid connection
     */
    public static String getNetworkTypeName(Context ctx) {
        ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = mgr.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return null;
        }
        String typeName = activeNetworkInfo.getTypeName();
        String extraInfo = activeNetworkInfo.getExtraInfo();
        // A non-empty extra info replaces the type name, so the result can be a name such as cmwap
        // rather than MOBILE.
        if (extraInfo != null && extraInfo.length() > 0) {
            typeName = extraInfo;
        }
        return typeName;
    }

    /**
     * Turns a null stream into "" so callers can use one empty check for every failure.
     */
    protected String readJsonData(InputStream in) {
        if (in == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so newlines inside the body are dropped.
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; onFinish then runs on that thread.
     */
    public void runThread(final String url, final String info, final ApiCallBack callBack) {
        if (!isNetworkConnected(mContext)) {
            if (callBack != null) {
                // With no network the callback runs at once on the caller's thread with "", and no
                // worker is started.
                callBack.onFinish("");
            }
            return;
        }

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (callBack != null) {
                    String result = (String) msg.obj;
                    callBack.onFinish(result);
                }
            }
        };

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request runs on a ThreadManager worker; an empty or failed result is passed
                // on as "".
                String result = readJsonData(doRequest(url, info));
                if (TextUtils.isEmpty(result)) {
                    result = "";
                }
                Logger.d("response result:" + result);
                Message message = new Message();
                message.obj = result;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * When the reply has a data object, the text in data.d is decrypted with a key derived from
     * data.ts, the same way request keys are derived; otherwise the input is returned unchanged,
     * and text that is not JSON throws JSONException.
     */
    public static String decryptResponseResult(String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        if (object.has("data")) {
            JSONObject data = object.getJSONObject("data");
            String p = data.getString("d");
            String ts = data.getString("ts");
            String tsMD5 = EncoderUtil.encodeByMD5(ts);
            String key = StrUtil.getEvenStr(tsMD5 + tsMD5);
            String decryptResult = Encryption.decrypt(p, key);
            Logger.d("decrypt result: " + decryptResult);
            return decryptResult;
        }
        return result;
    }

}
