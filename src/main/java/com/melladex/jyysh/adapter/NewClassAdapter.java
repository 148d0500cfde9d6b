/*
 * Shows cart goods in swipeable rows through BaseSwipeAdapter. generateView inflates a row and
 * wires its swipe menu once, and fillValues rebinds the texts, image, header and listeners for
 * each position. Every user action becomes a message on the caller's Handler carrying the bean:
 * the swipe menu and the check icon send TO_DELETE, the quantity text sends TO_CHANGE_CART and the
 * image sends CARD_TO_GOODS_DETAIL. type_ "1" hides the check icon. A section header appears
 * wherever a row's good_type differs from the row before it.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.util.LogUtil;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class NewClassAdapter  extends BaseSwipeAdapter {

	private String TAG = "NewClassAdapter";
	private List<GoodsBean> data;
	private LayoutInflater li;
	private Context context;
	private Handler handler_;
	private ImageLoader imagLoader;
	private String type_;// "1" hides the check box
	DisplayImageOptions options;

	/**
	 * The type string controls the check icon and can be changed later through setType_.
	 */
	public NewClassAdapter(Context context,String type,Handler handler) {
		this.context = context;
		type_=type;
		li = LayoutInflater.from(context);
		data = new ArrayList<>();

		this.handler_ = handler;

		imagLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defalut_goods)
				.showImageForEmptyUri(R.drawable.defalut_goods)
				.showImageOnFail(R.drawable.defalut_goods).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * A null list is ignored; a non-null one is kept by reference.
	 */
	public void setData(List<GoodsBean> data) {
		if (data != null) {
			this.data = data;
		}
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list.
		return data != null ? data.size() : 0;
	}

	
	public String getType_() {
		return type_;
	}

	/**
	 * A new type applies only to rows as fillValues next binds them.
	 */
	public void setType_(String type_) {
		this.type_ = type_;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same SwipeLayout id, which generateView uses to find the swipe
		// container.
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// Built once per row by the swipe adapter; fillValues rebinds the values and tags the menu
		// with the row's current position, which this listener reads.
		final View v = li.inflate(R.layout.item_cart_good_list, parent, false);

		final SwipeLayout swipeLayout = (SwipeLayout) v
				.findViewById(getSwipeLayoutResourceId(position));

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

		// The menu's position comes from the Integer tag that fillValues sets on each bind, not
		// from the captured position, so a rebound row deletes the right item; the swipe closes
		// after the message is sent.
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = handler_.obtainMessage(HandlerCode.TO_DELETE);
				msg.obj = data.get((Integer) arg0.getTag());
				msg.sendToTarget();
				swipeLayout.close();
			}
		});

		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		TextView tv_good_name = (TextView) convertView
				.findViewById(R.id.tv_good_name);// 商品名字
		TextView tv_goods_standard = (TextView) convertView
				.findViewById(R.id.tv_goods_standard);// 规格
		TextView tv_good_price = (TextView) convertView
				.findViewById(R.id.tv_good_price);// 价格
		TextView tv_good_number = (TextView) convertView
				.findViewById(R.id.tv_good_number);// 数量
		ImageView iv_good_img = (ImageView) convertView
				.findViewById(R.id.iv_good_img);// 商品图片

		ImageView iv_good_checked = (ImageView) convertView
				.findViewById(R.id.iv_good_checked);
		TextView tv_toast = (TextView) convertView
				.findViewById(R.id.tv_toast);
		
		TextView tv_name = (TextView) convertView
				.findViewById(R.id.tv_name);
		
		LinearLayout lay_name
		 = (LinearLayout) convertView
				.findViewById(R.id.lay_name);

		// Must be set on every bind, because the menu listener from generateView reads the
		// position from this tag.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		imagLoader.displayImage(data.get(position).getIcon(),iv_good_img, options);
		tv_good_name.setText(data.get(position).getName());
		// The current price is appended as it is after the currency sign.
		tv_good_price.setText("￥" + data.get(position).getNow_price());
		// Appending "" makes the count text; passing a bare int to setText would be treated as a
		// string resource id.
		tv_good_number.setText(data.get(position).getGood_number()+"");
		
		// Comparing with the literal first is null-safe, so a null type shows the check icon.
		if ("1".equals(type_)) {
			iv_good_checked.setVisibility(View.GONE);
		} else {
			iv_good_checked.setVisibility(View.VISIBLE);
		}
		
		// Sends the position in arg1, 0 in arg2 and the bean as obj.
		iv_good_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(HandlerCode.CARD_TO_GOODS_DETAIL, position, 0,data.get(position));
				msg.sendToTarget();
			}
		});
		
		
		// The first row compares against 0; for types [1,1,2], rows 0 and 2 get a header, row 0
		// with the first title and row 2 with the other title and the toast line, while a first
		// row of type 0 gets none.
		int currentType = data.get(position).getGood_type();
		int previousType;
		if(position-1>=0)
		{
			previousType = data.get(position-1).getGood_type();
		}
		else
		{
			previousType = 0;
		}
		
		// 相等，不显示；不等，显示
		lay_name.setVisibility(View.GONE);
		// Both start hidden on every bind so a recycled row never keeps another row's header or
		// toast.
		tv_toast.setVisibility(View.GONE);
		if (currentType != previousType) {
			lay_name.setVisibility(View.VISIBLE);
			// Type 1 gets one title; any other value gets the other title and also shows the toast
			// line.
			if (currentType ==1) {
				tv_name.setText("所购商品");
				
			} else {
				tv_name.setText("整箱购");
				tv_toast.setVisibility(View.VISIBLE);
			}
			
		} else {
			lay_name.setVisibility(View.GONE);
		}
		
		// Sends TO_DELETE with the position in arg1 and the bean, the same code as the swipe menu.
		iv_good_checked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(HandlerCode.TO_DELETE, position, 0);
				msg.obj = data.get(position);
				msg.sendToTarget();
				LogUtil.showPrint("adapter goodsPosion:"+position+",number"+0);

			}
		});
		
		// Only reports the tapped row with its position and bean; the receiver decides the new
		// quantity.
		tv_good_number.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(HandlerCode.TO_CHANGE_CART, position, 0);
				msg.obj = data.get(position);
				msg.sendToTarget();
				LogUtil.showPrint("adapter goodsPosion:"+position+",number"+0);

			}
		});
	}

}
