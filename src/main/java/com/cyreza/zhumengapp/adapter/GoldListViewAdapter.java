/*
 * Fills gold_list_row views from a GoldData list, showing each entry's time, message and amount,
 * with a plus sign added to positive amounts.
 */
package com.cyreza.zhumengapp.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.entity.GoldData;

import java.util.ArrayList;

public class GoldListViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GoldData> data;

    public GoldListViewAdapter(Context context, ArrayList<GoldData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.gold_list_row, viewGroup, false);
        }
        GoldData item = data.get(i);
        TextView insert_time = (TextView) view.findViewById(R.id.insert_time);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        TextView changed = (TextView) view.findViewById(R.id.changed);
        // Unlike the order lists, this format omits FORMAT_SHOW_YEAR and skips the marker
        // replacement; getInsertedAt must be numeric millisecond text or Long.parseLong throws
        // NumberFormatException.
        String time = DateUtils.formatDateTime(context, Long.parseLong(item.getInsertedAt()), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        insert_time.setText(time);
        msg.setText(item.getMsg());
        // Only strictly positive amounts gain a sign: "5" shows "+5", while "0" and "-3" appear as
        // given. getChanged must be integer text, or parseInt throws NumberFormatException.
        if(Integer.parseInt(item.getChanged())>0){
            changed.setText("+"+item.getChanged());
        }else{
            changed.setText(item.getChanged());
        }
        return view;
    }
}
