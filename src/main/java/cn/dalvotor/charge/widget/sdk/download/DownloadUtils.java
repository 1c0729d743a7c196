/*
 * Static helpers for the downloader: file length and deletion that tolerate missing files, parent
 * directory creation, and network detection. createHttpClient builds a DownloadHttpClient for the
 * active network. It returns null when there is no active network and sends traffic through a
 * fixed proxy when the access point is a WAP one.
 */
package cn.dalvotor.charge.widget.sdk.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadUtils {

	private static boolean debugEnabled = true;

	public static long fileLength(File file) {
		// Gives 0 for null, a missing path or a directory, so callers can use it as a resume
		// offset.
		return file == null || !file.exists() || !file.isFile() ? 0 : file.length();
	}

	public static HttpClient createHttpClient(Context context) {
		HttpClient client = null;
		String typeName = getNetworkType(context);
		if (typeName == null)
			return client;
		HttpParams params = new BasicHttpParams();
		if (isWapNetwork(context)) {
			// 20 s to connect, 60 s between reads, 8 KB socket buffer; the same values as the
			// non-WAP branch.
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 60000);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			HttpClientParams.setRedirecting(params, true);
			// WAP access points reach the web through this gateway proxy on port 80.
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		} else {
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 60000);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
		}
		client = new DownloadHttpClient(params);
		return client;
	}

	public static String getNetworkType(Context context) {
		ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info == null)
			return null;
		// Extra info usually carries the access point name; when it is empty, the type name is
		// used instead.
		String type = info.getExtraInfo();
		if (type == null || type.length() <= 0)
			type = info.getTypeName();
		return type;
	}

	public static boolean deleteFile(File file) {
		// Returns true when there is nothing to delete, including when the path is a directory.
		return file.exists() && file.isFile() ? file.delete() : true;
	}

	private static boolean isWapNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		String apn = manager.getActiveNetworkInfo().getExtraInfo();
		if (apn == null)
			return false;
		// Case-insensitive match against three access point names.
		return "cmwap".equalsIgnoreCase(apn) || "3gwap".equalsIgnoreCase(apn) || "uniwap".equalsIgnoreCase(apn);
	}

	public static boolean ensureParentDirectory(File file) {
		if (file == null)
			return false;
		// An existing file returns true without looking at its parent.
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (parent.exists() && parent.isDirectory())
				return true;
			return parent.mkdirs();
		}
		return true;

	}

	private static String	logTag	= "android__log";

}
