/*
 * Shows a dialog with two date pickers and reports both dates to a listener when the positive
 * button is pressed; cancel only closes it.
 */
package com.cyreza.zhumengapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.cyreza.zhumengapp.R;

import java.util.Calendar;

/**
 * 同时选择入住、离店两个日期的对话框
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private final DatePicker mDatePicker_start;
	private final DatePicker mDatePicker_end;
	private final OnDateSetListener mCallBack;

	/** 点击“确定”后收到两个日期（月份从 0 开始） */
	public interface OnDateSetListener {
		void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
				DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
	}

	/**
	 * 开始日期为传入日期，结束日期默认为其次日。isDayVisible：调用处均为 true（显示日）
	 */
	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth, boolean isDayVisible) {
		super(context, theme);
		// The listener is required, because it is called on confirm without a null check.
		mCallBack = callBack;
		setButton(BUTTON_POSITIVE, "确 定", this);
		setButton(BUTTON_NEGATIVE, "取 消", this);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.date_picker_dialog, null);
		setView(view);
		mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);
		mDatePicker_end = (DatePicker) view.findViewById(R.id.datePickerEnd);
		// Months are 0-based throughout, as in Calendar and DatePicker, so callers pass and
		// receive January as 0.
		mDatePicker_start.init(year, monthOfYear, dayOfMonth, null);
		Calendar c = Calendar.getInstance();
		c.set(year, monthOfYear, dayOfMonth);
		// Adding one day through Calendar rolls over the ends of months and years, so the last day
		// of a month starts the end picker on the first of the next.
		c.add(Calendar.DATE, 1);
		mDatePicker_end.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			// Clearing focus commits any value still being typed into a picker's text field before
			// the getters read it.
			mDatePicker_start.clearFocus();
			mDatePicker_end.clearFocus();
			mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(), mDatePicker_start.getMonth(),
					mDatePicker_start.getDayOfMonth(), mDatePicker_end, mDatePicker_end.getYear(),
					mDatePicker_end.getMonth(), mDatePicker_end.getDayOfMonth());
		}
	}
}
