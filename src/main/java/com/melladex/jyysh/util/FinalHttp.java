/*
 * Sends form POSTs off the main thread and reports back on it. post queues one task on a pool
 * shared by all instances; the task encodes the params, writes them with a fixed length, reads the
 * reply, and passes the result to success or failure. Those post a Runnable to this instance's
 * Handler, so AjaxCallBack methods run on the UI thread.
 */
package com.melladex.jyysh.util;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求：在后台线程用HttpURLConnection发送表单（UTF-8），
 * 结果在主线程交给AjaxCallBack（成功为返回内容，失败为异常、HTTP状态码或0、说明）。
 */
public class FinalHttp {

	/**
	 * Used for both the connect and the read timeout, in milliseconds, so each step may take up to
	 * 15 s.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/** 所有请求共用的后台线程（守护线程） */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "FinalHttp");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Bound to the main looper, so callbacks arrive on the UI thread whichever pool thread ran the
	 * request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * POST表单：application/x-www-form-urlencoded; charset=UTF-8
	 * @param url 地址
	 * @param params 参数，可为null
	 * @param callBack 回调，在主线程调用
	 */
	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// Null params send an empty body; the string becomes bytes first so the exact
					// length is known for fixed-length streaming.
					byte[] body = (params == null ? "" : params.getParamString()).getBytes("UTF-8");
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					// Sends a Content-Length of body.length instead of buffering or chunking the
					// body.
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					try {
						out.write(body);
					} finally {
						out.close();
					}
					int code = conn.getResponseCode();
					// Only 2xx counts as success; other codes report the code and status message,
					// while any exception reports errorNo 0 and the exception text.
					if (code >= 200 && code < 300) {
						success(callBack, readString(conn.getInputStream()));
					} else {
						// 错误内容读掉即可，连接才能复用
						readString(conn.getErrorStream());
						String message = conn.getResponseMessage();
						failure(callBack, new IOException("HTTP " + code + " " + message), code, message);
					}
				} catch (Exception e) {
					failure(callBack, e, 0, e.toString());
				} finally {
					if (conn != null) {
						// Runs after success, an HTTP error and an exception alike.
						conn.disconnect();
					}
				}
			}
		});
	}

	private void success(final AjaxCallBack<String> callBack, final String result) {
		// The null check runs on the main thread, so a request may be sent with no listener at
		// all.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onSuccess(result);
				}
			}
		});
	}

	private void failure(final AjaxCallBack<String> callBack, final Throwable t, final int errorNo,
			final String strMsg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onFailure(t, errorNo, strMsg);
				}
			}
		});
	}

	/** 读完流，按UTF-8转为字符串；流为null时为"" */
	private static String readString(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
			// across two reads stays intact.
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
