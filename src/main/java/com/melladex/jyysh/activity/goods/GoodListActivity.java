/*
 * Shows one goods category as four pages of GoodsFragment, sorted as all, new, hot and price,
 * under a row of four TopView tabs that mirror the selected page. Tab taps, indicator page changes
 * and the starting page from the "type" extra all pass through setOnPageSelect. That method checks
 * one tab and sets the sort type that is later forwarded to SearchActivity along with the category
 * id. The price tab also switches between two directions. Its label text holds the current
 * direction, and isfrist tells a repeated tap, which flips the direction, apart from the first tap
 * after another tab.
 */
package com.melladex.jyysh.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.SearchActivity;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 商品分类列表
 */
public class GoodListActivity extends BaseActivity implements
		View.OnClickListener{
	private ImageView mBackImv;
	private TextView mTitleTxt;
	private ImageView mSearchImv;
    /**
     * Holds the four pages in order; a page's index is its pager position.
     */
    private ArrayList<Fragment> fragmentList;
    ViewPager viewpager;
    Fragment frag0;
    Fragment frag1;
    Fragment frag2;
    Fragment frag3;
    private LinearLayout linearLayout1;
    private TopView ll_quanbu,ll_new,ll_hot,ll_price;
    Context context;
    /**
     * Category id from the "id" extra, read in findViews before the pages are built.
     */
    private String cId;
    TabPageIndicator indicator;
    /**
     * Starting page from the "type" extra; values outside 0..3 fall back to 0.
     */
    private int position;
    /**
     * Set by every price-tab tap; while it is true, the next price tap flips the direction.
     * setOnPageSelect clears it for pages 0 to 2 but not for page 3, so swiping onto the price
     * page keeps the earlier state.
     */
    private boolean isfrist=false;
    /**
     * Sort type forwarded to search: 1 all, 2 new, 3 hot, 4 and 5 the two price directions; it
     * follows the selected page.
     */
    private int type=1;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_list);
		// findViews must come first: it reads cId, which the pages below are created with, and
		// setListeners needs the views it finds.
		findViews();
		setListeners();
		context=this;
		fragmentList = new ArrayList<Fragment>();
		// The first argument is each page's sort type, matching the type values listed above.
		frag0=GoodsFragment.newInstance(1, cId);
		frag1=GoodsFragment.newInstance(2, cId);
		frag2=GoodsFragment.newInstance(3, cId);
		// The price page starts with sort type 4, as its first label "价格 ↑" reads, and is
		// switched between 4 and 5 by taps on the price tab.
		frag3=GoodsFragment.newInstance(4, cId);
		// After a recreation the pager shows the pages that the system restored, so the price taps
		// must refresh that page.
		if(savedInstanceState!=null){
			// This is the tag that FragmentPagerAdapter gives the page at position 3 of this
			// pager.
			frag3=getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.pvr_user_pager+":3");
		}
        fragmentList.add(frag0);
        fragmentList.add(frag1);
        fragmentList.add(frag2);
        fragmentList.add(frag3);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
     position=getIntent().getIntExtra("type", 0);
    
        // With four pages, a limit of 3 means no created page is destroyed when the user swipes
        // away from it.
        viewpager.setOffscreenPageLimit(3);
        indicator.setViewPager(viewpager);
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
        // Example: a type extra of 2 opens the hot page with sort type 3, while -1 or 7 opens page
        // 0.
        if(position<=3&&position>=0){
       	 setOnPageSelect(position);
			viewpager.setCurrentItem(position);
       }else{
       	setOnPageSelect(0);
			viewpager.setCurrentItem(0);
       }
	}
	/**
	 * 改变界面显示
	 * @param item
	 */
	public void setOnPageSelect(int item){
		switch (item) {
		case 0:
			ll_quanbu.setChecked(true);
			ll_new.setChecked(false);
			ll_hot.setChecked(false);
			ll_price.setChecked(false);
			isfrist=false;
			type=1;
			break;
		case 1:
			ll_quanbu.setChecked(false);
			ll_new.setChecked(true);
			ll_hot.setChecked(false);
			ll_price.setChecked(false);
			isfrist=false;
			type=2;
			break;
		case 2:
			ll_quanbu.setChecked(false);
			ll_new.setChecked(false);
			ll_hot.setChecked(true);
			ll_price.setChecked(false);
			isfrist=false;
			type=3;
			break;
		case 3:
			ll_quanbu.setChecked(false);
			ll_new.setChecked(false);
			ll_hot.setChecked(false);
			ll_price.setChecked(true);
			// The label decides the price direction: ↓ gives 5, and anything else, including the
			// initial ↑, gives 4. isfrist is not touched for this page.
			type="\u4ef7\u683c \u2193".equals(ll_price.getText())?5:4;
			break;

		default:
			break;
		}
	}

	/**
	 * getItem runs only when the FragmentManager has no page for a position yet; it then returns
	 * the prebuilt fragment from the list.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			LogUtil.showPrint("getItem:"+position);
			return list.get(position);
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.left_imv:
			finish();
			break;
		case R.id.ll_quanbu:
			type=1;
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_new:
			type=2;
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		case R.id.ll_hot:
			type=3;
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		case R.id.ll_price:
			// Selecting page 3 first sets type from the current label, and the branches below may
			// overwrite it.
			setOnPageSelect(3);
		   if(isfrist){
			   // 再次点击价格时切换排序方向
			   String name=ll_price.getText();
			   // Example: label ↓ becomes ↑ with type 4, and ↑ becomes ↓ with type 5; the page is
			   // then reloaded with that type.
			   if("\u4ef7\u683c \u2193".equals(name)){
			   type=4;
			   ll_price.setText("\u4ef7\u683c \u2191");
			   ((GoodsFragment)frag3).setType_(4);
			   ((GoodsFragment)frag3).onRefresh();
			   
			   }else if("\u4ef7\u683c \u2191".equals(name)){
					   type=5;
					   ll_price.setText("\u4ef7\u683c \u2193");
					   ((GoodsFragment)frag3).setType_(5);
					   ((GoodsFragment)frag3).onRefresh();
			   }
		   }else{
			   // First tap after another tab: the label is kept, and the page is reloaded in the
			   // direction it already shows, ↓ as 5 and ↑ as 4.
			   String name=ll_price.getText();
			   if("\u4ef7\u683c \u2193".equals(name)){
				   type=5;
				   viewpager.setCurrentItem(4);
				   ((GoodsFragment)frag3).setType_(5);
				   ((GoodsFragment)frag3).onRefresh();
			   }else if("\u4ef7\u683c \u2191".equals(name)){
				   type=4;
				   viewpager.setCurrentItem(3);
				   ((GoodsFragment)frag3).setType_(4);
				   ((GoodsFragment)frag3).onRefresh();
			   }
				 
		   }
		   // Set after either branch so that the next price tap flips the direction.
		   isfrist=true;
		   
			break;
		case R.id.right_imv:
			// Search receives the category id and the current sort type, a value from 1 to 5.
			Intent intent=new Intent(context,SearchActivity.class);
			intent.putExtra("id", cId);
			intent.putExtra("type", type);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		String name = getIntent().getStringExtra("name");
		cId=getIntent().getStringExtra("id");
		mBackImv=(ImageView)findViewById(R.id.left_imv);
		mTitleTxt=(TextView)findViewById(R.id.title_center_txt);
		mSearchImv=(ImageView)findViewById(R.id.right_imv);
		viewpager=(ViewPager)findViewById(R.id.pvr_user_pager);
		linearLayout1=(LinearLayout)findViewById(R.id.linearLayout1);
		ll_quanbu=(TopView)findViewById(R.id.ll_quanbu);
		ll_new=(TopView)findViewById(R.id.ll_new);
		ll_hot=(TopView)findViewById(R.id.ll_hot);
		ll_price=(TopView)findViewById(R.id.ll_price);
		ll_quanbu.setText("\u5168\u90e8");
		ll_new.setText("\u65b0\u54c1");
		ll_hot.setText("\u70ed\u5356");
		// Sets the label that the price taps and setOnPageSelect read back as the sort direction.
		ll_price.setText("\u4ef7\u683c \u2191");
		mBackImv.setVisibility(View.VISIBLE);
		// Falls back to a fixed title when no "name" extra is given.
		mTitleTxt.setText((name ==null)?"\u5206\u7c7b":name);
		mSearchImv.setVisibility(View.VISIBLE);
		mSearchImv.setImageResource(R.drawable.search_right_top);
		indicator=(TabPageIndicator)findViewById(R.id.indicator);
	}

	@Override
	protected void setListeners() {
		ll_quanbu.setOnClickListener(this);
		ll_new.setOnClickListener(this);
		ll_hot.setOnClickListener(this);
		ll_price.setOnClickListener(this);
		mBackImv.setOnClickListener(this);
		mSearchImv.setOnClickListener(this);
	}

}
