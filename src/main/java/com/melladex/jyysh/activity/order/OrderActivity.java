/*
 * Hosts two order lists in a ViewPager: an OrderFragment and a ReturnOrderFragment, both built
 * with 1 and null. The intent's "type" extra picks the starting tab, and any value outside 0..1
 * falls back to 0. Taps on the two header layouts and swipes reported by the TabPageIndicator both
 * call setOnPageSelect, which swaps the pressed and plain icons so the header matches the shown
 * page. No handler messages are handled here.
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
import android.widget.ImageView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener,View.OnClickListener{
	
	/**
	 * The position in this list is the page index: 0 for orders, 1 for return orders.
	 */
	private ArrayList<Fragment> fragmentList;
	Fragment frag0,frag1;
	Context context;
	private MyTitleView mMyTitleView;
	ViewPager viewpager;
	TabPageIndicator indicator;
	
	private View lay_order,lay_return_order;
	private ImageView iv_order,iv_return_order;
	
	 private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		findViews();
		setListeners();
		context=this;
		fragmentList = new ArrayList<Fragment>();
		frag0 = OrderFragment.newInstance(1, null);
		frag1 = ReturnOrderFragment.newInstance(1, null);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		// findViews must have run first so that viewpager, indicator and the icon views are set.
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		 position = getIntent().getIntExtra("type",0);
		 // With only two pages, a limit of 1 keeps both fragments alive, so switching tabs does
		 // not rebuild either list.
		 viewpager.setOffscreenPageLimit(1);
		 indicator.setViewPager(viewpager);
		 // Swipes reach setOnPageSelect through this listener on the indicator, which keeps the
		 // icons in step with the page.
		 indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int page) {
					setOnPageSelect(page);
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
	    // Example: type 2 or -1 shows tab 0; type 1 shows the return-order tab.
	    if(position>1||position<0){
	    	// out of range: fall back to the first tab
	    	setOnPageSelect(0);
	    	viewpager.setCurrentItem(0);
	    }else{
	    	setOnPageSelect(position);
	    	viewpager.setCurrentItem(position);
	    }
	}
	
	/**
	 * Only 0 and 1 change the icons; any other value leaves them as they are.
	 */
	public void setOnPageSelect(int item){
		switch (item) {
		case 0:
			iv_order.setImageResource(R.drawable.order_press);
			iv_return_order.setImageResource(R.drawable.my_return_order);
			break;
		case 1:
			iv_order.setImageResource(R.drawable.order);
			iv_return_order.setImageResource(R.drawable.my_return_order_press);
			break;
		}
	}
	

	/**
	 * Returns the prebuilt fragments by index; getItem is only asked for a page the
	 * FragmentManager does not already hold.
	 */
	class  MyFragmentPagerAdapter extends FragmentPagerAdapter{
		ArrayList<Fragment> list ;
		
		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list ) {
			super(fm);
			this.list=list;
			
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int index) {
			LogUtil.showPrint("getItem:"+index);
			return list.get(index);
		}
		
	}

	
	
	/**
	 * Header taps update the icons directly and then move the pager to the matching page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_order:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.lay_return_order:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * The right button is hidden in findViews, and a click does nothing.
	 */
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
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(OrderActivity.this);
		mMyTitleView.setTitle("我的订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		// setLeftBtnListener is called again two lines down with the same listener as above, so
		// the result is the same.
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		
		lay_order = findViewById(R.id.lay_order);
		lay_return_order= findViewById(R.id.lay_return_order);
		iv_order  = (ImageView) findViewById(R.id.iv_order);
		iv_return_order = (ImageView) findViewById(R.id.iv_return_order);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
	}

	@Override
	protected void setListeners() {
		lay_order.setOnClickListener(this);
		lay_return_order.setOnClickListener(this);
		
	}

}
