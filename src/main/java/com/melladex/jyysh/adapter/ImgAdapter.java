/*
 * Shows pictures from local file paths as square thumbnails, each with a delete icon. Tapping the
 * delete icon posts TO_UPDATEE to the Handler with the row's position as the message object; this
 * adapter does not change its list itself. Each thumbnail is decoded from its file in getView and
 * cropped to a square whose side is a quarter of the display width.
 */
package com.melladex.jyysh.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.widget.NativeImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends BaseAdapter {

	private Context mContext;
	int width;
	/**
	 * setImages replaces this reference without a null check, so a null list would make getCount
	 * throw.
	 */
	private List<String> images = new ArrayList<String>();
	private Display currDisplay;
	public int displayWidth;

	private LayoutInflater li;
	private Handler handler_;

	public ImgAdapter(Context c, Handler handler) {
		mContext = c;
		li = LayoutInflater.from(c);

		handler_ = handler;
		// The cast requires an Activity; the display width is read once, in pixels.
		currDisplay = ((Activity)c).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		width = px2dip(c, displayWidth);
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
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
			convertView = li.inflate(R.layout.item_picture, null);

			holder.iv_shanchu1 = (ImageView) convertView // 删除图片按钮
					.findViewById(R.id.iv_shanchu1);
			holder.iv_img1 = (ImageView) convertView // 选择的图片
					.findViewById(R.id.iv_img1);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The file is decoded again on every bind. A file that cannot be decoded leaves the image
		// view empty.
		String path = images.get(position);

		holder.iv_shanchu1.setVisibility(View.VISIBLE);
		Bitmap bitmap = getImageBitmap(path);
		holder.iv_img1.setImageBitmap(bitmap);

		holder.iv_shanchu1
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg = handler_.obtainMessage(HandlerCode.TO_UPDATEE);
						msg.obj = position;
						msg.sendToTarget();
					}
				});

		
		return convertView;
	}


	/**
	 * Adding 0.5 before truncating rounds to the nearest whole number for positive input: 1080 px
	 * at density 3.0 gives 360 + 0.5, which becomes 360.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	class ViewHolder {

		ImageView iv_shanchu1, iv_img1;

	}

	// 获取图片的正中剪切
	public Bitmap getImageBitmap(String path) {
		// The target side is a quarter of the display width, so a 1080 px display gives 270 px.
		int img_width = displayWidth / 4;
		int img_height = displayWidth / 4;

		BitmapFactory.Options options = new BitmapFactory.Options();

		// This first pass reads only the image size, without pixels, so computeScale can pick the
		// sample size before the real decode.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = NativeImageLoader.computeScale(options,
				img_width, img_width);
		// The second pass decodes pixels at the chosen sample size.
		options.inJustDecodeBounds = false;

		// A file that cannot be decoded (gone or not an image) gives no picture.
		Bitmap mBitmap = BitmapFactory.decodeFile(path, options);
		if (mBitmap == null) {
			return null;
		}
		Bitmap b;

		int w = mBitmap.getWidth();
		int h = mBitmap.getHeight();

		// When both sides are too large, the crop is taken from the centre.
		if (w > img_width && h > img_height) {
			b = Bitmap.createBitmap(mBitmap, (w - img_width) / 2, (h - img_height) / 2, img_width, img_height);
		} else if (w > img_width) {
			// For a 600x200 bitmap, this takes the middle 270x200, starting at x = 165.
			b = Bitmap.createBitmap(mBitmap, (w - img_width) / 2, 0, img_width,
					h);
		} else if (h > img_height) {
			b = Bitmap.createBitmap(mBitmap, 0, (h - img_width) / 2, w,
					img_height);
		} else {
			b = mBitmap;
		}

		w = b.getWidth();
		h = b.getHeight();

		Bitmap bb;
		// The result is then cut to a square centred on its longer side: continuing the example,
		// 270x200 starts at x = 35 and becomes 200x200.
		if (w > h) {
			bb = Bitmap.createBitmap(b, (w - h) / 2, 0, h, h);
		} else if (w < h) {
			bb = Bitmap.createBitmap(b, 0, (h - w) / 2, w, w);
		} else {
			bb = b;
		}
		return bb;
	}
}
