/*
 * Hosts five bottom tabs (home, classify, cart, show, account), each filled by an activity started
 * from an Intent, and keeps the selected and previous tab index in static fields that other code
 * can read. Tabs 2 and 4 replace the default click so they open only for a logged-in user and send
 * everyone else to login. Other code can switch tabs by sending CHANGE_TAB to the static handler_,
 * or by setting index_ before this activity is created or resumed. Every tab change goes through
 * onTabChanged, which highlights only the selected label. Creation also starts an update check
 * through UmengUpdateAgent.
 */
package com.melladex.jyysh.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.account.AcountActivity;
import com.melladex.jyysh.activity.show.ShowActivity;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.UserUtil;
import com.umeng.update.UmengUpdateAgent;

/**
 * 主底部切换活动类
 * 
 */
public class TabsActivity extends TabActivity implements TabHost.OnTabChangeListener {
	static final String TAG = "TabsActivity";

	public static final int AUTO_LOGIN = 123456;
	
	/**
	 * Message code read by handler_; arg1 carries the tab index to select, 0 to 4 in the order the
	 * tabs are added.
	 */
	public static final int CHANGE_TAB = 213;
	
	/**
	 * Pending tab request, applied once by onCreate or onResume and then reset to 0, so 0 means
	 * "nothing pending" and cannot be used to request the home tab.
	 */
	public static int index_ = 0;
	/**
	 * Both indexes are moved either by the login-guarded click listeners or by onTabChanged, and
	 * they must stay in step.
	 */
	public static int lastTabIndex_ = 0;
	public static int currentTabIndex_ = 0;
	
	/**
	 * Static and set only in onCreate, so it is null until the first creation and is replaced by
	 * each later one.
	 */
	public static Handler handler_ = null;

	private TabHost tabHost_ = null;
	private TabWidget tabWidget_ = null;
	
