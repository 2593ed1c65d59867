/*
 * Fills goods_orderlist_row views from a GoodsOrderListData list with the goods name, serial text,
 * unit price and count, order time, status name and a logo loaded through the adapter's own
 * BitmapUtils cache. Each row view is tagged with the order's id.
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
import com.cyreza.zhumengapp.entity.GoodsOrderListData;
import com.cyreza.zhumengapp.view.MySquareImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class GoodsListViewAdapter extends BaseAdapter {

    private ArrayList<GoodsOrderListData> data;
    private Context context;
    private BitmapUtils bmpUtils;

    public GoodsListViewAdapter(Context context, ArrayList<GoodsOrderListData> data) {
        this.context = context;
        this.data = data;
        initBitmapUtils();
    }

    private void initBitmapUtils() {
        // App.cachePath must already be set when the adapter is constructed, or getPath() throws
        // NullPointerException.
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
        // Recycled rows are rebound field by field below, so every widget has to be set for each
        // item.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.goods_orderlist_row, viewGroup, false);
        }

        GoodsOrderListData item = data.get(i);

        TextView goodsName = (TextView) view.findViewById(R.id.goodsName);
        TextView sn = (TextView) view.findViewById(R.id.sn);
        TextView price_count = (TextView) view.findViewById(R.id.price_count);
        TextView orderTime = (TextView) view.findViewById(R.id.orderTime);
        TextView status = (TextView) view.findViewById(R.id.status);
        MySquareImageView logo = (MySquareImageView) view.findViewById(R.id.img);

        goodsName.setText(item.getGoodsName());
        sn.setText(item.getSn());
        // Shows the unit price and the quantity, e.g. price 99 and count 2 give "￥99x2", not the
        // total.
        price_count.setText("￥"+item.getGoodsPrice()+"x"+item.getCount());
        // getOrderTime must be millisecond epoch text; anything non-numeric makes Long.parseLong
        // throw NumberFormatException and the row is not built.
        String time = DateUtils.formatDateTime(context, Long.parseLong(item.getOrderTime()), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        orderTime.setText(repString(time));
        // The tag holds the order's id so code holding only the row view can find which order it
        // shows.
        view.setTag(item.getId());
        status.setText(item.getStatusName());
        bmpUtils.display(logo,item.getGoodsLogo());
        return view;
    }

    /**
     * Same marker replacement as the collection list: "Y年M月D日" becomes "Y-M-D ", and text from
     * locales without these markers passes through unchanged.
     */
    private String repString(String str) {
        return str.replace("年", "-").replace("月", "-").replace("日", " ");
    }
}
