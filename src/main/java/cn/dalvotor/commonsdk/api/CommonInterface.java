package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

/**
 * What every channel implementation offers to CommonSdkManger: init, login, charge, exit and the
 * role reports of one distribution channel's SDK.
 */
public interface CommonInterface {

	/** Starts the channel; the result goes to callBack.initOnFinish, later events to implCallback. */
	void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback);

	void login(Activity activity, CommonSdkLoginInfo loginInfo);

	void reLogin(Activity activity, CommonSdkLoginInfo loginInfo);

	/** Pays the order whose id getOderId (or CommonSdkManger) put into chargeInfo. */
	void charge(Activity activity, CommonSdkChargeInfo chargeInfo);

	/** Asks the maker's server for an order through ImplCallback.getOrderId; null if the channel needs no own fields. */
	ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity);

	boolean hasExitView();

	boolean showExitView(Activity activity);

	boolean showPersonView(Activity activity);

	boolean getAdult(Activity activity);

	void controlFlow(Activity activity, boolean isShow);

	void submitExtendData(Activity activity, CommonSdkExtendData extendData);

	void DoRelease(Activity activity);

	void setDebug(boolean debug);

	String getUserId();

	String getVersionName();

	String getChannelID();
}
