/*
 * Binds each ReplyList to a row with speaker, text and formatted time. Rows are reused, and the
 * labels are fetched on every bind.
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
import com.cyreza.zhumengapp.entity.ReplyList;

import java.util.List;

/** 评价与回复列表：说话人、内容和时间；type 为 1 的是酒店回复，其余是用户 */
public class ReplyListAdapter extends BaseAdapter {
	private List<ReplyList> list;
	private Context context;

	public ReplyListAdapter(List<ReplyList> list, Context context) {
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
			view = LayoutInflater.from(context).inflate(R.layout.item_replylist, viewGroup, false);
		}
		ReplyList item = list.get(i);
		TextView name = (TextView) view.findViewById(R.id.tv_name);
		TextView content = (TextView) view.findViewById(R.id.tv_content);
		TextView time = (TextView) view.findViewById(R.id.tv_time);

		name.setText(item.getType() == 1 ? item.getHotelName() : item.getUserName());
		content.setText(item.getContent());
		// replyTime is read as epoch milliseconds. The flags give the date with the year plus the
		// clock time, with names abbreviated in the device locale.
		time.setText(DateUtils.formatDateTime(context, item.getReplyTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
		return view;
	}
}
