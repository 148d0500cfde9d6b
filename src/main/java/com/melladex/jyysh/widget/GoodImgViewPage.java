/*
 * Binds a list of goods images to a ViewPager. The constructor stores the pager, list and context
 * and builds display options; init installs an adapter that inflates one layout per page and lets
 * ImageLoader load that item's image into it. Call init after construction, because nothing is
 * shown before that.
 */
package com.melladex.jyysh.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.GoodsImgBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Goods detail images: fills the given ViewPager with one image page per GoodsImgBean.
 */
public class GoodImgViewPage {

	private ViewPager viewPager_;
	private List<GoodsImgBean> data_;
	private Context context_;
	private ImageLoader imageLoader_;
	private DisplayImageOptions options_;

	public GoodImgViewPage(ViewPager viewPager, List<GoodsImgBean> data, Context context) {
		viewPager_ = viewPager;
		data_ = data;
		context_ = context;
		imageLoader_ = ImageLoader.getInstance();
		// Images are cached in memory but not on disk, and stretched to exactly fill the view.
		options_ = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	/** 绑定数据 */
	public void init() {
		viewPager_.setAdapter(new ImgPagerAdapter());
	}

	private class ImgPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Reads the list directly, so it must be non-null and its current size is the page
			// count.
			return data_.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching and then added explicitly, because instantiateItem must
			// add the page to container itself.
			View view = LayoutInflater.from(context_).inflate(R.layout.item_goods_img_view_pager, container, false);
			ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
			imageLoader_.displayImage(data_.get(position).getImg(), iv_img, options_);
			container.addView(view);
			// The view itself is the page key, which is why isViewFromObject is an identity test
			// and destroyItem casts the key back to View.
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
