/*
 * Connects the U8SDK host layer to the CommonSdkManger channel SDK. It reads settings from
 * SDKParams and installs an activity-lifecycle adapter whose onCreate starts channel init. It
 * turns the channel callbacks for init, login, relogin, logout and exit into U8SDK events. A login
 * reply is verified by posting its signed fields through PostUtil before U8SDK.onLoginResult is
 * called, and the resulting ChannelUid is later carried in payment callback info. The callback
 * object and the public methods share the static is_init, is_login and userCenter plus
 * initSuccess, so the expected order is InitSdkParam, then activity onCreate, then login.
 */
package com.zalvavik.dalvotor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.RoleFriend;

import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.utils.PostUtil;
import com.u8.sdk.utils.PostUtilsListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class mDalvoTorSDK {

	/**
	 * Single lazily created instance; getInstance is synchronized, so concurrent first calls still
	 * produce one object.
	 */
	private static mDalvoTorSDK Instance;
	private String spid;
	private String tpuid;
	private String ProductName;
	private String CallbackURL;
	private String GUID;
	/**
	 * Ratio read from params, passed as the rate both to channel init and to every charge request.
	 */
	private int Ratio = 0;
	/**
	 * Set to 1 when initOnFinish reports code 0 or 1 and to 0 on any other code; login() and
	 * onCreate re-run channel init while it is not 1.
	 */
	private int initSuccess;
	/**
	 * Passed to PostUtil together with the JSON verification body built in CheckUser.
	 */
	private String checkUser;
	private String ChannelUid = "";

	/**
	 * Captured once at construction from the U8SDK context; lifecycle forwarding and the
	 * role-message, task and honor sends use it, while other calls fetch the context afresh.
	 */
	private Activity activity = U8SDK.getInstance().getContext();

	/**
	 * False until the first deferred login; after that, login() with is_login 0 opens the login
	 * view at once.
	 */
	private Boolean is_show = false;	
	
	/**
	 * Once 1, InitSdkParam ignores later calls; AddActivityCallBack and a successful initOnFinish
	 * both set it.
	 */
	private static int is_init = 0;

	/**
	 * 0 means the game must open login, 1 means the channel SDK opens login itself, and 2 means a
	 * user is logged in so login() shows the relogin view.
	 */
	private static int is_login = 0;
	/**
	 * Read from the login reply; isSupportFunction reports forum support from it.
	 */
	private static int userCenter = 0;
	
	
	/**
	 * Holds the login reply's platformChanleId plus 1000 as text, e.g. "5" becomes "1005"; stays
	 * "0" until a login reply is parsed.
	 */
	String platformChanleId = "0";

	public static synchronized mDalvoTorSDK getInstance() {
		if (Instance == null) {
			Instance = new mDalvoTorSDK();
		}
		return Instance;
	}

	/**
	 * Reads params and registers the lifecycle adapter only while is_init is not 1;
	 * AddActivityCallBack sets it to 1, so a second call changes nothing.
	 */
	public void InitSdkParam(SDKParams params) {
		if (is_init != 1) {
			spid = params.getString("spid");
			tpuid = params.getString("tpuid");
			ProductName = params.getString("ProductName");
			CallbackURL = params.getString("CallbackURL");
			Ratio = params.getInt("Ratio");
			checkUser = params.getString("checkUser");
			AddActivityCallBack();
		}
	}

	/**
	 * One callback object is handed to initCommonSdk and receives every channel result below.
	 */
	private CommonSdkCallBack callBack = new CommonSdkCallBack() {

		@Override
		public void realNameOnFinish(int msg) {

		}

		@Override
		public void logoutOnFinish(String msg, int code) {
			// Only code 0 asks the host to switch login; other logout codes are ignored.
			if (code == 0) {
				U8SDK.getInstance().onSwitchLogin();
			}
		}

		@Override
		public void loginOnFinish(String msg, int code) {
			// Codes 0 and 1 both parse the login JSON and start verification; code 2 marks the
			// user logged in and asks the host to switch login; other codes are ignored.
			switch (code) {
			case 0:
			case 1:
				Log.e(U8SDK.TAG, "loginOnFinish 0" + msg);
				String uid = "";
				String timestamp = "";
				String cp_ext = "";
				String new_sign = "";
				try {
					// A missing key throws JSONException, which skips verification with only a
					// stack trace; a non-numeric platformChanleId throws NumberFormatException,
					// which this catch does not handle.
					JSONObject object = new JSONObject(msg);
					uid = object.getString("userId");
					GUID = object.getString("guid");
					userCenter = object.getInt("userCenter");
					timestamp = object.getString("timestamp");
					cp_ext = object.getString("cp_ext");
					new_sign = object.getString("new_sign");
					String platformChanleIdStr = object.getString("platformChanleId");
					platformChanleId = String.valueOf(Integer.valueOf(platformChanleIdStr) + 1000);

					// An empty userId falls back to the manager's current user; if that is also
					// empty, the login view is reopened instead of verifying.
					if (TextUtils.isEmpty(uid)) {
						uid = CommonSdkManger.getInstance().getCurrentUserId(U8SDK.getInstance().getContext());
						if (TextUtils.isEmpty(uid)) {
							CommonSdkManger.getInstance().showLoginView(U8SDK.getInstance().getContext(), null);
						} else {
							CheckUser(checkUser, uid, GUID, timestamp, cp_ext, new_sign, platformChanleId);
							// is_login becomes 2 as soon as the request is started, before the
							// verification reply arrives.
							is_login = 2;
						}
					} else {
						CheckUser(checkUser, uid, GUID, timestamp, cp_ext, new_sign, platformChanleId);
						is_login = 2;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 2:
				is_login = 2;
				U8SDK.getInstance().onSwitchLogin();
				break;
			default:
				break;
			}
		}

		@Override
		public void initOnFinish(String msg, int code) {
			// Codes 0 and 1 both count as success and differ only in is_login; any other code
			// leaves is_init unchanged and sets initSuccess to 0, so the next login() retries
			// init.
			if (code == 0) {
				is_login = 0;
				initSuccess = 1;
				is_init = 1;
				Log.d(U8SDK.TAG, "初始化成功！！1");
			} else if (code == 1) {
				is_login = 1;
				initSuccess = 1;
				is_init = 1;
				Log.d(U8SDK.TAG, "初始化成功！！");
			} else {
				initSuccess = 0;
				Log.e(U8SDK.TAG, "初始化失败！！");
			}
		}

		@Override
		public void getAdultOnFinish(String msg, int code) {

		}

		@Override
		public void exitViewOnFinish(String msg, int code) {
			// Only code 0 finishes the activity; other exit-view codes leave the game running.
			if (code == 0) {
				// 游戏退出：You can exit your game here
				ExitGame();

			}
		}

		@Override
		public void chargeOnFinish(String msg, int code) {

		}

		@Override
		public void ReloginOnFinish(String msg, int code) {
			// Codes 0, 1, 3 and 4 all ask the host to switch login, and codes 1 and 4 also set
			// is_login to 1; code 2 and any other code only log.
			switch (code) {
			case 0:
				U8SDK.getInstance().onSwitchLogin();
				Log.d(U8SDK.TAG, "切换账号-1。收到回调，立即退出游戏回到登陆页面，让用户重新调用sdk登陆页面");
				break;
			case 1:
				Log.d(U8SDK.TAG, "切换账号-2， 用户已经处于注销状态,sdk登录界面已经打开");
				is_login = 1;
				U8SDK.getInstance().onSwitchLogin();
				break;

			case 3:
				U8SDK.getInstance().onSwitchLogin();
				Log.d(U8SDK.TAG, "切换账号-1。收到回调，立即退出游戏回到登陆页面，让用户重新调用sdk登陆页面");
				break;
			case 4:
				is_login = 1;
				U8SDK.getInstance().onSwitchLogin();
				Log.d(U8SDK.TAG, "切换账号-4。用户已经处于登录状态,sdk登录界面关闭，用户信息返回");
				break;
			default:
				Log.d(U8SDK.TAG, "切换账号-5");
				break;
			}
		}
	};

	/**
	 * Builds landscape init info with location 4, ProductName and Ratio, debug off; the outcome
	 * arrives later in initOnFinish.
	 */
	private void InitChannelSDK() {
		Log.d(U8SDK.TAG, "InitChannelSDK  isInMainThread()=" + SDKTools.isInMainThread());
		CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
		initInfo.setLandScape(true);
		initInfo.setLocation(4);
		initInfo.setProductName(ProductName);
		initInfo.setRate(Ratio);

		initInfo.setDebug(false);
		// 调用初始化接口
		CommonSdkManger.getInstance().initCommonSdk(U8SDK.getInstance().getContext(), initInfo, callBack);
	}

	/**
	 * Sends the manager's platform and channel ids and the login GUID to the host as one JSON
	 * string; org.json drops a null value, so KKKGUID is absent before any login reply.
	 */
	public void get3kChannelData() {
		JSONObject Data = new JSONObject();
		String PlatformChanleId = String.valueOf(CommonSdkManger.getInstance().getPlatformChanleId(U8SDK.getInstance().getContext()));
		String KKKChanleId = String.valueOf(CommonSdkManger.getInstance().getChanleId(U8SDK.getInstance().getContext()));
		try {
			Data.put("Callback_type", "get3kChannelData");
			Data.put("PlatformChanleId", PlatformChanleId);
			Data.put("KKKChanleId", KKKChanleId);
			Data.put("KKKGUID", GUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		U8SDK.getInstance().onCallbackData(Data.toString());
	}

	/**
	 * Posts the login reply's signed fields; only a reply whose msg equals "success" reports the
	 * login to U8SDK, and every other outcome shows a toast.
	 */
	private void CheckUser(String checkUser, String uid, String guid, String timestamp, String cp_ext, String new_sign, String platformChanleId) {
		Log.d(U8SDK.TAG, "-->CheckUser");
		try {
			JSONObject params = new JSONObject();
			params.put("sign", new_sign);
			params.put("userId", uid);
			params.put("timestamp", timestamp);
			params.put("guid", guid);
			params.put("cp_ext", cp_ext);
			// appid joins the two manifest meta-data values with the "_@@_" separator.
			params.put("appid",
					String.valueOf(SDKTools.getMetaData(U8SDK.getInstance().getContext(), "DALVOTOR_AppID")) + "_@@_"
							+ SDKTools.getMetaData(U8SDK.getInstance().getContext(), "DALVOTOR_GAMEID"));
			PostUtil.getInstance().getPostRetsult(params.toString(), checkUser, new PostUtilsListener() {
				@Override
				public void onRet(String result) {
					if (result != null) {
						try {
							JSONObject jsonObj = new JSONObject(result);
							// Defaults to "fail", so a reply without a msg key counts as failure.
							String msg = "fail";
							if (jsonObj.has("msg")) {
								msg = jsonObj.getString("msg");
							}

							if (!"success".equals(msg)) {
								Log.d(U8SDK.TAG, "-->CheckUser fail!");
								// The toast goes through runOnMainThread, so it is shown from the
								// main thread whichever thread delivers onRet.
								U8SDK.getInstance().runOnMainThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(U8SDK.getInstance().getContext(), "未登录!", Toast.LENGTH_LONG).show();
									}
								});
							} else {
								Log.d(U8SDK.TAG, "-->CheckUser success.");
								JSONObject obj = new JSONObject();
								// For uid "123" and platformChanleId "1005" this gives "123_1005",
								// used as open_id and username and later appended to pay callback
								// info.
								ChannelUid = String.valueOf(uid) + "_" + platformChanleId;
								obj.put("open_id", ChannelUid);
								obj.put("username", ChannelUid);
								obj.put("token", "");
								obj.put("attached", "");
								// tpUid is read fresh from the manager, not from the login reply;
								// spid instead carries the reply's offset platformChanleId.
								obj.put("tpUid", String.valueOf(
										CommonSdkManger.getInstance().getPlatformChanleId(U8SDK.getInstance().getContext()) + 1000) + "_"
										+ CommonSdkManger.getInstance().getChanleId(U8SDK.getInstance().getContext()));
								obj.put("spid", platformChanleId);
								U8SDK.getInstance().onLoginResult(obj.toString());

								// Runs after onLoginResult, so the channel data reaches the host
								// with GUID already set.
								get3kChannelData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A reply that is not JSON fails as no reply does.
							onRet(null);
						}
					} else {
						Log.d(U8SDK.TAG, "-->CheckUser result is null!");
						U8SDK.getInstance().runOnMainThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(U8SDK.getInstance().getContext(), "验证失败!", Toast.LENGTH_LONG).show();
							}
						});
					}
				}

			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets is_init before registering, so InitSdkParam cannot install a second adapter; the
	 * adapter forwards activity lifecycle events to the channel SDK.
	 */
	private void AddActivityCallBack() {
		Log.d(U8SDK.TAG, "-->AddActivityCallBack");
		is_init = 1;
		U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			public void onCreate(Bundle savedInstanceState) {
				Log.d(U8SDK.TAG, "-->onCreate");
				// Channel init runs on create only while no earlier init has succeeded.
				if (initSuccess == 1) {
					Log.d(U8SDK.TAG, "-->onCreate.is init success。");
				} else {
					InitChannelSDK();
				}
			}

			public void onStart() {
				Log.d(U8SDK.TAG, "-->onStart");
				CommonSdkManger.getInstance().onStart(activity);
			}

			public void onResume() {
				Log.d(U8SDK.TAG, "-->onResume");
				// Resume and pause toggle the channel's floating view on and off.
				CommonSdkManger.getInstance().controlFlowView(activity, true);
			}

			public void onPause() {
				Log.d(U8SDK.TAG, "-->onPause");
				CommonSdkManger.getInstance().controlFlowView(activity, false);
			}

			public void onStop() {
				Log.d(U8SDK.TAG, "-->onStop");
				CommonSdkManger.getInstance().onStop(activity);
			}

			public void onDestroy() {
				Log.d(U8SDK.TAG, "-->onDestroy");
				CommonSdkManger.getInstance().DoRelease(activity);
			}

			public void onNewIntent(Intent intent) {
				Log.d(U8SDK.TAG, "-->onNewIntent");
				super.onNewIntent(intent);
				CommonSdkManger.getInstance().onNewIntent(intent);
			}

			public void onWindowFocusChanged(boolean hasFocus) {
				super.onWindowFocusChanged(hasFocus);
				Log.d(U8SDK.TAG, "-->onWindowFocusChanged");
				CommonSdkManger.getInstance().onWindowFocusChanged();
			}

			// Back presses are only logged and not passed to the channel SDK.
			public void onBackPressed() {
				Log.d(U8SDK.TAG, "-->onBackPressed");
			}

			public void onConfigurationChanged(Configuration newConfig) {
				Log.d(U8SDK.TAG, "-->onConfigurationChanged");
				CommonSdkManger.getInstance().onConfigurationChanged(newConfig);
			}

			public void onRestart() {
				Log.d(U8SDK.TAG, "-->onRestart");
				CommonSdkManger.getInstance().onRestart(U8SDK.getInstance().getContext());
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				Log.d(U8SDK.TAG, "-->onActivityResult");
				CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
			}

			@Override
			public void onRequestPermissionsResult(int requestCode,
					String[] permissions, int[] grantResults) {
				// Permission results are only logged and not forwarded.
				Log.d(U8SDK.TAG, "-->onRequestPermissionsResult");
			}
		});
	}

	/**
	 * A background thread waits one second, then posts what=3 to mloingHandler; the handler
	 * ignores what and obj and opens the login view.
	 */
	public void SleepLogin() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 3;
				message.obj = "login";
				mloingHandler.sendMessage(message);
			}
		}).start();
	}

	public void login() {
		// Without a successful init, this only restarts init; the caller must call login again
		// after initOnFinish succeeds.
		if (initSuccess != 1) {
			Log.e(U8SDK.TAG, "初始化失败！！！！。无法调用login");
			InitChannelSDK();
		} else {

			Log.d(U8SDK.TAG, "-->login isInMainThread()=" + SDKTools.isInMainThread());

			if (is_login == 0) {
				Log.e(U8SDK.TAG, "login type:0");
				// The first call is delayed through SleepLogin and flips is_show, so later calls
				// open the login view at once.
				if (is_show) {
					CommonSdkManger.getInstance().showLoginView(U8SDK.getInstance().getContext(), null);
				} else {
					SleepLogin();	
					is_show = true;	
				}
			} else if (is_login == 1) {
				Log.e(U8SDK.TAG, "login type:1，sdk调用登录，游戏不调用");
			} else if (is_login == 2) {
				Log.e(U8SDK.TAG, "login type:2，调用登录切换");
				CommonSdkManger.getInstance().showReLogionView(U8SDK.getInstance().getContext(), null);
			} else {
				Log.e(U8SDK.TAG, "login type:3");
				CommonSdkManger.getInstance().showReLogionView(U8SDK.getInstance().getContext(), null);
			}
		}
	}

	/**
	 * Static, so it is created when the class loads; a no-argument Handler binds to the looper of
	 * the thread that loads the class.
	 */
	protected static Handler mloingHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.d(U8SDK.TAG, "SleepLogin  isInMainThread()=" + SDKTools.isInMainThread());
			CommonSdkManger.getInstance().showLoginView(U8SDK.getInstance().getContext(), null);
		}
	};

	public void logout() {
		Log.d(U8SDK.TAG, "-->exitSDK isInMainThread()=" + SDKTools.isInMainThread());
		// Shows the channel's exit view when it has one, and its result arrives in
		// exitViewOnFinish; otherwise the host shows its own exit dialog.
		if (CommonSdkManger.getInstance().hasExitView(U8SDK.getInstance().getContext())) {
			CommonSdkManger.getInstance().ShowExitView(U8SDK.getInstance().getContext());
		} else {
			// Game Pop Exit。游戏的退出界面。
			U8SDK.getInstance().onGamePopExitDialog();
		}
	}

	/**
	 * Fills one extend-data object from the host's role data, then sends it, or a type-specific
	 * object, according to the data type.
	 */
	public void submitExtraData(UserExtraData userData) {
		Log.d(U8SDK.TAG, "-->submitExtraData isInMainThread()=" + SDKTools.isInMainThread());
		int type = userData.getDataType();
		int Partyid = 0;
		// Partyid is parsed only when it is neither "0" nor empty and the type is not 17 or 18,
		// e.g. "42" gives 42; non-numeric text throws NumberFormatException out of this method.
		if ("0".equals(userData.getPartyid()) || type == 17 || type == 18 || "".equals(userData.getPartyid())) {

		} else {
			Partyid = Integer.valueOf(userData.getPartyid());
		}
		CommonSdkExtendData data = new CommonSdkExtendData();
		data.setRoleId(userData.getRoleID());
		data.setRoleName(userData.getRoleName());
		data.setRoleLevel(userData.getRoleLevel());
		data.setServceId(String.valueOf(userData.getServerID()));
		data.setServceName(userData.getServerName());
		data.setVipLevel(String.valueOf(userData.getVipLevel()));
		data.setUserMoney(String.valueOf(userData.getMoneyNum()));
		data.setRoleCTime(String.valueOf(userData.getRoleCreateTime()));
		data.setRoleLevelMTime(String.valueOf(userData.getRoleLevelUpTime()));
		data.setGender("");
		data.setProfessionid(userData.getProfessionid());
		data.setProfession(userData.getProfession());
		data.setPower(userData.getPower());
		data.setPartyid(Partyid);
		data.setPartyname(userData.getPartyName());
		data.setPartyroleid(0);
		data.setPartyrolename("");
		RoleFriend friend = new RoleFriend(11, 0, 1, "");
		List<RoleFriend> friendlist = new ArrayList<RoleFriend>();
		// The friend list is sent empty.
		data.setFriendlist(friendlist);
		// Type 3, role login, sends the general extend data and then a separate role message with
		// coins and VIP level.
		if (type == 3) {
			Log.e(U8SDK.TAG, "角色登录" + data.toString());
			CommonSdkManger.getInstance().sendExtendData(U8SDK.getInstance().getContext(), data);

			CommonSdkExtendData roleMsgData = new CommonSdkExtendData();
			roleMsgData.setServceId(String.valueOf(userData.getServerID()));
			roleMsgData.setServceName(userData.getServerName());
			roleMsgData.setRoleLevel(userData.getRoleLevel());
			roleMsgData.setRoleName(userData.getRoleName());
			roleMsgData.setPower(userData.getPower());
			roleMsgData.setProfession(userData.getProfession());

			roleMsgData.setPay_total("");
			roleMsgData.setCoin_1(String.valueOf(userData.getMoneyNum()));
			roleMsgData.setCoin_2("");
			roleMsgData.setVipLevel(String.valueOf(userData.getVipLevel()));
			// Event times are the current epoch time in milliseconds, as text.
			roleMsgData.setEvent_time(String.valueOf(System.currentTimeMillis()));
			CommonSdkManger.getInstance().sendExtendDataRoleMsg(activity, roleMsgData);

		} else if (type == 2) {
			Log.e(U8SDK.TAG, "创建角色" + data.toString());

			// Type 2, role creation, pushes channel data to the host before sending role-create
			// and general extend data.
			get3kChannelData();

			CommonSdkManger.getInstance().sendExtendDataRoleCreate(U8SDK.getInstance().getContext(), data);
			CommonSdkManger.getInstance().sendExtendData(U8SDK.getInstance().getContext(), data);
		} else if (type == 4) {
			Log.e(U8SDK.TAG, "角色升级" + data.toString());
			// Type 4, level-up, sends only the level-update payload; types 12, 13 and 5 below only
			// log.
			CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(U8SDK.getInstance().getContext(), data);
		} else if (type == 12) {
			// 切换账号
			Log.e(U8SDK.TAG, "切换账号");
		} else if (type == 13) {
			// 切换角色
			Log.e(U8SDK.TAG, "切换角色");
		} else if (type == 5) {
			// 退出游戏
			Log.e(U8SDK.TAG, "退出游戏");
		} else if (type == 17) {
			// Type 17, task completion, sends task id, name and AuxId as status.
			Log.d(U8SDK.TAG, "玩家完成任务。" + "Data_id:" + userData.getData_id() + " Data_name:" + userData.getData_name() + "  AuxId:" + userData.getAuxId());
			// 玩家完成任务
			CommonSdkExtendData taskData = new CommonSdkExtendData();
			taskData.setServceId(String.valueOf(userData.getServerID()));
			taskData.setServceName(userData.getServerName());
			taskData.setRoleLevel(userData.getRoleLevel());
			taskData.setRoleName(userData.getRoleName());

			taskData.setTask_id(String.valueOf(userData.getData_id()));
			taskData.setTask_name(userData.getData_name());
			taskData.setStatus(String.valueOf(userData.getAuxId()));
			taskData.setTask_detail("");
			taskData.setEvent_time(String.valueOf(System.currentTimeMillis()));
			CommonSdkManger.getInstance().sendExtendDataRoleTask(activity, taskData);
		} else if (type == 18) {
			// Type 18, honor gained, sends honor id and name.
			Log.d(U8SDK.TAG, "玩家获得荣誉。。" + "Data_id:" + userData.getData_id() + " Data_name:" + userData.getData_name() + "  AuxId:" + userData.getAuxId());
			// 玩家获得荣誉
			CommonSdkExtendData honorData = new CommonSdkExtendData();
			honorData.setServceId(String.valueOf(userData.getServerID()));
			honorData.setServceName(userData.getServerName());
			honorData.setRoleLevel(userData.getRoleLevel());
			honorData.setRoleName(userData.getRoleName());

			honorData.setHonor_id(String.valueOf(userData.getData_id()));
			honorData.setHonor_name(userData.getData_name());
			honorData.setHonor_detail("");
			honorData.setEvent_time(String.valueOf(System.currentTimeMillis()));
			CommonSdkManger.getInstance().sendExtendDataRoleHonor(activity, honorData);
		}
	}

	public void ExitGame() {
		Log.d(U8SDK.TAG, "-->ExitGame isInMainThread()=" + SDKTools.isInMainThread());
		// Finishes the host activity returned by U8SDK.
		U8SDK.getInstance().getContext().finish();
	}

	public void switchLogin() {
		Log.d(U8SDK.TAG, "-->switchLogin isInMainThread()=" + SDKTools.isInMainThread());
		U8SDK.getInstance().onSwitchLogin();
	}

	public void pay(PayParams payParams) {
		Log.d(U8SDK.TAG, "-->pay isInMainThread()=" + SDKTools.isInMainThread());
		try {
			String Sociaty = "无";
			if (!(TextUtils.isEmpty(payParams.getPartyName()))) {
				Sociaty = payParams.getPartyName();
			}
			CommonSdkChargeInfo info = new CommonSdkChargeInfo();
			int amount = payParams.getPrice();
			// Price is multiplied by 100 before it is sent, e.g. 6 becomes 600.
			info.setAmount(amount * 100);
			info.setRate(Ratio);
			info.setChargeMount(payParams.getCoinNum());
			info.setServerId(payParams.getServerId());
			info.setRoleId(payParams.getRoleId());
			info.setRoleName(payParams.getRoleName());
			info.setProductName(payParams.getProductName());
			info.setDes(payParams.getProductDesc());
			info.setServerName(payParams.getServerName());
			// Five fields joined by "_@@_": spid, pay type, the two meta-data ids and the
			// ChannelUid set at login.
			info.setCallBackInfo(String.valueOf(payParams.getSpid()) + "_@@_" + payParams.getPayType() + "_@@_"
					+ SDKTools.getMetaData(U8SDK.getInstance().getContext(), "DALVOTOR_AppID") + "_@@_"
					+ SDKTools.getMetaData(U8SDK.getInstance().getContext(), "DALVOTOR_GAMEID") + "_@@_" + ChannelUid);
			info.setProductId(payParams.getProductId());
			info.setCallbackURL(CallbackURL);
			info.setLastMoney(String.valueOf(payParams.getMoneyNum()));
			info.setRoleLevel(String.valueOf(payParams.getRoleLevel()));
			info.setSociaty(Sociaty);
			info.setVipLevel(payParams.getVip());
			CommonSdkManger.getInstance().showChargeView(U8SDK.getInstance().getContext(), info);
		}catch(Exception e) {
			Log.d(U8SDK.TAG, "pay error :" + e.toString());
		}
		
	}

	public void openActivity(String jsonData) {
		Log.i(U8SDK.TAG, "-->openActivity" + jsonData);
		// Only the exact text "forum" opens anything; other values are just logged.
		if ("forum".equals(jsonData)) {
			Log.i(U8SDK.TAG, "开启论坛.");
			CommonSdkManger.getInstance().openImmersive();
		}
	}

	/**
	 * Returns 0 for any name other than "isOpenForum".
	 */
	public int isSupportFunction(String name) {
		Log.i(U8SDK.TAG, "isSupportFunction  " + name);
		if ("isOpenForum".equals(name)) {
			// 判断当前是否支持论坛：userCenter为1时返回2，否则返回1
			int Rank = userCenter == 1 ? 2 : 1;
			Log.i(U8SDK.TAG, "isOpenForum " + Rank);
			return Rank;
		} else {
			return 0;
		}
	}

	public String appInfo() {
		JSONObject Info = new JSONObject();
		try {
			Info.put("sdkAppId", SDKTools.getMetaData(U8SDK.getInstance().getContext(), "DALVOTOR_AppID"));
			// channelID carries the manager's platform channel id plus 1000.
			Info.put("channelID", String.valueOf(CommonSdkManger.getInstance().getPlatformChanleId(U8SDK.getInstance().getContext()) + 1000));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Info.toString();
	}

}
