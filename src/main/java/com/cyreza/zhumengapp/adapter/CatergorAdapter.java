/*
 * Binds each Address to a list row showing the receiver, phone, one joined region-and-street line
 * and a default marker. Each row is also stamped with a tag string that other screens parse. Rows
 * are reused through the convertView argument, but the child views are looked up again on every
 * bind.
 */
package com.cyreza.zhumengapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.entity.Address;

import java.util.ArrayList;

/**
 * 收货地址列表。每行的 tag 为 id + "id" + 地址 + "地址" + 电话 + "电话" + 收货人，
 * AddressActivity.setDefaultAddress 按这些标记拆分；地址为 "省 市 区 详细地址"，
 * Book_Goods 按空格取出省、市、区。
 */
public class CatergorAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Address> list;

	public CatergorAdapter(Context context, ArrayList<Address> list) {
		this.context = context;
		this.list = list;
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
			view = LayoutInflater.from(context).inflate(R.layout.address_list_item, viewGroup, false);
		}
		Address item = list.get(i);
		TextView name = (TextView) view.findViewById(R.id.address_child_name_text);
		TextView tel = (TextView) view.findViewById(R.id.address_child_tel);
		TextView address = (TextView) view.findViewById(R.id.address_child_address);
		View def = view.findViewById(R.id.defaltaddress);

		// Single spaces between the four parts let the region be split back out. For example,
		// names P, C, D and street S give "P C D S".
		String addr = item.getProvincename() + " " + item.getCityname() + " "
				+ item.getCountyname() + " " + item.getAddr();
		name.setText(item.getName());
		tel.setText(item.getMobile());
		address.setText(addr);
		// def 为 "1" 的是默认地址
		def.setVisibility("1".equals(item.getDef()) ? View.VISIBLE : View.GONE);
		// For example, id 7, line "P C D S", mobile M and name N give the tag "7idP C D S地址M电话N".
		view.setTag(item.getId() + "id" + addr + "地址" + item.getMobile() + "电话" + item.getName());
		return view;
	}
}
