/*
 * Adapts the Tencent YSDK to the common interfaces, but only the welcome-activity step does any
 * work. It starts YSDK on the first game activity and forwards intents to it. Every other
 * lifecycle, login, pay, share and data method is empty or returns false or null, so callers get
 * no login, payment or exit handling from this class.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Intent;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.api.IWelcome;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.api.YYBRoleDataAnaly;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;

import com.tencent.ysdk.api.YSDKApi;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 应用宝sdk
 */
public class CommonSdkImplYYB implements ActivityCycle, CommonInterface, IDataShare, IWelcome, YYBRoleDataAnaly {
	/**
	 * Remembers the activity YSDK was started with; a different activity that arrives later is
	 * treated as a duplicate.
	 */
	private Activity activity;
	String stateText = null;
	protected int stateCode = 0;

	private boolean immersiveEnabled = false;

	boolean ready = false;
	JSONObject dataJson = null;

	@Override
	public void initWelcomeActivity(final Activity activity, final DALVOTORCallback callback) {
		FLogger.d("dalvotor_common", "initWelcomeActivity");
		// On the first call, or a repeat with the same activity, YSDK is created, given the launch
		// intent, the activity is stored and "false" goes to the callback. A second, different
		// activity only hands its intent to YSDK and is then finished, and no callback is made for
		// it.
		if (this.activity == null || this.activity.equals(activity)) {
			FLogger.d("dalvotor_common", "initWelcomeActivity else");
			YSDKApi.onCreate(activity);
			YSDKApi.handleIntent(activity.getIntent());
			this.activity = activity;
			callback.onSuccess("false");

		} else {
			FLogger.d("dalvotor_common", "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			// 将Activity间的Intent数据传递给YSDK
			YSDKApi.handleIntent(activity.getIntent());
			// 重复处理
			activity.finish();

		}
	}

	@Override
	public void share(String picUrl, final String gameUrl) {

	}

	@Override
	public void openImmersive() {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Activity curContext, Intent curIntent) {
	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack,
			ImplCallback implCallback) {
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
	}

	/**
	 * No exit dialog is shown here, which matches hasExitView returning false.
	 */
	@Override
	public boolean showExitView(Activity activity) {
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	@Override
	public void setDebug(boolean isDebug) {
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isControlFlow) {
	}

	@Override
	public void DoRelease(Activity activity) {
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
	}

	/**
	 * This method and the getters below return null, so a caller gets no order, user, version or
	 * channel data from this class.
	 */
	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public String getVersionName() {
		return null;
	}

	@Override
	public String getChannelID() {
		return null;
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	/**
	 * The data-share methods return null and the role report methods do nothing.
	 */
	@Override
	public HashMap<String, String> getDataMap(Activity activity, String libUrl) {
		return null;
	}

	@Override
	public void roleMsg(Activity activity, CommonSdkExtendData data) {
	}

	@Override
	public void roleTask(Activity activity, CommonSdkExtendData data) {
	}

	@Override
	public void roleHonor(Activity activity, CommonSdkExtendData data) {
	}

	@Override
	public JSONObject getDataJson(Activity activity, String libUrl) {
		return null;
	}

}
