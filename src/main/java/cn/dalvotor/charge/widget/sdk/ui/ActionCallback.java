/*
 * Callback with one no-argument method, run when the user confirms an action.
 */
package cn.dalvotor.charge.widget.sdk.ui;

/**
 * 操作回调
 */
public interface ActionCallback {
	public void onConfirm();
}
