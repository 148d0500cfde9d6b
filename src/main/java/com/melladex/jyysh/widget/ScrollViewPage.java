/*
 * Binds a list of banner beans to a ViewPager owned by the caller through an inner adapter, and
 * pages automatically with a Handler and a Runnable that posts itself again. The caller calls init
 * once the data is set, and again after setData_ to rebuild the pages. The caller also calls pause
 * and restart from its own lifecycle so the timer stops while the screen is hidden. The adapter
 * reads data_ each time it counts or builds a page, and the timer reads the adapter's count on
 * each tick.
 */
package com.melladex.jyysh.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.TWActivity;
import com.melladex.jyysh.activity.goods.GoodListActivity;
import com.melladex.jyysh.activity.goods.GoodsDetailsActivity;
import com.melladex.jyysh.bean.ScrollAdBean;
import com.melladex.jyysh.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Home carousel: fills the given ViewPager with one image page per ScrollAdBean and moves to
 * the next page every few seconds (back to the first after the last) while started. A tap opens
 * the page's target like a home banner: type "1" goods detail, "2" category list, "3" web page.
 */
public class ScrollViewPage {

	/** 自动翻页间隔（毫秒） */
	private static final long DELAY = 4000;

	private ViewPager viewPager_;
	private List<ScrollAdBean> data_;
	private Context context_;
	private ImageLoader imageLoader_;
	private DisplayImageOptions options_;
	private AdPagerAdapter adapter_;
	/**
	 * A Handler built with no arguments uses the looper of the thread that constructs this object,
	 * so the paging Runnable runs on that thread; construct it on the main thread, since the
	 * Runnable touches the ViewPager.
	 */
	private Handler handler_ = new Handler();

	/**
	 * Each tick moves one page and posts itself again, so once started it keeps running until
	 * pause or restart removes it. With 3 pages and page 2 showing, (2 + 1) % 3 wraps to 0.
	 */
	private Runnable next_ = new Runnable() {
		@Override
		public void run() {
			int count = adapter_.getCount();
			if (count > 1) {
				viewPager_.setCurrentItem((viewPager_.getCurrentItem() + 1) % count, true);
			}
			handler_.postDelayed(this, DELAY);
		}
	};

	public ScrollViewPage(ViewPager viewPager, List<ScrollAdBean> data, Context context) {
		viewPager_ = viewPager;
		context_ = context;
		setData_(data);
		imageLoader_ = ImageLoader.getInstance();
		options_ = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_lunbo)
				.showImageForEmptyUri(R.drawable.default_lunbo).showImageOnFail(R.drawable.default_lunbo)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	public void setData_(List<ScrollAdBean> data) {
		// A null list becomes an empty one, so getCount and restart can read data_ without null
		// checks.
		data_ = data == null ? new ArrayList<ScrollAdBean>() : data;
	}

	/** 绑定数据并开始自动翻页 */
	public void init() {
		// The adapter is created only once. Later calls only notify it, and because
		// getItemPosition returns POSITION_NONE, the pager drops every page and rebuilds it from
		// the current data_.
		if (adapter_ == null) {
			adapter_ = new AdPagerAdapter();
			viewPager_.setAdapter(adapter_);
		} else {
			adapter_.notifyDataSetChanged();
		}
		restart();
	}

	/** 重新开始自动翻页 */
	public void restart() {
		if (adapter_ == null) {
			return;
		}
		// Removing first leaves at most one tick pending, so repeated init or restart calls do not
		// make the pages turn faster. With one page or none, nothing is posted.
		handler_.removeCallbacks(next_);
		if (data_.size() > 1) {
			handler_.postDelayed(next_, DELAY);
		}
	}

	/** 停止自动翻页 */
	public void pause() {
		handler_.removeCallbacks(next_);
	}

	/**
	 * An activity starts only when the type is one of the three handled and its id or url is
	 * non-empty; for any other bean the tap does nothing.
	 */
	private void open(ScrollAdBean bean) {
		Intent intent = null;
		if ("1".equals(bean.getType())) {
			if (!StringUtil.isNullOrEmpty(bean.getGood_id())) {
				intent = new Intent(context_, GoodsDetailsActivity.class);
				intent.putExtra("id", bean.getGood_id());
			}
		} else if ("2".equals(bean.getType())) {
			if (!StringUtil.isNullOrEmpty(bean.getCategory_id())) {
				intent = new Intent(context_, GoodListActivity.class);
				intent.putExtra("id", bean.getCategory_id());
			}
		} else if ("3".equals(bean.getType())) {
			if (!StringUtil.isNullOrEmpty(bean.getUrl())) {
				intent = new Intent(context_, TWActivity.class);
				intent.putExtra("url", bean.getUrl());
			}
		}
		if (intent != null) {
			context_.startActivity(intent);
		}
	}

	private class AdPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return data_.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// 数据更新后重建所有页
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ScrollAdBean bean = data_.get(position);
			// The page is inflated with attachToRoot false and added by hand, because the returned
			// view is also the key that isViewFromObject compares and destroyItem removes.
			View view = LayoutInflater.from(context_).inflate(R.layout.item_goods_view_pager, container, false);
			ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
			imageLoader_.displayImage(bean.getImg(), iv_img, options_);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					open(bean);
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
