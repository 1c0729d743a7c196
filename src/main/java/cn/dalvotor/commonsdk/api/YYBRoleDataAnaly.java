package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

/** The further role reports: role message, task, honor. */
public interface YYBRoleDataAnaly {

	void roleMsg(Activity activity, CommonSdkExtendData data);

	void roleTask(Activity activity, CommonSdkExtendData data);

	void roleHonor(Activity activity, CommonSdkExtendData data);
}
