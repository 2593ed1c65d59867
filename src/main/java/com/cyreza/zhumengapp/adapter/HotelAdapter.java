/*
 * Binds each Hotel to a row with name, facilities, price, distance and a logo loaded through
 * xUtils BitmapUtils. The list is held as passed, so the caller can change it and call
 * notifyDataSetChanged.
 */
package com.cyreza.zhumengapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.Hotel;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/** 酒店列表：名称、设施、价格、距离和酒店 logo */
public class HotelAdapter extends BaseAdapter {
	private List<Hotel> list;
	private Context context;
	private BitmapUtils bmpUtils;

	public HotelAdapter(List<Hotel> list, Context context) {
		this.list = list;
		this.context = context;
		// Each adapter builds its own loader over App's image cache directory, so App.onCreate
		// must already have set cachePath.
		bmpUtils = new BitmapUtils(context, App.cachePath.getPath(), 0.125f, 100);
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
			view = LayoutInflater.from(context).inflate(R.layout.hotel_child_row, viewGroup, false);
		}
		Hotel item = list.get(i);
		TextView hotelName = (TextView) view.findViewById(R.id.tv_hotelName);
		TextView facilitiy = (TextView) view.findViewById(R.id.tv_facilitiy);
		TextView price = (TextView) view.findViewById(R.id.tv_price);
		TextView distance = (TextView) view.findViewById(R.id.tv_distance);
		ImageView logo = (ImageView) view.findViewById(R.id.hotelimg);

		hotelName.setText(item.getHotelName());
		facilitiy.setText(item.getFacilitiy());
		// Price and distance are shown as given, with a yuan sign and "km" added. For example,
		// "120" and "3.5" become "￥120" and "3.5km".
		price.setText("￥" + item.getPrice());
		distance.setText(item.getDistance() + "km");
		// Runs on every bind, so a reused row is pointed at this item's logo.
		bmpUtils.display(logo, item.getLogo());
		return view;
	}
}
