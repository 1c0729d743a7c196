/*
 * Stand-in for the U8 host's PostUtil: POSTs a body to a URL over HTTP on a worker thread and
 * hands the reply (null on failure) to the listener on the main thread.
 */
package com.u8.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PostUtil {
	private static PostUtil instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized PostUtil getInstance() {
		if (instance == null) {
			instance = new PostUtil();
		}
		return instance;
	}

	public void getPostRetsult(final String body, final String url, final PostUtilsListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = post(body, url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onRet(result);
					}
				});
			}
		}).start();
	}

	private static String post(String body, String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1;) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
