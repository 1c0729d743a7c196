package cn.dalvotor.charge.widget.sdk.download;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * The HTTP client of the downloads, set up with the timeouts and proxy of DownloadUtils.
 */
public class DownloadHttpClient extends DefaultHttpClient {

	public DownloadHttpClient(HttpParams params) {
		super(params);
	}
}
