/*
 * Lays out a list of show entries as a grid of rows with three square tiles per row, for use in a
 * ListView-style container. getCount turns the item count into a row count. getView maps a row
 * back to the item indexes row*3 to row*3+2, sizes each tile from the screen width, and shows only
 * as many tiles as that row has items. A tile with an image URL loads it through the shared
 * ImageLoader and opens ShowDetailActivity on tap. A tile without one shows the iv_jia drawable
 * and opens PublishShow.
 */
package com.melladex.jyysh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.show.PublishShow;
import com.melladex.jyysh.activity.show.ShowDetailActivity;
import com.melladex.jyysh.bean.ShowBean;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class NewMyShowAdapter extends BaseAdapter {
	private Context context_;
	/**
	 * Items per row; getCount, the index loop in getView and the i % columnNum_ branches all
	 * depend on it, though the holder only has three tiles.
	 */
	private int columnNum_ = 3;
	private LayoutInflater mInfater;
	
	/**
	 * Replaced wholesale by setData, so callers must call notifyDataSetChanged themselves after
	 * changing it.
	 */
	private List<ShowBean> data_ = new ArrayList<ShowBean>();
	
	private int totalPageCount_;
	/**
	 * Raw screen width in pixels, read once in the constructor and used to size the tiles.
	 */
	public int displayWidth;
	private Display currDisplay;
	
	private ImageLoader imagLoader ;
	DisplayImageOptions options;
	
	/**
	 * The context must be an Activity, because the cast is needed to reach the window manager; any
	 * other Context throws ClassCastException here.
	 */
	public NewMyShowAdapter(Context context) {
		context_ = context;
		mInfater = LayoutInflater.from(context);
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth=currDisplay.getWidth();
		imagLoader = ImageLoader.getInstance();
		// Shared by every tile: the same placeholder is used while loading, for an empty URI and
		// on failure, and bitmaps are cached only in memory, as RGB_565.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_xiuxiu)
		.showImageForEmptyUri(R.drawable.default_xiuxiu)
		.showImageOnFail(R.drawable.default_xiuxiu).cacheInMemory(true)
		.cacheOnDisc(false)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY) 
		.build();
		
	}

	public List<ShowBean> getData() {
		return data_;
	}

	/**
	 * Keeps the caller's list by reference; passing null makes getCount return 0.
	 */
	public void setData(List<ShowBean> data) {
		data_ = data;
	}

	@Override
	public int getCount() {
		// number of rows, each holding columnNum_ items
		if (data_ != null) {
			  // Rounds the division up, so a partial last row still counts: 7 items give remainder
			  // 1 and 7/3+1 = 3 rows, while 6 items give exactly 2.
			  int remainder = data_.size() % columnNum_;
			  
			  if (remainder == 0) {
				  remainder = data_.size() / columnNum_;
			  } else {
				  remainder = (data_.size() / columnNum_) + 1;
			  }
			  return remainder;
		} else {
			LogUtil.showPrint("------get count 0---");
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return data_.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
 
	/**
	 * Builds one row; position is a row index, not an item index.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e("getView", "position" + position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInfater.inflate(R.layout.item_myshow, null);
			holder = new ViewHolder();
			holder.leftIv_ = (ImageView) convertView.findViewById(R.id.iv1);
			holder.midIv_ = (ImageView) convertView.findViewById(R.id.iv2);
			holder.rightIv_ = (ImageView) convertView.findViewById(R.id.iv3);
			holder.leftLay_ = (LinearLayout) convertView.findViewById(R.id.lay1);
			holder.midLay_ = (LinearLayout) convertView.findViewById(R.id.lay2);
			holder.righLay_ = (LinearLayout) convertView.findViewById(R.id.lay3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each tile is a third of the width left after a 60dp margin, as a square; at width 1080
		// and density 3, dip2px gives 180 and each tile is (1080-180)/3 = 300 px.
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.leftLay_
				.getLayoutParams();
		params1.width = (displayWidth - (NewMyShowAdapter.dip2px(context_, 20.0f * 3)))/3 ;
		params1.height = (displayWidth - (NewMyShowAdapter.dip2px(context_, 20.0f * 3)))/3 ;
		holder.leftLay_.setLayoutParams(params1);

		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.midLay_
				.getLayoutParams();
		params2.width = (displayWidth - (NewMyShowAdapter.dip2px(context_, 20.0f * 3)))/3;
		params2.height = (displayWidth - (NewMyShowAdapter.dip2px(context_, 20.0f * 3)))/3;
		holder.midLay_.setLayoutParams(params2);

		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) holder.righLay_
				.getLayoutParams();
		params3.width = (displayWidth - (NewMyShowAdapter.dip2px(context_, 20.0f * 3)))/3;
		params3.height = (displayWidth - (NewMyShowAdapter.dip2px(context_, 20.0f * 3)))/3;
		holder.righLay_.setLayoutParams(params3);
		
		// Walks the up to three item indexes of this row; row 2 covers items 6, 7 and 8.
		for (int i = (position * columnNum_); i < ((position * columnNum_)+ columnNum_); i++) {
			LogUtil.showPrint("--------------------------data_.size()--------:"+ data_.size());
			LogUtil.showPrint("position=" + position);
			LogUtil.showPrint("tmpPosition=" + i);
			LogUtil.showPrint(" i % columnNum_ " + i % columnNum_);
			// Stops at the end of the list, so a short last row touches only the tiles it has
			// items for.
			if (i >= data_.size() || position >= data_.size()) {
				LogUtil.showPrint("--------------------break-------:");
				break;
			}
			
			final ShowBean bean = data_.get(i);
			LogUtil.showPrint(" NAME :" + bean.getTitle());
			// Each column branch resets all three visibilities and the last item handled wins, so
			// a row with two items ends with left and middle shown and right hidden.
			if (i % columnNum_ == 0) {
				LogUtil.showPrint(" 左 :" + bean.getTitle());

				holder.leftLay_.setVisibility(View.VISIBLE);
				holder.midLay_.setVisibility(View.INVISIBLE);
				holder.righLay_.setVisibility(View.INVISIBLE);
				// Listeners are set again on every bind because recycled views still carry the
				// previous row's bean.
				if (!StringUtil.isNullOrEmpty(bean.getImage1())) {

					imagLoader.displayImage(
							bean.getImage1(), holder.leftIv_,options);

					
					holder.leftIv_.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The detail screen gets the show id as a string and "self" set to
							// "1".
							Intent intent = new Intent(context_,
									ShowDetailActivity.class);
							Bundle b = new Bundle();
							b.putString("id", bean.getId()+"");
							b.putString("self", "1");
							intent.putExtras(b);
							context_.startActivity(intent);
						}
					});
				} else {
					// An empty image URL turns the tile into a link to PublishShow instead of a
					// detail view.
					holder.leftIv_.setImageResource(R.drawable.iv_jia);

					holder.leftIv_.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// 跳转至分享
							Intent intent = new Intent(context_,
									PublishShow.class);
							context_.startActivity(intent);
						}
					});
				}

			} else if (i % columnNum_ == 1) {
				LogUtil.showPrint(" 中 :" + bean.getTitle());
				holder.leftLay_.setVisibility(View.VISIBLE);
				holder.midLay_.setVisibility(View.VISIBLE);
				holder.righLay_.setVisibility(View.INVISIBLE);

				if (!StringUtil.isNullOrEmpty(bean.getImage1())) {

					imagLoader.displayImage(
							bean.getImage1(), holder.midIv_,options);
					holder.midIv_.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context_,
									ShowDetailActivity.class);
							Bundle b = new Bundle();
							b.putString("id", bean.getId()+ "");
							b.putString("self", "1");
							intent.putExtras(b);
							context_.startActivity(intent);
						}
					});
				} else {
					holder.midIv_.setImageResource(R.drawable.iv_jia);

					holder.midIv_.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// 跳转至分享
							Intent intent = new Intent(context_,
									PublishShow.class);
							context_.startActivity(intent);
						}
					});
				}
			} else if (i % columnNum_ == 2) {
				LogUtil.showPrint(" 右 :" + bean.getTitle());

				holder.leftLay_.setVisibility(View.VISIBLE);
				holder.midLay_.setVisibility(View.VISIBLE);
				holder.righLay_.setVisibility(View.VISIBLE);
				if (!StringUtil.isNullOrEmpty(bean.getImage1())) {

					imagLoader.displayImage(
							bean.getImage1(), holder.rightIv_,options);
					holder.rightIv_.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context_,
									ShowDetailActivity.class);
							Bundle b = new Bundle();
							b.putString("id", bean.getId()+ "");
							b.putString("self", "1");
							intent.putExtras(b);
							context_.startActivity(intent);
						}
					});
				} else {
					holder.rightIv_.setImageResource(R.drawable.iv_jia);

					holder.rightIv_.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// 跳转至分享
							Intent intent = new Intent(context_,
									PublishShow.class);
							context_.startActivity(intent);
						}
					});
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the six child views found at inflation so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView leftIv_;
		public ImageView midIv_;
		public ImageView rightIv_;
		public LinearLayout leftLay_;
		public LinearLayout midLay_;
		public LinearLayout righLay_;
	}
	

	/**
	 * Converts dp to pixels and rounds to nearest: 20dp at density 1.5 gives 30.5, truncated to
	 * 30.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
