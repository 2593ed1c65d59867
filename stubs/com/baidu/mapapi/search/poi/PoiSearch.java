// Stand-in for the Baidu search SDK's PoiSearch: asks the place-search backend
// GET http://map.example/place/search?city=&keyword=&page= and reports on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.AsyncTask;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(final PoiCitySearchOption option) {
		new AsyncTask<Void, Void, PoiResult>() {
			@Override
			protected PoiResult doInBackground(Void... params) {
				PoiResult result = new PoiResult();
				try {
					URL url = new URL("http://map.example/place/search?city=" + URLEncoder.encode(option.city, "UTF-8") + "&keyword="
							+ URLEncoder.encode(option.keyword, "UTF-8") + "&page=" + option.pageNum);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
					JSONObject json = new JSONObject(in.next());
					in.close();
					conn.disconnect();
					JSONArray obj = json.optJSONArray("obj");
					if (json.getJSONObject("jmsg").getInt("code") != 0 || obj == null || obj.length() == 0) {
						result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
						return result;
					}
					ArrayList<PoiInfo> pois = new ArrayList<PoiInfo>();
					for (int i = 0; i < obj.length(); i++) {
						JSONObject o = obj.getJSONObject(i);
						PoiInfo info = new PoiInfo();
						info.name = o.getString("name");
						info.location = new LatLng(o.getDouble("latitude"), o.getDouble("longitude"));
						pois.add(info);
					}
					result.pois = pois;
				} catch (Exception e) {
					result.error = SearchResult.ERRORNO.NETWORK_ERROR;
				}
				return result;
			}

			@Override
			protected void onPostExecute(PoiResult result) {
				listener.onGetPoiResult(result);
			}
		}.execute();
		return true;
	}
}