	private TextView mTabHome,mTabClassify,mTabShoppingCart,mTabMember,mTabAccount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.translate_to_left,  R.anim.translate_to_left_hide);

		setContentView(R.layout.activity_tabs);
		
		tabHost_ = getTabHost();
		tabWidget_ = tabHost_.getTabWidget();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.tab_shopping_cart, null);
		
		View tabHome = inflater.inflate(R.layout.tab_home, null);
		mTabHome = (TextView) tabHome.findViewById(R.id.tab_home);
		// Home starts highlighted because it is the tab selected below when nothing is pending.
		mTabHome.setTextColor(Color.parseColor("#fe2d4c"));
		// The order of addTab calls fixes the indexes 0 to 4 that getChildTabViewAt, the
		// onTabChanged switch and CHANGE_TAB senders depend on.
		tabHost_.addTab(tabHost_.newTabSpec("home").setIndicator(tabHome).setContent(
				new Intent(this, HomeActivity.class)));
		
		View classifyHome = inflater.inflate(R.layout.tab_classify, null);
		mTabClassify = (TextView) classifyHome.findViewById(R.id.tab_classify);
		tabHost_.addTab(tabHost_.newTabSpec("classify").setIndicator(classifyHome).setContent(
				new Intent(this, ClassifyActivity.class)));
		
		View shoppingCart = inflater.inflate(R.layout.tab_shopping_cart, null);
		mTabShoppingCart = (TextView) shoppingCart.findViewById(R.id.tab_shopping_cart);
		tabHost_.addTab(tabHost_.newTabSpec("cart").setIndicator(shoppingCart).setContent(
				new Intent(this, ShoppingCartActivity.class)));
		
		View tabMore = inflater.inflate(R.layout.tab_more, null);
		mTabMember = (TextView) tabMore.findViewById(R.id.tab_member);
		tabHost_.addTab(tabHost_.newTabSpec("more").setIndicator(tabMore).setContent(
				new Intent(this, ShowActivity.class)));
		
		View tabSpace = inflater.inflate(R.layout.tab_acount, null);
		mTabAccount = (TextView) tabSpace.findViewById(R.id.tab_account);
		tabHost_.addTab(tabHost_.newTabSpec("space").setIndicator(tabSpace).setContent(
				new Intent(this, AcountActivity.class)));

		tabHost_.setPadding(tabHost_.getPaddingLeft(), tabHost_.getPaddingTop(),
				tabHost_.getPaddingRight(), tabHost_.getPaddingBottom() - 5);

		tabHost_.setOnTabChangedListener(this);

		// Created on the UI thread in onCreate, so it is bound to the main looper; returning false
		// lets the Handler's own handleMessage run after the callback.
		handler_ = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case CHANGE_TAB:
					tabHost_.setCurrentTab(msg.arg1);
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		// Replacing the tab view's click listener replaces the normal switch, so a logged-out user
		// stays on the current tab. The indexes are set before setCurrentTab so that onTabChanged
		// finds them equal and keeps lastTabIndex_.
		tabWidget_.getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (UserUtil.isLogin(TabsActivity.this)) {
					lastTabIndex_ = currentTabIndex_;
					currentTabIndex_ = 2;
					tabHost_.setCurrentTab(2);
				} else {
					UserUtil.jumpToLogin(TabsActivity.this);
				}
			}
		});
		
		tabWidget_.getChildTabViewAt(4).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (UserUtil.isLogin(TabsActivity.this)) {
					lastTabIndex_ = currentTabIndex_;
					currentTabIndex_ = 4;
					tabHost_.setCurrentTab(4);
				} else {
					UserUtil.jumpToLogin(TabsActivity.this);
				}
				
			}
		});
		
		// A pending index_ wins over the default home tab, for example index_ = 3 opens the show
		// tab and clears the request.
		if (index_ > 0) {
			tabHost_.setCurrentTab(index_);
			index_ = 0;
		} else {
			tabHost_.setCurrentTab(0);
		}
		
		initService();
	}
	@Override
	public void onTabChanged(String tabId) {
		// a tab click has already moved the indexes before the tab changes
		if (currentTabIndex_ != tabHost_.getCurrentTab()) {
			lastTabIndex_ = currentTabIndex_;
		}
		currentTabIndex_ = tabHost_.getCurrentTab();	
		
		// Each case gives the selected label the highlight color and resets the other four to
		// grey.
		switch (currentTabIndex_) {
		case 0:
			mTabHome.setTextColor(Color.parseColor("#fe2d4c"));
			mTabClassify.setTextColor(Color.parseColor("#999999"));
			mTabShoppingCart.setTextColor(Color.parseColor("#999999"));
			mTabMember.setTextColor(Color.parseColor("#999999"));
			mTabAccount.setTextColor(Color.parseColor("#999999"));
			break;
		case 1:
			mTabHome.setTextColor(Color.parseColor("#999999"));
			mTabClassify.setTextColor(Color.parseColor("#fe2d4c"));
			mTabShoppingCart.setTextColor(Color.parseColor("#999999"));
			mTabMember.setTextColor(Color.parseColor("#999999"));
			mTabAccount.setTextColor(Color.parseColor("#999999"));
			break;
		case 2:
			mTabHome.setTextColor(Color.parseColor("#999999"));
			mTabClassify.setTextColor(Color.parseColor("#999999"));
			mTabShoppingCart.setTextColor(Color.parseColor("#fe2d4c"));
			mTabMember.setTextColor(Color.parseColor("#999999"));
			mTabAccount.setTextColor(Color.parseColor("#999999"));
			break;
		case 3:
			mTabHome.setTextColor(Color.parseColor("#999999"));
			mTabClassify.setTextColor(Color.parseColor("#999999"));
			mTabShoppingCart.setTextColor(Color.parseColor("#999999"));
			mTabMember.setTextColor(Color.parseColor("#fe2d4c"));
			mTabAccount.setTextColor(Color.parseColor("#999999"));
			break;
		case 4:
			mTabHome.setTextColor(Color.parseColor("#999999"));
			mTabClassify.setTextColor(Color.parseColor("#999999"));
			mTabShoppingCart.setTextColor(Color.parseColor("#999999"));
			mTabMember.setTextColor(Color.parseColor("#999999"));
			mTabAccount.setTextColor(Color.parseColor("#fe2d4c"));
			break;

		default:
			break;
		}
		
		

		 LogUtil.showLog(TAG, tabId);
		 LogUtil.showLog(TAG, "currentTab index:" + currentTabIndex_);

	}
	@Override
	protected void onDestroy() {
		LogUtil.showPrint(" tables Ondestroy");
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The null check guards against a resume before onCreate has set the host; only positive
		// indexes are applied, so a request is never repeated.
		if (tabHost_ != null && index_ > 0) {
			tabHost_.setCurrentTab(index_);
			index_ = 0;
		}
	}
	/**
	 * 初始化服务
	 */
	private void initService() {
		LogUtil.showPrint(" initService ");
		// Lets the update check run on any network, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);

	}
}
