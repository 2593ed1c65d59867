/*
 * Supplies one grid cell per City, showing only its name. The item id is the list position, not
 * the City's id.
 */
package com.cyreza.zhumengapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.entity.City;

import java.util.List;

/** 城市选择弹窗的网格：每格显示一个城市名 */
public class CityAdapter extends BaseAdapter {
	private List<City> list;
	private Context context;

	public CityAdapter(List<City> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			// The cell layout's root must itself be a TextView, because the view is cast directly
			// on the next line.
			view = LayoutInflater.from(context).inflate(R.layout.layout_tv_cityname, viewGroup, false);
		}
		((TextView) view).setText(list.get(i).getCityName());
		return view;
	}
}
