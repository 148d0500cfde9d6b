/*
 * Shows a post's image URLs in a grid whose cell size depends on how many images there are, and
 * opens a full-screen pager on tap. The constructor reads the screen size once; getView sizes each
 * cell from that width and the list size, loads the URL through the shared ImageLoader, and wires
 * the tap to imageBrower. imageBrower passes the whole list and the tapped position to
 * ImagePagerActivity.
 */
package com.melladex.jyysh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.jyysh.AppApplication;
import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.show.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumImgAdapter extends BaseAdapter {
	private GridView mGridView;
	private Point mPoint = new Point(0, 0);
	private Context context_;
	protected LayoutInflater mInfater;
	private String TAG = "ShowImageAdapter";

	private List<String> list;
	private Handler handler_;
	private Display currDisplay;
	public int displayWidth;
	public int displayHeight;
	ImageLoader imagLoader;
	DisplayImageOptions optionsHor;
	DisplayImageOptions options;

	public ForumImgAdapter(Context context, Handler handler) {
		this.context_ = context;
		this.handler_ = handler;
		this.mInfater = LayoutInflater.from(context_);
		list = new ArrayList<String>();
		// Requires an Activity context; the screen size is read only here, so later size changes
		// are not picked up.
		currDisplay = ((Activity) context_).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		imagLoader = ImageLoader.getInstance();
		optionsHor = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_lunbo)
				.showImageForEmptyUri(R.drawable.default_lunbo)
				.showImageOnFail(R.drawable.default_lunbo)
				.cacheInMemory(true)
				.cacheOnDisc(false)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_xiuxiu)
				.showImageForEmptyUri(R.drawable.default_xiuxiu)
				.showImageOnFail(R.drawable.default_xiuxiu)
				.cacheInMemory(true)
				.cacheOnDisc(false)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	/**
	 * A null list is ignored; otherwise the caller's list is stored and later handed as is to the
	 * pager.
	 */
	public void setData(List<String> list_) {
		if (list_ != null) {
			list = list_;
			Log.v(TAG, list.toString());
		}
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e(TAG, "position" + position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInfater.inflate(R.layout.item_pic, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv_img1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The cell size follows the count: one image is full width with height 5/6 of the width;
		// two to four are half width less 15dp and half width tall; more than four are squares a
		// third of the width. On a 1080-pixel screen at density 3 these give 1080 by 900, 495 by
		// 540 and 360 by 360.
		if(list.size()>1&&list.size()<=4){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
			params.width = displayWidth/2-dip2px(context_,15);
			params.height = displayWidth/2;
			viewHolder.mImageView.setLayoutParams(params);
		}else if(list.size()>4){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
			params.width = displayWidth/3;
			params.height = displayWidth/3;
			viewHolder.mImageView.setLayoutParams(params);
		}else{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
			params.width = displayWidth;
			// Dividing first in integers truncates: 1080 / 6 * 5 is 900, while 1000 / 6 * 5 is
			// 830.
			params.height = displayWidth/6*5;
			viewHolder.mImageView.setLayoutParams(params);
		}
		
		imagLoader.displayImage(list.get(position), viewHolder.mImageView, options);
		
		viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageBrower(position, list);
			}
		});
		return convertView;
	}

	protected void imageBrower(int position, List<String> imageList) {
		// The static flag is cleared before the pager starts.
		AppApplication.isClear=false;
		Intent intent = new Intent(context_, ImagePagerActivity.class);
		// The cast needs the list to be Serializable at runtime, as ArrayList is; the extras carry
		// the list and the position the pager opens at.
		intent.putExtra("list", (Serializable) imageList);
		intent.putExtra("position", position);
		context_.startActivity(intent);
	}

	public static class ViewHolder {

		public ImageView mImageView;

	}
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 15dp at density 3 is 45.5,
	 * giving 45, and at density 1.5 is 23.0, giving 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
