/*
 * Delivery-time picker that lists slots for today, tomorrow and the day after, built once when the
 * popup is created. Tapping a slot closes the popup and posts its label to the handler as obj;
 * cancel only closes it.
 */
package com.melladex.jyysh.popwin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 预约送货时间的弹出框：列出今天（还没开始的时段）、明天、后天的送货时段。
 * 选中后把 8030 发给 handler，obj 是时段文字，如“明天(07-25) 09:00-12:00”。
 */
public class SubscribeGoodPopupWindow extends BasePopupWindow {


	/** 送货时段的开始、结束钟点 */
	private static final int[][] SLOTS = { { 9, 12 }, { 14, 18 }, { 18, 21 } };
	/**
	 * Labels for day offsets 0, 1 and 2; the array's length sets how many days are listed.
	 */
	private static final String[] DAYS = { "今天", "明天", "后天" };

	private Handler handler_;

	public SubscribeGoodPopupWindow(Activity context, Handler handler) {
		super(context, R.layout.popwin_yuyue_time);
		handler_ = handler;

		// Read from the clock only once, at construction; if the popup stays open past a slot's
		// start time, that slot is still shown.
		final List<String> times = getTimes(Calendar.getInstance());
		ListView lv_day = (ListView) mMenuView.findViewById(R.id.lv_day);
		lv_day.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, times));
		lv_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dismiss();
				Message msg = handler_.obtainMessage(HandlerCode.TO_TIME, times.get(position));
				msg.sendToTarget();
			}
		});
		// 取消
		mMenuView.findViewById(R.id.tv_consle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}

	/**
	 * 从 now 起三天的送货时段；今天只列开始钟点还没到的时段
	 */
	private List<String> getTimes(Calendar now) {
		List<String> times = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		// Works on a clone, so moving forward one day at a time leaves the caller's Calendar
		// unchanged.
		Calendar day = (Calendar) now.clone();
		for (int d = 0; d < DAYS.length; d++) {
			String date = DAYS[d] + "(" + format.format(day.getTime()) + ")";
			for (int[] slot : SLOTS) {
				// Today drops a slot once its start hour has been reached. At 10:30 the hour is
				// 10, so 09:00-12:00 is skipped while 14:00 and 18:00 remain; from 18:00 on, today
				// lists nothing.
				if (d == 0 && slot[0] <= hour) {
					continue;
				}
				times.add(date + " " + two(slot[0]) + ":00-" + two(slot[1]) + ":00");
			}
			// Adding to DAY_OF_MONTH rolls over into the next month, so 07-31 plus one day is
			// 08-01.
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return times;
	}

	private static String two(int n) {
		// Pads to two digits, so 9 becomes "09".
		return n < 10 ? "0" + n : "" + n;
	}

}
