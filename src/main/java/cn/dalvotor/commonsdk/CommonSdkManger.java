/*
 * Singleton that loads one channel implementation by reflection, drives its init sequence, and
 * relays its login and pay results to the game's CommonSdkCallBack. Login verification and order
 * creation go through request, which blocks on the network, so they run on new threads and post
 * their outcome back through mainHandler. initCommonSdk must run first, because channel, callBack
 * and activity stay null until it does, and most forwarding methods such as showLoginView use
 * channel without a null check.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.dalvotor.charge.widget.sdk.api.ApiClient;
import cn.dalvotor.charge.widget.sdk.api.Constants;
import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IChannelInterface;
import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.IWelcome;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.api.YYBRoleDataAnaly;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.AppInfoUtil;
import cn.dalvotor.commonsdk.util.Logger;
import cn.kkk.sdk.util.EncoderUtil;
import cn.kkk.sdk.util.Encryption;
import cn.kkk.sdk.util.StrUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The maker's core of the channel plug-in. It runs the one channel implementation that the
 * manifest meta-data DALVOTOR_CHANNEL names (a class of cn.dalvotor.commonsdk.impl), verifies the
 * channel's logins and gets order ids from the maker's server, and forwards the game's calls to
 * the channel through the interfaces the channel implements.
 */
public class CommonSdkManger {
	/**
	 * The meta-data value is appended to this prefix, so a value of "Xyz" loads
	 * cn.dalvotor.commonsdk.impl.Xyz.
	 */
	private static final String IMPL_PACKAGE = "cn.dalvotor.commonsdk.impl.";

	/**
	 * Created lazily inside the synchronized getInstance.
	 */
	private static CommonSdkManger instance;

	/**
	 * Once created, this is kept across later initCommonSdk calls, so the IApplication steps run
	 * only on the first successful init.
	 */
	private CommonInterface channel;
	private CommonSdkCallBack callBack;
	/**
	 * Holds the activity from the latest init. putChannel, onNewIntent and onActivityResult use
	 * it, not an activity passed to them.
	 */
	private Activity activity;
	/**
	 * Results from worker threads are posted here so that callBack methods run on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized CommonSdkManger getInstance() {
		if (instance == null) {
			instance = new CommonSdkManger();
		}
		return instance;
	}

	/**
	 * Creates the channel (once) and runs its Application steps, then its welcome step where it
	 * has one, and then its init, whose result reaches callBack.initOnFinish.
	 */
	public void initCommonSdk(final Activity activity, final CommonSdkInitInfo initInfo, final CommonSdkCallBack callBack) {
		this.activity = activity;
		this.callBack = callBack;
		if (channel == null) {
			// String.valueOf turns a missing meta-data value into "null". The class lookup then
			// fails, and init reports -1.
			String name = String.valueOf(AppInfoUtil.getMeta(activity, "DALVOTOR_CHANNEL"));
			try {
				// newInstance needs a public no-argument constructor. Any failure, including a
				// class that is not a CommonInterface, leaves channel null, so the next init tries
				// again.
				channel = (CommonInterface) Class.forName(IMPL_PACKAGE + name).newInstance();
			} catch (Exception e) {
				Logger.d("no channel " + name + ": " + e);
				callBack.initOnFinish("渠道不存在:" + name, -1);
				return;
			}
			if (channel instanceof IApplication) {
				((IApplication) channel).initPluginInAppcation(activity.getApplication(), activity);
				((IApplication) channel).initGamesApi(activity.getApplication());
			}
		}
		// setDebug is applied on every init call, not only the first.
		channel.setDebug(initInfo.isDebug());
		if (channel instanceof IWelcome) {
			// The channel's init may only run once its welcome step has finished; a failed step
			// still leads to init, which then reports the failure itself.
			((IWelcome) channel).initWelcomeActivity(activity, new DALVOTORCallback() {
				@Override
				public void onSuccess(String msg) {
					channel.init(activity, initInfo, callBack, implCallback);
				}

				@Override
				public void onFailure(String msg, int code) {
					Logger.d("initWelcomeActivity failed: " + msg + " " + code);
					channel.init(activity, initInfo, callBack, implCallback);
				}
			});
		} else {
			channel.init(activity, initInfo, callBack, implCallback);
		}
	}

