/*
 * Sends one form-encoded POST to a fixed base address plus a relative path, and returns the
 * response body as text.
 */
package com.cyreza.zhumengapp.utils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

import java.io.IOException;
import java.util.List;

/**
 * 接口请求：把参数以表单 POST 到 BASE + path，返回响应文本
 */
public class HttpClient {
	private static final String BASE = "https://api.stay.example/";
	private String path;
	private List<NameValuePair> data;

	public HttpClient(String path, List<NameValuePair> data) {
		this.path = path;
		this.data = data;
	}

	/**
	 * Blocks until the whole body is read; parameters and body are both handled as UTF-8, a new
	 * client is made for each call, and the body is returned whatever the status code.
	 */
	public String getHttpJson() throws ClientProtocolException, IOException, JSONException {
		HttpPost post = new HttpPost(BASE + path);
		post.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
		HttpResponse response = new DefaultHttpClient().execute(post);
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
