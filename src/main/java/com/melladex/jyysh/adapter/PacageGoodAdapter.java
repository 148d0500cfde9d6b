/*
 * Shows a list of goods as full-width banner images, loaded asynchronously with Universal Image
 * Loader, and opens the goods detail screen when a row is tapped. The constructor reads the screen
 * width once, and getView sizes every image from it. setData swaps in the backing list that
 * getCount, getItem and getView all read. The Context must be an Activity, because the constructor
 * casts it to reach the window manager.
 */
package com.melladex.jyysh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.goods.GoodsDetailsActivity;
import com.melladex.jyysh.bean.GoodsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PacageGoodAdapter extends BaseAdapter {
	private String TAG = "TagAdapter";

	private List<GoodsBean> data;
	private Context context;
	private LayoutInflater li;
	private Handler handler_;

	private ImageLoader imagLoader;
	DisplayImageOptions options;

	private Display currDisplay;
	public int displayWidth;

	public PacageGoodAdapter(Context context, Handler handler) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		handler_ = handler;

		imagLoader = ImageLoader.getInstance();
		// Images are cached in memory only, as RGB_565 bitmaps that use two bytes per pixel
		// instead of four. One placeholder drawable covers loading, a missing URI and a failed
		// load.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pacage)
				.showImageForEmptyUri(R.drawable.default_pacage)
				.showImageOnFail(R.drawable.default_pacage).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();

	}

	/**
	 * A null list is ignored and the previous one kept. The list is stored by reference, and the
	 * ListView redraws only after notifyDataSetChanged is called.
	 */
	public void setData(List<GoodsBean> data) {
		if (data != null) {
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	@Override
	public int getCount() {
		return data.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_pacage_good_list, null);
			holder.iv_good_img = (ImageView) convertView
					.findViewById(R.id.iv_good_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GoodsBean bean = data.get(position);
		
		// full screen width, height 9/32 of the width
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(displayWidth,displayWidth*9/32);
		// Integer arithmetic truncates the height, so a 1080-pixel width gives 1080*9/32 = 303
		// pixels; FIT_XY then stretches the image to exactly that box.
		holder.iv_good_img.setLayoutParams(param);
		holder.iv_good_img.setScaleType(ImageView.ScaleType.FIT_XY);
		imagLoader.displayImage(bean.getIcon(), holder.iv_good_img, options);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,GoodsDetailsActivity.class);
				// The id is looked up when the row is tapped, so it comes from whatever list is
				// set at that position at that moment.
				intent.putExtra("id", data.get(position).getId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView iv_good_img;
	}
}
