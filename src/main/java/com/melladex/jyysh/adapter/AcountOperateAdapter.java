/*
 * Shows a fixed grid of six account shortcut tiles, each an image that opens something when
 * tapped. The constructor reads the screen width once, and getView uses it to size each tile as a
 * square a third of that width, then picks the tile's image and click action by position. Taps
 * either start an activity through the stored context or post a message to the caller's handler.
 * The context must be an Activity for the constructor and a BaseActivity for the first two tiles.
 */
package com.melladex.jyysh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.account.address.MyAddressListActivity;
import com.melladex.jyysh.activity.goods.MyGoodsCollectListActivity;
import com.melladex.jyysh.activity.order.NeedCommentOrdersActivity;
import com.melladex.jyysh.activity.order.OrderActivity;

public class AcountOperateAdapter extends BaseAdapter {
	private Context context_;
	private Handler handler_;
	private LayoutInflater mInfater;
	public int displayWidth;
	private Display currDisplay;

	public AcountOperateAdapter(Context context,Handler handler) {
		this.context_=context;
		handler_=handler;
		this.mInfater = LayoutInflater.from(context);
		// The cast means the adapter can only be built from an Activity context; any other Context
		// throws ClassCastException here.
		WindowManager wm = ((Activity) context).getWindowManager();
		currDisplay = wm.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
	}

	@Override
	public int getCount() {
		// The count is fixed: positions 0 to 5 each have a case in getView.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {

		public ImageView mImageView;
		public LinearLayout lay;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e("getView", "position" + position);
		final ViewHolder viewHolder;
		// A new row inflates the layout and caches its two views in a ViewHolder on the tag; a
		// recycled row takes them back from the tag.
		if (convertView == null) {
			convertView = mInfater.inflate(R.layout.item_accout_operate,null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv);
			viewHolder.lay = (LinearLayout) convertView.findViewById(R.id.lay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The cast holds only while lay's parent in the item layout is a LinearLayout. Both sides
		// are displayWidth / 3 in integer pixels, so a 1080-pixel screen gives 360 by 360 tiles
		// and a 1000-pixel screen 333 by 333.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.lay.getLayoutParams();
		params.width = displayWidth / 3;
		params.height = displayWidth / 3;
		viewHolder.lay.setLayoutParams(params);
		// The listener is replaced on every bind, so a recycled view takes the action of its new
		// position instead of keeping the old one.
		switch (position) {
		case 0:
			viewHolder.mImageView.setImageResource(R.drawable.my_order);
			// The cast to BaseActivity happens at tap time and fails there if the host is an
			// Activity of another type.
			viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((BaseActivity) context_).jumpToPage(OrderActivity.class, null, false);
					
				}
			});
			break;
		case 1:
			viewHolder.mImageView.setImageResource(R.drawable.my_to_comment);
			viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((BaseActivity) context_).jumpToPage(NeedCommentOrdersActivity.class, null, false);
				}
			});
			break;
		case 2:
			viewHolder.mImageView.setImageResource(R.drawable.my_address);
			viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context_, MyAddressListActivity.class);
					// The address list is opened with the int extra "type" set to 1.
					intent.putExtra("type", 1);
					context_.startActivity(intent);
				}
			});
			break;
		case 3:
			viewHolder.mImageView.setImageResource(R.drawable.my_saoma);
			viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			break;
		case 4:
			viewHolder.mImageView.setImageResource(R.drawable.my_yaoqing);
			viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This tile does not navigate itself; it posts TO_APPLY to the caller's
					// handler, which decides what happens.
					Message msg = handler_.obtainMessage(HandlerCode.TO_APPLY);
					msg.sendToTarget();
				}
			});
			break;
		case 5:
			viewHolder.mImageView.setImageResource(R.drawable.my_collect);
			viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context_, MyGoodsCollectListActivity.class);
					context_.startActivity(intent);
				}
			});
			break;

		}
		return convertView;
	}
}
