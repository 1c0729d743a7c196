/*
 * Callback told when a DownloadManager changes, given that manager itself.
 */
package cn.dalvotor.charge.widget.sdk.download;

public interface DownloadObserver {
	public void onDownloadChanged(DownloadManager dm);
}
