/*
 * Shows the shopping cart as a list of goods rows with image, name, price and quantity, grouped
 * under section headers by goods type. getView binds each row from data, loads the icon through
 * the shared ImageLoader, and shows a header whenever a row's type differs from the row before it.
 * Taps on the image, the remove icon and the quantity each post a message to the caller's handler
 * with the row position in arg1 and the GoodsBean in obj, leaving the change itself to the
 * handler's owner. type_ "1" hides the remove icon.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CartGoodlistAdapter extends BaseAdapter {
	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<GoodsBean> data;
	private Handler handler_;
	private String type_;

	private ImageLoader imagLoader;
	DisplayImageOptions options;

	public CartGoodlistAdapter(Context context, String type, Handler handler) {

		this.context = context;
		type_ = type;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		handler_ = handler;
		imagLoader = ImageLoader.getInstance();
		// One option set serves all rows: the default goods drawable while loading, for an empty
		// URI and on failure, memory caching only, and RGB_565 bitmaps, which take half the memory
		// of ARGB_8888.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defalut_goods)
				.showImageForEmptyUri(R.drawable.defalut_goods)
				.showImageOnFail(R.drawable.defalut_goods)
				.cacheInMemory(true)
				.cacheOnDisc(false)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	/**
	 * The caller's list is kept as is; null leaves the current list in place. Rows are not
	 * refreshed here.
	 */
	public void setData(List<GoodsBean> data_) {
		if (data_ != null) {
			data = data_;
			Log.v(TAG, data.toString());
		}
	}

	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ViewHolder {
		TextView tv_good_name;
		TextView tv_goods_standard;
		TextView tv_good_price;
		TextView tv_good_number;
		ImageView iv_good_img;
		ImageView iv_good_checked;
		
		View lay_name;
		TextView tv_name;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_cart_good_list, null);
			holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			holder.tv_goods_standard = (TextView) convertView.findViewById(R.id.tv_goods_standard);
			holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			holder.tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_number);
			holder.iv_good_img = (ImageView) convertView.findViewById(R.id.iv_good_img);
			holder.iv_good_checked = (ImageView) convertView.findViewById(R.id.iv_good_checked);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.lay_name = convertView.findViewById(R.id.lay_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		imagLoader.displayImage(data.get(position).getIcon(), holder.iv_good_img, options);

		
		holder.tv_good_name.setText(data.get(position).getName());
		// The standard is appended only when non-null, so price 12.5 with standard "box" shows
		// "￥12.5/box", and without a standard "￥12.5".
		holder.tv_good_price.setText("￥" + data.get(position).getNow_price() + (data.get(position).getStandard()!=null?"/"+data.get(position).getStandard():""));
		holder.tv_good_number.setText("x" + data.get(position).getGood_number());
		// Comparing from the literal side keeps a null type_ from throwing; null or any value
		// other than "1" shows the icon.
		if ("1".equals(type_)) {
			holder.iv_good_checked.setVisibility(View.GONE);
		} else {
			holder.iv_good_checked.setVisibility(View.VISIBLE);
		}
		// Listeners are rebuilt on each bind and capture this call's position, so a recycled view
		// reports the row it now shows.
		holder.iv_good_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = handler_.obtainMessage(HandlerCode.CARD_TO_GOODS_DETAIL, position, 0,data.get(position));
				msg.sendToTarget();
			}
		});
		// The first row compares against 0, so it gets a header unless its type is 0. With types
		// [1, 1, 2] headers appear at positions 0 and 2 only, so each group gets a single header
		// only while same-type rows are adjacent in data.
		int currentType = data.get(position).getGood_type();
		int previousType=0;
		if(position - 1 >= 0){
			previousType=data.get(position - 1).getGood_type();
		}
		holder.lay_name.setVisibility(View.GONE);
		if (currentType != previousType) {
			// Type 1 gets one label and every other type the second.
			if(currentType==1){
				holder.tv_name.setText("所购商品");
			}else{
				holder.tv_name.setText("整箱购");
			}
			holder.lay_name.setVisibility(View.VISIBLE);
		} else {
			holder.lay_name.setVisibility(View.GONE);
		}
		holder.iv_good_checked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = handler_.obtainMessage(HandlerCode.TO_DELETE, position, 0);
				msg.obj = data.get(position);
				msg.sendToTarget();
				LogUtil.showPrint("adapter goodsPosion:"+position+",number"+"0");
			}
		});
		holder.tv_good_number.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(HandlerCode.TO_CHANGE_CART, position, 0);
				msg.obj = data.get(position);
				msg.sendToTarget();
				LogUtil.showPrint("adapter goodsPosion:"+position+",number"+"0");
			}
		});
		return convertView;
	}
}
