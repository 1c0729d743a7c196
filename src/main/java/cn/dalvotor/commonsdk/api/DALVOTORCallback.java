package cn.dalvotor.commonsdk.api;

/** Result of a channel's welcome step. */
public interface DALVOTORCallback {

	void onSuccess(String msg);

	void onFailure(String msg, int code);
}
