/*
 * Fills promotion_list_row views from a PromotionListData list with the title, the start and end
 * dates, and the activity logo loaded through the adapter's own BitmapUtils cache. Each row view
 * is tagged with the promotion's id.
 */
package com.cyreza.zhumengapp.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.PromotionListData;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class PromotionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PromotionListData> data;
    private BitmapUtils bmpUtils;

    public PromotionAdapter(Context context, ArrayList<PromotionListData> data) {
        this.context = context;
        this.data = data;
        initBitmapUtils();
    }

    private void initBitmapUtils() {
        // App.cachePath must be set before construction, or getPath() throws NullPointerException.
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
                    .inflate(R.layout.promotion_list_row, viewGroup, false);
        }
        PromotionListData item = data.get(i);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        ImageView activitylogo = (ImageView) view.findViewById(R.id.avtivitylogo);
        tv_title.setText(item.getTitle());
        // Both dates must be millisecond epoch text or Long.parseLong throws
        // NumberFormatException; they are formatted with year and date but no time.
        String startDate = DateUtils.formatDateTime(context, Long.parseLong(item.getStartDate()), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        String endDate = DateUtils.formatDateTime(context, Long.parseLong(item.getEndDate()), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // No marker replacement is applied here, so the dates keep the locale's own format; the
        // range is joined with a double dash.
        tv_time.setText("活动时间："+startDate+"--"+endDate);
        bmpUtils.display(activitylogo,item.getActivityLogo());
        // The tag lets code holding only the row view find the promotion's id.
        view.setTag(item.getId());
        return view;
    }
}
