/*
 * Hosts three JFOrderFragment pages in a ViewPager, driven by a TabPageIndicator and three TopView
 * tabs kept in step with it. Each fragment is built with type 1, 2 or 3, the page index plus one,
 * and sends that as its list type. Tab taps and page swipes both go through setOnPageSelect, which
 * checks exactly one tab. The "type" intent extra picks the starting page.
 */
package com.melladex.jyysh.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class JFOrderActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener, View.OnClickListener {

	private MyTitleView mMyTitleView;

	Context context;
	private TopView ll_weifahuo, ll_yifahuo, ll_yiwancheng;

	ViewPager viewpager;
	TabPageIndicator indicator;
	private ArrayList<Fragment> fragmentList;
	Fragment frag0, frag1, frag2;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_duihuan);
		findViews();
		setListeners();

		context = this;
		fragmentList = new ArrayList<Fragment>();
		// Page index i gets type i + 1; no data map is passed.
		frag0 = JFOrderFragment.newInstance(1, null);
		frag1 = JFOrderFragment.newInstance(2, null);
		frag2 = JFOrderFragment.newInstance(3, null);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);

		// The adapter must be set before setCurrentItem below can move to a page.
		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));

		// Defaults to 0, the first page, when the extra is absent.
		position = getIntent().getIntExtra("type", 0);
		// With three pages, a limit of 2 keeps every page's fragment alive from any position, so
		// swiping does not rebuild them.
		viewpager.setOffscreenPageLimit(2);
		indicator.setViewPager(viewpager);
		// The listener is set on the indicator rather than the pager, because the indicator is
		// bound to the pager; swipes reach the tabs through it.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Values outside 0..2 fall back to the first page: type 5 or -1 opens page 0, while type 2
		// opens the third page.
		if (position > 2 || position < 0) {
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		} else {
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		}

	}

	/**
	 * Any item outside 0..2 leaves the tab checks unchanged.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			ll_weifahuo.setChecked(true);
			ll_yifahuo.setChecked(false);
			ll_yiwancheng.setChecked(false);
			break;
		case 1:
			ll_weifahuo.setChecked(false);
			ll_yifahuo.setChecked(true);
			ll_yiwancheng.setChecked(false);
			break;
		case 2:
			ll_weifahuo.setChecked(false);
			ll_yifahuo.setChecked(false);
			ll_yiwancheng.setChecked(true);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Each tab updates the checks itself and then moves the pager to the matching page index.
		switch (v.getId()) {
		case R.id.ll_weifahuo:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_yifahuo:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		case R.id.ll_yiwancheng:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

	@Override
	public void onRightBtnClick() {
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {

		mMyTitleView = (MyTitleView) this.findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("我的兑换");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		// INVISIBLE hides the right button but keeps its space in the title bar.
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);

		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);

		ll_weifahuo = (TopView) this.findViewById(R.id.ll_weifahuo);
		ll_yifahuo = (TopView) this.findViewById(R.id.ll_yifahuo);
		ll_yiwancheng = (TopView) this.findViewById(R.id.ll_yiwancheng);
		ll_weifahuo.setText("未发货");
		ll_yifahuo.setText("已发货");
		ll_yiwancheng.setText("已完成");

		indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
	}

	@Override
	protected void setListeners() {
		ll_weifahuo.setOnClickListener(this);
		ll_yifahuo.setOnClickListener(this);
		ll_yiwancheng.setOnClickListener(this);
	}

	/**
	 * Returns the prebuilt fragments by position; the count is the list size, three here.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		ArrayList<Fragment> list;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			// Logs which position the pager asks for, then returns the stored fragment.
			LogUtil.showPrint("getItem:" + arg0);
			return list.get(arg0);
		}
	}

}
