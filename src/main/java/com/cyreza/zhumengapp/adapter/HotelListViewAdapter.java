/*
 * Fills hotel_orderlist_row views from a HotelOrderListData list with hotel name and address, room
 * logo, a status label, the stay's date range and its night count. The status label comes from two
 * fields: the order status and, when that is "2", the room status. Dates are formatted without
 * time, and repString rewrites them with dots.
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
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.HotelOrderListData;
import com.cyreza.zhumengapp.view.MySquareImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class HotelListViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HotelOrderListData> data;
    private BitmapUtils bmpUtils;

    public HotelListViewAdapter(Context context, ArrayList<HotelOrderListData> data) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.hotel_orderlist_row, viewGroup, false);
        }
        HotelOrderListData item = data.get(i);

        TextView hotelName = (TextView) view.findViewById(R.id.hotelName);
        TextView hotelAssress = (TextView) view.findViewById(R.id.hotelAssress);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView status = (TextView) view.findViewById(R.id.status);
        MySquareImageView logo = (MySquareImageView) view.findViewById(R.id.img);
        TextView nightNum = (TextView) view.findViewById(R.id.nightNum);

        bmpUtils.display(logo, item.getRoomLogo());
        hotelName.setText(item.getHotelName());
        hotelAssress.setText(item.getHotelAssress());
        //status
        if(item.getStatus().equals("2")){
            if(item.getRoomStatus().equals("0")){
                status.setText("待处理");
            }else if(item.getRoomStatus().equals("-1")){
                status.setText("无房");
            }else{
                status.setText(item.getStatusName());
            }
        }else{
            status.setText(item.getStatusName());
        }

        //年月日
        String time1 = DateUtils.formatDateTime(context, Long.parseLong(item.getStartTime()), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        String time2 = DateUtils.formatDateTime(context, Long.parseLong(item.getEndTime()), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The night count is shown as the item gives it; it is not computed from the two dates.
        nightNum.setText("入住时间:" + item.getNightNum()+"晚");
        // Example: start and end texts "Y年M月D日" each become "Y.M.D", giving "Y.M.D - Y.M.D" with
        // no trailing marker.
        date.setText(repString(time1) + " - " + repString(time2));
        view.setTag(item.getId());
        return view;
    }

    private String repString(String str) {
        return str.replace("年", ".").replace("月", ".").replace("日", "");
    }
}
