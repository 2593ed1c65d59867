// Stand-in for the Baidu search SDK's PoiResult: the places found (null when none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	List<PoiInfo> pois;

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	// 替身后台不给出城市建议
	public List<CityInfo> getSuggestCityList() {
		return new ArrayList<CityInfo>();
	}
}
