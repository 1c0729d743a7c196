package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

/** Role reports a channel takes apart from submitExtendData. */
public interface IRoleDataAnaly {

	void roleCreate(Activity activity, CommonSdkExtendData extendData);

	void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData);
}
