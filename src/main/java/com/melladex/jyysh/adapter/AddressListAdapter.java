/*
 * Lists saved delivery addresses as swipeable rows, each with a delete menu behind the row and a
 * default-address toggle. The swipe base class calls generateView to inflate a row and attach its
 * listeners, then fillValues on each bind to write texts and styling and to store the current
 * position on the toggle and menu views. The listeners read that stored position back, look up the
 * address in data, and report through the caller's handler: TO_DELETE for removal and TO_UPDATEE
 * for the default toggle. type_ decides whether the toggle and default styling appear.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.AddressBean;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseSwipeAdapter {
	private Context context;
	private LayoutInflater li;
	private List<AddressBean> data;
	private Handler handler_;
	private int type_;

	/**
	 * data starts empty, so getCount is 0 until setData supplies a list.
	 */
	public AddressListAdapter(Context context, Handler handler,boolean flag, int type) {
		this.context = context;
		type_ = type;
		li = LayoutInflater.from(context);
		data = new ArrayList<AddressBean>();
		handler_ = handler;
	}

	/**
	 * A null list is ignored and the previous one kept; otherwise the caller's list itself is
	 * stored. Rows are not refreshed here, so the caller must notify the adapter afterwards.
	 */
	public void setData(List<AddressBean> data_) {
		if (data_ != null) {
			data = data_;
		}
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getSwipeLayoutResourceId(int arg0) {
		// Every row uses the same SwipeLayout id from the item layout.
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		
		// fillValues rebinds the row to other positions as the list scrolls, so these listeners
		// read the row's current position from the tag that fillValues sets on their view.
		View v = li.inflate(R.layout.item_addresslist, parent, false);
		final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
			}
		});
		swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {

			@Override
			public void onDoubleClick(SwipeLayout layout, boolean surface) {
			}
		});


		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The message carries the AddressBean itself, and the row is closed after sending
				// so it does not stay swiped open.
				Message msg = handler_.obtainMessage(HandlerCode.TO_DELETE);
				msg.obj=data.get((Integer) arg0.getTag());
				msg.sendToTarget();
				swipeLayout.close();

			}
		});
		v.findViewById(R.id.cb).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				Message msg = handler_.obtainMessage(HandlerCode.TO_UPDATEE);
				msg.obj=position;
				AddressBean addr = data.get(position);
				// Tapping an address that is already the default ("1") sends nothing. For any
				// other value the message goes out with the row position in obj and arg1 set to 1
				// when is_default is "0", else 0.
				if(addr.getIs_default().equals("1")){
				}else{
					msg.arg1=addr.getIs_default().equals("0")?1:0;
					msg.sendToTarget();
				}
			}
		});
		


		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
		TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		TextView cb_ = (TextView) convertView.findViewById(R.id.cb);
		TextView tv_shouhuoren = (TextView) convertView.findViewById(R.id.tv_shouhuoren);
		RelativeLayout front =(RelativeLayout) convertView.findViewById(R.id.front);
		AddressBean addr = data.get(position);
		// These tags must be written on every bind, because the listeners from generateView find
		// the address through them.
		cb_.setTag(position);
		convertView.findViewById(R.id.ll_menu).setTag(position);
		
		tv_name.setText(addr.getReceiver_name());
		tv_mobile.setText(addr.getPhone());
		// Province, city and detail are joined with no separator after a fixed label.
		tv_address.setText("收货地址:"+data.get(position).getProvince()+data.get(position).getCity()+data.get(position).getDetail_addr());
		
		// Only types 1 and 2 show the toggle. There, is_default "0" gives an unchecked box, the
		// plain background and gray text; any other value gives a checked box, the highlighted
		// background and white text.
		if(type_==1||type_==2){
			cb_.setVisibility(View.VISIBLE);
			if(addr.getIs_default().equals("0")){
				cb_.setBackgroundResource(R.drawable.cb_unchecked);
				front.setBackgroundResource(R.drawable.edit_bac);
				Resources resource = context.getResources();
				ColorStateList csl = resource.getColorStateList(R.color.text_gray);
				tv_name.setTextColor(csl);
				tv_mobile.setTextColor(csl);
				tv_address.setTextColor(csl);
				tv_shouhuoren.setTextColor(csl);
			}else{
					Resources resource = context.getResources();
					ColorStateList csl = resource.getColorStateList(R.color.white);
					tv_name.setTextColor(csl);
					tv_mobile.setTextColor(csl);
					tv_address.setTextColor(csl);
					tv_shouhuoren.setTextColor(csl);
				cb_.setBackgroundResource(R.drawable.cb_checked);
				front.setBackgroundResource(R.drawable.address_bac);
			}
		}
		else{
			// INVISIBLE hides the toggle but keeps its space, so rows keep the same layout; every
			// row gets the non-default styling here.
			cb_.setVisibility(View.INVISIBLE);
			front.setBackgroundResource(R.drawable.edit_bac);
			Resources resource = context.getResources();
			ColorStateList csl = resource.getColorStateList(R.color.text_gray);
			tv_name.setTextColor(csl);
			tv_mobile.setTextColor(csl);
			tv_address.setTextColor(csl);
			tv_shouhuoren.setTextColor(csl);
		}
	}
}
