/*
 * Fills room_list_row views from a RoomListData list with the room type, platform price,
 * struck-through market price, facilities, a logo from the adapter's own BitmapUtils cache, and a
 * booking label chosen from the room count. This adapter sets no tag and no click handling on its
 * rows.
 */
package com.cyreza.zhumengapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.RoomListData;
import com.cyreza.zhumengapp.view.MySquareImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class RoomListViewAdapter extends BaseAdapter {

    private ArrayList<RoomListData> data;
    private Context context;
    private BitmapUtils bmpUtils;

    public RoomListViewAdapter(Context context, ArrayList<RoomListData> data) {
        this.context = context;
        this.data = data;
        initBitmapUtils();
    }

    private void initBitmapUtils() {
        bmpUtils = new BitmapUtils(context, App.cachePath.getPath(),0.125f,100);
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
        // The position doubles as the id, so it does not follow a room when the list changes
        // order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.room_list_row, viewGroup, false);
        }
        RoomListData item = data.get(i);
        TextView roomstyle = (TextView) view.findViewById(R.id.roomstyle);
        TextView price = (TextView) view.findViewById(R.id.price);
        TextView tv_marketPrice = (TextView) view.findViewById(R.id.tv_marketPrice);
        TextView tv_book = (TextView) view.findViewById(R.id.tv_book);
        TextView facilitiyIds = (TextView) view.findViewById(R.id.facilitiyIds);
        MySquareImageView logo = (MySquareImageView) view.findViewById(R.id.img);

        roomstyle.setText(item.getTypeName());
        // Prices are shown exactly as given, prefixed with the yuan sign; nothing is formatted or
        // rounded.
        price.setText("￥"+item.getPlatformPrice());
        tv_marketPrice.setText("￥"+item.getMarketPrice());
        // Strike-through is added to the paint's other flags, such as anti-aliasing.
        tv_marketPrice.getPaint().setFlags(tv_marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        facilitiyIds.setText(item.getFacilitiyIds());

        bmpUtils.display(logo,item.getLogo());

        // getRoomNumber must be integer text, or Integer.parseInt throws NumberFormatException.
        // Only exactly 0 shows 无房, so a negative count still shows 预订.
        int roomNumber = Integer.parseInt(item.getRoomNumber());
        // tv_book is set for every row, so a reused row never keeps another room's text.
        if(roomNumber==0){
            tv_book.setText("无房");
        }else{
            tv_book.setText("预订");
        }
        return view;
    }
}
