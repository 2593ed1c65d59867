// Stand-in for the xUtils 2 HTTP client: each request runs on its own thread over HttpURLConnection, the result comes back on the main thread.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		// Each request gets a new thread of its own, whereas xUtils 2 runs requests on a shared
		// thread pool.
		new Thread() {
			@Override
			public void run() {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(open(url, method.name(), params), out);
					success(callBack, out.toString("UTF-8"));
				} catch (IOException e) {
					failure(callBack, e.getMessage());
				}
			}
		}.start();
	}

	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					File file = new File(target);
					fetch(url, file);
					success(callBack, file);
				} catch (IOException e) {
					failure(callBack, e.getMessage());
				}
			}
		}.start();
	}

	/** 把 url 的内容存入 file，失败时删掉不完整的文件 */
	static void fetch(String url, File file) throws IOException {
		InputStream in = open(url, "GET", null);
		OutputStream out = new FileOutputStream(file);
		try {
			copy(in, out);
		} catch (IOException e) {
			file.delete();
			throw e;
		} finally {
			out.close();
		}
	}

	/** 状态码 >= 300 时以服务器的原因短语作为异常信息 */
	private static InputStream open(String url, String method, RequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		if (params != null) {
			params.writeTo(conn);
		}
		if (conn.getResponseCode() >= 300) {
			throw new IOException(conn.getResponseMessage());
		}
		return conn.getInputStream();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
	}

	private <T> void success(final RequestCallBack<T> callBack, T result) {
		final ResponseInfo<T> info = new ResponseInfo<T>(result);
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private void failure(final RequestCallBack<?> callBack, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The error here carries only the message text, while xUtils 2 also gives
				// HttpException the status code when the response status is 300 or above.
				callBack.onFailure(new HttpException(msg), msg);
			}
		});
	}
}