	/** What the channel reports; logins are verified and orders made with the maker's server. */
	private final ImplCallback implCallback = new ImplCallback() {

		@Override
		public void onLoginSuccess(String userId, String userName, JSONObject ext, final String switchType, String extra) {
			// The login info is one shared object, also read later by getOrderId for user_id.
			CommonBackLoginInfo login = CommonBackLoginInfo.getInstance();
			// A switch reported without an account (4399) means the account the channel stored.
			if (userId == null) {
				userId = login.userId;
				userName = login.userName;
			}
			// These values are stored before the server check, so a failed verification still
			// leaves them in place.
			login.userId = userId;
			login.userName = userName;
			final JSONObject params = new JSONObject();
			try {
				putChannel(params);
				params.put("user_id", userId);
				params.put("user_name", userName);
				params.put("ext", ext == null ? "" : ext.toString());
				// forum is 1 exactly when the channel implements IDataShare.
				params.put("forum", channel instanceof IDataShare ? 1 : 0);
			} catch (Exception e) {
				Logger.d("login params: " + e);
			}
			// request blocks on network I/O, so verification runs on its own thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final ResultInfo result = request("login", params);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (result.code == 0) {
								// On success, userId is replaced by the server's value. optString
								// yields "" when the key is absent.
								CommonBackLoginInfo.getInstance().userId = optString(result.data, "userId");
								CommonBackLoginInfo.getInstance().timestamp = optString(result.data, "timestamp");
								// Codes 0 and 1 both carry the login JSON; 1 tells of an account switch.
								callBack.loginOnFinish(result.data, switchType == null ? 0 : 1);
							} else {
								// On failure, the message is the server's msg or the network error
								// text set by request.
								callBack.loginOnFinish(result.msg, -1);
							}
						}
					});
				}
			}).start();
		}

		@Override
		public void onLoginFail(int code) {
			// Code 2 of loginOnFinish means "logged in, switch", so a channel's failure code is kept
			// in the message only.
			callBack.loginOnFinish("登录失败:" + code, -1);
		}

		@Override
		public void onPayFinish(int code) {
			// Code 0 reads as success, and any other code is passed through unchanged as the
			// failure code.
			callBack.chargeOnFinish(code == 0 ? "支付成功" : "支付失败", code);
		}

		@Override
		public ResultInfo getOrderId(JSONObject ext, CommonSdkChargeInfo chargeInfo) {
			JSONObject params = new JSONObject();
			try {
				putChannel(params);
				params.put("user_id", CommonBackLoginInfo.getInstance().userId);
				params.put("amount", chargeInfo.getAmount());
				params.put("rate", chargeInfo.getRate());
				params.put("charge_mount", chargeInfo.getChargeMount());
				params.put("product_id", chargeInfo.getProductId());
				params.put("product_name", chargeInfo.getProductName());
				params.put("des", chargeInfo.getDes());
				params.put("server_id", chargeInfo.getServerId());
				params.put("server_name", chargeInfo.getServerName());
				params.put("role_id", chargeInfo.getRoleId());
				params.put("role_name", chargeInfo.getRoleName());
				params.put("role_level", chargeInfo.getRoleLevel());
				params.put("callback_info", chargeInfo.getCallBackInfo());
				params.put("notify_url", chargeInfo.getCallbackURL());
				// Here ext is put as a JSON object, while the login request sends it as a string.
				params.put("ext", ext == null ? new JSONObject() : ext);
			} catch (Exception e) {
				Logger.d("order params: " + e);
			}
			ResultInfo result = request("order", params);
			// The order id and sign are copied into chargeInfo only on success. showChargeView
			// then checks that order id before paying.
			if (result.code == 0) {
				chargeInfo.setOrderId(optString(result.data, "order_id"));
				chargeInfo.setOrderSign(optString(result.data, "sign"));
			}
			// State and msg are set on both paths, so chargeInfo always reflects the latest order
			// attempt.
			chargeInfo.setState(result.code == 0);
			chargeInfo.setMsg(result.msg);
			return result;
		}
	};

	private void putChannel(JSONObject params) throws Exception {
		// Every request carries the channel id, the platform number and the app and game ids from
		// meta-data.
		params.put("channel", channel.getChannelID());
		params.put("platform_chanle_id", getPlatformChanleId(activity));
		params.put("app_id", AppInfoUtil.getMeta(activity, "DALVOTOR_AppID"));
		params.put("game_id", AppInfoUtil.getMeta(activity, "DALVOTOR_GAMEID"));
	}

	/**
	 * One request to the maker's server: action, parameters encrypted with the key derived
	 * from ts. Blocks, so it runs off the main thread. Never null; data is "{}" on failure.
	 */
	private ResultInfo request(String action, JSONObject params) {
		// data starts as "{}", so optString on a failed result yields "" rather than throwing.
		ResultInfo result = new ResultInfo();
		result.data = "{}";
		HttpURLConnection connection = null;
		try {
			// ts is in seconds and travels in the query. The key is built from ts alone: its MD5
			// is doubled and passed through StrUtil.getEvenStr.
			String ts = String.valueOf(System.currentTimeMillis() / 1000);
			String md5 = EncoderUtil.encodeByMD5(ts);
			String key = StrUtil.getEvenStr(md5 + md5);
			// The encrypted parameters go URL-encoded in the query string. The method is POST, but
			// no body is written.
			String url = Constants.BASIC_GAMECENTER_URL + "?ct=sdk&ac=" + action + "&ts=" + ts + "&p="
					+ URLEncoder.encode(Encryption.encrypt(params.toString(), key), "UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// A non-200 status returns early with the status in msg, and the finally block still
			// disconnects.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				result.msg = "网络错误:" + connection.getResponseCode();
				return result;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1;) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			// The reply is decrypted by ApiClient before parsing. A missing code becomes -1, and
			// data keeps the whole reply object, not one field of it.
			JSONObject reply = new JSONObject(ApiClient.decryptResponseResult(buffer.toString("UTF-8")));
			result.code = reply.optInt("code", -1);
			result.msg = reply.optString("msg");
			result.data = reply.toString();
		} catch (Exception e) {
			// Any exception, such as a timeout or bad JSON, leaves the network error text in msg
			// and "{}" in data.
			Logger.d(action + " request failed: " + e);
			result.msg = "网络错误";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}

	private static String optString(String json, String key) {
		try {
			// Malformed or null JSON yields "" instead of throwing.
			return new JSONObject(json).optString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public void showLoginView(Activity activity, CommonSdkLoginInfo loginInfo) {
		channel.login(activity, loginInfo);
	}

	public void showReLogionView(Activity activity, CommonSdkLoginInfo loginInfo) {
		// Channels implementing IChannelInterface get their hook before reLogin runs.
		if (channel instanceof IChannelInterface) {
			((IChannelInterface) channel).showReLoginBefore(activity);
		}
		channel.reLogin(activity, loginInfo);
	}

	/**
	 * Gets the order id from the maker's server (through the channel's getOderId where the channel
	 * adds its own order fields) off the main thread, then has the channel pay it on the main
	 * thread. A failed order reaches chargeOnFinish with -1.
	 */
	public void showChargeView(final Activity activity, final CommonSdkChargeInfo chargeInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultInfo result;
				try {
					// A channel returns null to fall back to the default order request, which adds
					// no extra fields of its own.
					result = channel.getOderId(chargeInfo, activity);
					if (result == null) {
						result = implCallback.getOrderId(null, chargeInfo);
					}
				} catch (Exception e) {
					// Any exception turns into a null result, which is reported as an order
					// failure with -1.
					Logger.d("getOderId failed: " + e);
					result = null;
				}
				final ResultInfo order = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Payment starts only with code 0 and a non-empty order id, checked on the
						// main thread before channel.charge.
						if (order != null && order.code == 0 && !TextUtils.isEmpty(chargeInfo.getOrderId())) {
							channel.charge(activity, chargeInfo);
						} else {
							callBack.chargeOnFinish(order == null ? "下单失败" : order.msg, -1);
						}
					}
				});
			}
		}).start();
	}

	public boolean hasExitView(Activity activity) {
		return channel.hasExitView();
	}

	public void ShowExitView(Activity activity) {
		channel.showExitView(activity);
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData data) {
		channel.submitExtendData(activity, data);
	}

	public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData data) {
		// This and the other role methods are optional: channels without the interface simply
		// ignore the call.
		if (channel instanceof IRoleDataAnaly) {
			((IRoleDataAnaly) channel).roleCreate(activity, data);
		}
	}

	public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData data) {
		if (channel instanceof IRoleDataAnaly) {
			((IRoleDataAnaly) channel).roleLevelUpdate(activity, data);
		}
	}

	public void sendExtendDataRoleMsg(Activity activity, CommonSdkExtendData data) {
		// Only channels implementing YYBRoleDataAnaly receive role messages, tasks and honors.
		if (channel instanceof YYBRoleDataAnaly) {
			((YYBRoleDataAnaly) channel).roleMsg(activity, data);
		}
	}

	public void sendExtendDataRoleTask(Activity activity, CommonSdkExtendData data) {
		if (channel instanceof YYBRoleDataAnaly) {
			((YYBRoleDataAnaly) channel).roleTask(activity, data);
		}
	}

	public void sendExtendDataRoleHonor(Activity activity, CommonSdkExtendData data) {
		if (channel instanceof YYBRoleDataAnaly) {
			((YYBRoleDataAnaly) channel).roleHonor(activity, data);
		}
	}

	public void openImmersive() {
		if (channel instanceof IDataShare) {
			((IDataShare) channel).openImmersive();
		}
	}

	/** The maker's number for this channel build: meta-data DALVOTOR_PlatformChanleID, 0 if unset. */
	public int getPlatformChanleId(Activity activity) {
		try {
			// For example, a value of "12 " trims to 12. A missing value becomes "null", fails to
			// parse and gives 0.
			return Integer.parseInt(String.valueOf(AppInfoUtil.getMeta(activity, "DALVOTOR_PlatformChanleID")).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getChanleId(Activity activity) {
		// Unlike most forwarding methods, this returns "" before init instead of failing.
		return channel == null ? "" : channel.getChannelID();
	}

	public String getCurrentUserId(Activity activity) {
		return channel.getUserId();
	}

	public void onStart(Activity activity) {
		if (channel instanceof ActivityCycle) {
			((ActivityCycle) channel).onStart(activity);
		}
	}

	public void onRestart(Activity activity) {
		if (channel instanceof ActivityCycle) {
			((ActivityCycle) channel).onRestart(activity);
		}
	}

	/** Resume (true) or pause (false) of the game: the channel's lifecycle step, then its float view. */
	public void controlFlowView(Activity activity, boolean show) {
		// The ActivityCycle resume or pause step runs first. controlFlow then runs for every
		// channel, whether or not it implements ActivityCycle.
		if (channel instanceof ActivityCycle) {
			if (show) {
				((ActivityCycle) channel).onResume(activity);
			} else {
				((ActivityCycle) channel).onPause(activity);
			}
		}
		channel.controlFlow(activity, show);
	}

	public void onStop(Activity activity) {
		if (channel instanceof ActivityCycle) {
			((ActivityCycle) channel).onStop(activity);
		}
	}

	public void DoRelease(Activity activity) {
		channel.DoRelease(activity);
	}

	public void onNewIntent(Intent intent) {
		// The activity stored at init is passed to the channel, since this method receives none.
		if (channel instanceof ActivityCycle) {
			((ActivityCycle) channel).onNewIntent(activity, intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (channel instanceof ActivityCycle) {
			((ActivityCycle) channel).onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void onWindowFocusChanged() {
		if (channel instanceof IChannelInterface) {
			((IChannelInterface) channel).onWindowFocusChanged();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (channel instanceof IChannelInterface) {
			((IChannelInterface) channel).onConfigurationChanged(newConfig);
		}
	}
}
