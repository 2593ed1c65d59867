/*
 * Fetches weather text for a city over plain HTTP and turns every failure into a null result.
 */
package com.cyreza.zhumengapp.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpService {
	/** 查询城市天气，返回天气文本；失败时返回 null */
	public static String getWeather(String cityName, Context context) {
		try {
			// The city name is URL-encoded so that spaces and non-ASCII characters survive in the
			// query.
			URL url = new URL("http://weather.example/weather?city=" + URLEncoder.encode(cityName, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// Any status other than 200 yields null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// Copies in 1 KB chunks until read returns -1 at end of stream, then decodes the bytes
			// as UTF-8.
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			conn.disconnect();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
