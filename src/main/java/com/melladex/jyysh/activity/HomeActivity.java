/*
 * Home screen that loads a carousel, ad images and a goods list for the region stored through
 * CityDBUtils, and offers to switch to the city found by location. onCreate and onResume both call
 * getData. It reads the stored region and the located city name into temCity_, then either loads
 * content with getdatas, asks the server whether a city is open, or sends the user to the city
 * list. Server replies come back as Messages to handleMsg, keyed by HandlerCode, which fill
 * lunboData, adsData and goodsList and update the views. The fields city_, cityBean, temCity_,
 * tempRegion, type and flag carry state between these callbacks.
 */
package com.melladex.jyysh.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melladex.jyysh.AppApplication;
import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.PreferencesManager;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.account.MessageListActivity;
import com.melladex.jyysh.activity.account.address.OpenCityListActivity;
import com.melladex.jyysh.activity.free.FreeSendActivity;
import com.melladex.jyysh.activity.goods.GoodListActivity;
import com.melladex.jyysh.activity.goods.GoodsDetailsActivity;
import com.melladex.jyysh.activity.goods.HotGoodsListActivity;
import com.melladex.jyysh.activity.goods.JFGoodsListActivity;
import com.melladex.jyysh.activity.goods.PacageGoodsListActivity;
import com.melladex.jyysh.adapter.GoodlistAdapter;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ScrollAdBean;
import com.melladex.jyysh.bean.ScrollAdResp;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.LocationUtil;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.FlowIndicator;
import com.melladex.jyysh.widget.ScrollViewPage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshScrollView scrllView;
	/**
	 * Inner ScrollView of the pull-to-refresh wrapper, used to jump the content back to the top.
	 */
	private ScrollView scrllView_;
	private View ll_title_left;
	private TextView tv_dizhi;
	private ImageView iv_title_right;
	private LinearLayout mHuanlesongLay;
	private ImageView iv_huanlesong;
	private ImageView iv_lianxikefu;
	private ImageView iv_chongzhi;
	private ImageView iv_yaoyiyao;
	private ImageView iv_rexiaopaihang;
	private View ll_home_jifen;
	private View ll_home_zhengxianggou;
	private ScrollViewPage scrooll;
	private ImageLoader imagLoader;
	DisplayImageOptions options;
	private LinearLayout lay_activity;

	private ViewPager viewPager;
	private FlowIndicator flowIndicator_ = null;
	/**
	 * Carousel entries fed to ScrollViewPage in showLunbo; adsData holds the ad images that
	 * showAds lays out below it.
	 */
	List<ScrollAdBean> lunboData = new ArrayList<ScrollAdBean>();
	List<ScrollAdBean> adsData = new ArrayList<ScrollAdBean>();
	TabPageIndicator indicator;
	/**
	 * City name of the current region, shown in tv_dizhi and compared with temCity_ to decide
	 * whether to offer a switch.
	 */
	String city_ = "";
	/**
	 * Starts at 2 and becomes 3 once the switch dialog has been shown, so getData stops asking
	 * about the located city and the prompt appears at most once per activity instance.
	 */
	private int type=2;
	private Display currDisplay;
	public int displayWidth;
	public int displayHeight;
	
	private ListView lv_list;
	
	private GoodlistAdapter goodsAdapter;
	private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
	/**
	 * City name from the last location result; it stays null until getBaiduLocationResult finds a
	 * location.
	 */
	String temCity_;
	/**
	 * Region the server returned for the located city; the dialog's confirm button saves it as the
	 * current region.
	 */
	RegionBean tempRegion;
	/**
	 * Current region; its id goes into every content request, so getdatas and the cart-success
	 * branch need it non-null.
	 */
	RegionBean cityBean;
	Context context;
	
	/**
	 * False until the first goods list arrives, which then scrolls the page to the top once; later
	 * reloads keep the user's scroll position.
	 */
	public boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = this;
		currDisplay = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率  
		displayWidth = currDisplay.getWidth();  
		displayHeight = currDisplay.getHeight();
		findViews();
		setListeners(); 
		// temCity_ has to be read before getData so the stored city can be compared with the
		// located one.
		startBaiduLocation();
		getBaiduLocationResult();
		imagLoader = ImageLoader.getInstance();
		// The same placeholder is used while loading, for an empty URI and on failure. Images are
		// cached in memory only and stretched to the view.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_lunbo)
		.showImageForEmptyUri(R.drawable.default_lunbo)
		.showImageOnFail(R.drawable.default_lunbo)
		.cacheInMemory(true).cacheOnDisc(false)
		.considerExifParams(false)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();		
		
		flag=false;
		// The carousel is sized from the screen width at a 32:15 ratio. For example, 1080 px wide
		// gives 1080*15/32 = 506 px high after integer division.
		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
		para.width = displayWidth;
		para.height = displayWidth*15/32;
		viewPager.setLayoutParams(para);
		// onResume runs right after onCreate and calls getData again, so the first display sends
		// its requests twice.
		getData();
	}
	
	
	
	/**
	 * Receives the replies of the API calls that were given this activity's handler, plus the
	 * TO_ADD_CART and TO_CHANGE_NUMBER requests.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_ADS_LUNBO_SUCC:
			ScrollAdResp resp = (ScrollAdResp) msg.obj;
			// The carousel and the ads are handled separately. A reply without ads, or a failed
			// request, empties lay_activity so images from an earlier city do not stay on screen.
			if (resp != null && resp.getLunbo_pic_beans() != null) {
				lunboData = resp.getLunbo_pic_beans();
				showLunbo();
			}
			if (resp != null && resp.getAdv_pic_beans() != null) {
				adsData = resp.getAdv_pic_beans();
				showAds();
			}else{
				lay_activity.removeAllViews();
			}
			break;
		case HandlerCode.GET_ADS_LUNBO_FAIL:
			lay_activity.removeAllViews();
			break;

		case HandlerCode.GET_CAREFULLY_GOODS_List_SUCC:
			if(msg.obj!=null) {
				@SuppressWarnings("unchecked")
				List<GoodsBean> result = (List<GoodsBean>)msg.obj;
				if(result!=null) {
					// The list is refilled in place rather than replaced, because this same
					// instance is handed to the adapter.
					goodsList.clear();
					goodsList.addAll(result);
					// The list is sized to row count × 120dp, so it shows every row inside the outer
					// ScrollView without scrolling itself; rows taller than 120dp would be clipped.
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)lv_list.getLayoutParams();
					param.height = dip2px(context, 120)*goodsList.size();
					lv_list.setLayoutParams(param);
					lv_list.setAdapter(goodsAdapter);
					goodsAdapter.setData(goodsList);
					goodsAdapter.notifyDataSetChanged();
					// Ends the pull-to-refresh animation, whether this load came from a pull or
					// from getData.
					scrllView.onRefreshComplete();
					scrllView.setEnabled(true);
					if(!flag){
						scrllView_.fullScroll(ScrollView.FOCUS_UP);//ScrollView滚到顶部
						flag = true;
					}
				}
			}
			
			break;

		case HandlerCode.GETIS_OPENCITY_SUCC:
			// 定位城市与当前城市不同时，只提示一次是否切换
			if(temCity_!=null && !StringUtil.isNullOrEmpty(temCity_) && !temCity_.equals(city_)){
				// Stored so that the dialog's confirm handler can persist this region.
				tempRegion = (RegionBean) msg.obj;
				if(type==2){
					showChangeWeiZhi(tempRegion);
					type=3;
				}
			}
			break;

		case HandlerCode.GETIS_OPENCITY_FAIL: {
			// This local type hides the field. Only arg1 equal to 1, with no city chosen at
			// application level, shows the server text and opens the city list.
			int type = msg.arg1;
			if(type == 1 && !AppApplication.getInstance().isCity){
				showToastMsg(msg.obj.toString());
				jumpToPage(OpenCityListActivity.class);	
			}
			break;
		}
			
		// Cart failures only close the progress dialog opened by the request.
		case HandlerCode.CART_ADD_GOODS_FAIL:
		case HandlerCode.CART_UPDATE_NUMBER_FAIL:
			dismissProgressDialog();
			break;
			
		case HandlerCode.GET_CITY_INFO_SUCC:
			// Reads the region back from the database instead of using msg.obj, then applies the
			// same show/hide rule for the huanlesong section as getData.
			RegionBean reg1 = new CityDBUtils(context).getDbCommunityData();
			if(reg1!=null ){
				cityBean = reg1;
				if(cityBean.getIs_open_shichi()==1){
					mHuanlesongLay.setVisibility(View.VISIBLE);
				}else{
					mHuanlesongLay.setVisibility(View.GONE);
				}
				city_ = cityBean.getCity();
				tv_dizhi.setText(city_);
			}
			
			break;
			
		case HandlerCode.TO_ADD_CART: {
			// Adds one unit of the goods, sending the stored region id as the address id. The user
			// row is dereferenced without a check, so a saved user must exist.
			GoodsBean temGoods = (GoodsBean) msg.obj;
			RegionBean addressBean = new CityDBUtils(this).getDbCommunityData();
			if(temGoods != null && addressBean != null) {
				UserBean bean = new UserDBUtils(this).getDbUserData();
				showProgressDialog();
				GoodsApi.cartAddGoods(handler, context, 
						temGoods.getId(),
						bean.getId()+"", 
						"1",
						addressBean.getId()+"",
						temGoods.getGood_type()+"",
						URLS.CART_ADD_GOODS);
			}
			break;
		}
			
		case HandlerCode.TO_CHANGE_NUMBER: {
			// Sends the goods' current good_number as the new cart quantity for that goods id.
			GoodsBean temGoods1 = (GoodsBean) msg.obj;
			if(temGoods1 != null) {
				UserBean bean = new UserDBUtils(this).getDbUserData();
				showProgressDialog();
				GoodsApi.cartUpdateNumber(handler, context, 
						temGoods1.getId()+"",
						bean.getId()+"", 
						temGoods1.getGood_number()+"",
						URLS.CART_UPDATE_NUMBER);
			}
			break;
		}
			
		case HandlerCode.CART_ADD_GOODS_SUCC:
		case HandlerCode.CART_UPDATE_NUMBER_SUCC:
			dismissProgressDialog();
			// An empty uid requests the list without a user; when logged in, the stored user id is
			// sent so the list reflects that user.
			String uid = "";
			if(UserUtil.isLogin(context)){
				uid = new UserDBUtils(context).getDbUserData().getId()+"";
			}
			// Reloads page "1" of the home goods list after a cart change, which needs cityBean to
			// be set.
			GoodsApi.getHomeGoodsList(handler, cityBean.getId()+"", "1",uid,
					URLS.URL_GET_HOME_GOODS);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Asks whether to switch to the located region's city. Confirm makes it the current city,
	 * persists tempRegion, updates the huanlesong section and reloads content through getdatas;
	 * cancel only closes the dialog. Any exception while building or showing the dialog is
	 * swallowed.
	 */
	public void showChangeWeiZhi(final RegionBean region){
		try {
			new AlertDialog.Builder(context)
			.setMessage("当前城市："+region.getCity()+"是否切换？")// 设置显示的内容
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 添加确定按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {
							city_ = region.getCity();
							tv_dizhi.setText(region.getCity());
							new CityDBUtils(context).comunityCreateUpdate(true, tempRegion);
							cityBean = region;
							if(cityBean.getIs_open_shichi()==1){
								mHuanlesongLay.setVisibility(View.VISIBLE);
							}else{
								mHuanlesongLay.setVisibility(View.GONE);
							}
							getdatas();
							dialog.dismiss();
						}
					})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {// 添加返回按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
			.create().show();
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the stored region on every return to this screen, so a city saved by another
		// screen or by onActivityResult shows up here.
		getData();
		UserApi.getShareContent(handler, this, URLS.GET_SHARECONTENT);
		if (scrooll != null) {
			// scrooll stays null until the first carousel reply, so auto-scroll is only resumed
			// here and paused in onPause once it exists.
			scrooll.restart();
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (scrooll != null) {
			scrooll.pause();
		}
	}
	
	/**
	 * Chooses among three paths. With a stored region, it shows that region and loads content; if
	 * the located city differs and type is still 2, it asks the server about that city with mode
	 * 2. With no region on first install, it clears the first-time flag and asks with mode 1 when
	 * a location exists, else opens the city list with request 789. With no region later, it opens
	 * the city list unless a city is set at application level. For example, stored "A" and located
	 * "B" send getIsOpenCity("B", 2); its success shows the dialog and sets type to 3.
	 */
	public void getData(){
		getBaiduLocationResult();
		cityBean = new CityDBUtils(this).getDbCommunityData();
		if (cityBean!=null) {
			city_ = cityBean.getCity();
			tv_dizhi.setText(city_);
			if(!StringUtil.isNullOrEmpty(temCity_)&& city_!=null && !city_.equals(temCity_) && type == 2){
				AddressApi.getIsOpenCity(handler,context, temCity_, 2,URLS.GETIS_OPENCITY);
			}
			if(cityBean.getIs_open_shichi()==1){
				mHuanlesongLay.setVisibility(View.VISIBLE);
			}else{
				mHuanlesongLay.setVisibility(View.GONE);
			}
			getdatas();
		} else if(PreferencesManager.getInstance().getFirstTime()){//第一次安装
			PreferencesManager.getInstance().setFirstTime(false);
			tv_dizhi.setText("城市");
			if(!StringUtil.isNullOrEmpty(temCity_)){
				AddressApi.getIsOpenCity(handler,context, temCity_, 1,URLS.GETIS_OPENCITY);
			}else{
				showToastMsg("定位失败,请选择所在城市");
				if(!AppApplication.getInstance().isCity){
					showToastMsg("定位失败,请选择所在城市");
					jumpToPage(OpenCityListActivity.class,null, true, 789,false);	
				}
			}
			
		}else{
			if(!AppApplication.getInstance().isCity){
				showToastMsg("请选择所在城市");
				jumpToPage(OpenCityListActivity.class,null, true, 789,false);	
			}
		}
	}
	/**
	 * Sends three requests for the current region: carousel and ads, page "1" of the goods list
	 * for the logged-in user or an empty uid, and the share content. All replies arrive in
	 * handleMsg, and cityBean must be non-null here.
	 */
	public void getdatas(){
		GoodsApi.getAdsLunbo(handler, this, cityBean.getId()+"", URLS.GET_HOME_DATA);
		String uid = "";
		if(UserUtil.isLogin(context)){
			uid = new UserDBUtils(context).getDbUserData().getId()+"";
		}
		GoodsApi.getHomeGoodsList(handler, cityBean.getId()+"", "1",uid,
				URLS.URL_GET_HOME_GOODS);
		UserApi.getShareContent(handler, this, URLS.GET_SHARECONTENT);
	}
	
	@Override
	protected void findViews() {
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		mHuanlesongLay = (LinearLayout) findViewById(R.id.huanlesong_lay);
		iv_huanlesong = (ImageView) findViewById(R.id.iv_huanlesong);
		// Runs after displayWidth is set in onCreate. Dividing by 32 first truncates, so a 1080 px
		// width gives 33*13 = 429 px rather than 438.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(displayWidth, (displayWidth/32)*13);
		iv_huanlesong.setLayoutParams(para);
		iv_lianxikefu = (ImageView) findViewById(R.id.iv_lianxikefu);
		iv_chongzhi = (ImageView) findViewById(R.id.iv_chongzhi);
		iv_yaoyiyao = (ImageView) findViewById(R.id.iv_yaoyiyao);
		iv_rexiaopaihang = (ImageView) findViewById(R.id.iv_rexiaopaihang);
		ll_title_left = findViewById(R.id.ll_title_left);
		ll_home_jifen = findViewById(R.id.ll_home_jifen);
		ll_home_zhengxianggou=findViewById(R.id.ll_home_zhengxianggou);
		lay_activity = (LinearLayout) findViewById(R.id.lay_activity);
		scrllView = (PullToRefreshScrollView) findViewById(R.id.scroll_home);
		// Pull is downward only and onPullUpToRefresh is left empty; these "load more" labels go to
		// the pull-down header, the only loading layout of that mode.
		scrllView.setScrollingWhileRefreshingEnabled(true);
		scrllView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
		scrllView.getLoadingLayoutProxy().setRefreshingLabel("玩命加载中...");
		scrllView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
		scrllView.getLoadingLayoutProxy().setTextTypeface(null);
		// The inner ScrollView is the one fullScroll acts on once the goods list first loads.
		scrllView_ = scrllView.getRefreshableView();
		
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setFocusable(true);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();
		
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
		
		tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
		
		lv_list = (ListView) findViewById(R.id.lv_list);
		// The adapter receives this activity's handler and the layout1 view.
		goodsAdapter = new GoodlistAdapter(context,"1", handler, findViewById(R.id.layout1));
		
		lv_list.setAdapter(goodsAdapter);
		
	}

	@Override
	protected void setListeners() {
		iv_title_right.setOnClickListener(this);
		iv_huanlesong.setOnClickListener(this);
		iv_lianxikefu.setOnClickListener(this);
		iv_chongzhi.setOnClickListener(this);
		iv_yaoyiyao.setOnClickListener(this);
		iv_rexiaopaihang.setOnClickListener(this);
		ll_title_left.setOnClickListener(this);
		ll_home_jifen.setOnClickListener(this);
		ll_home_zhengxianggou.setOnClickListener(this);
		// Only a downward pull is enabled, and it reloads everything through getdatas. The spinner
		// stops when the goods-list reply arrives.
		scrllView.setPullToRefreshEnabled(true);
		scrllView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getdatas();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// The bundle stays empty except for the customer-service page, which passes title, type
		// and url to TWActivity.
		Bundle b = new Bundle();
		switch (v.getId()) {

		case R.id.ll_title_left:
			// Opened with request code 789. A result code of 789 is what onActivityResult acts on.
			jumpToPage(OpenCityListActivity.class,null, true, 789,false);
			break;
		case R.id.iv_title_right:
			// Messages, recharge and shake need a login; without one they open the login flow
			// instead.
			if(UserUtil.isLogin(context)){
				jumpToPage(MessageListActivity.class);
			}else{
				UserUtil.jumpToLogin(context);
			}
			break;
		case R.id.iv_lianxikefu:
			b.putString("title", "客服");
			b.putInt("type", 1);
			b.putString("url", URLS.WEBVIEW_URL+"lianxikefu.html");
			jumpToPage(TWActivity.class, b,false);
			break;
		case R.id.iv_chongzhi:
			if(UserUtil.isLogin(context)){
				jumpToPage(RechargeActivity.class, b,false);
			}else{
				UserUtil.jumpToLogin(context);
			}
			break;
		case R.id.iv_yaoyiyao:
			if(UserUtil.isLogin(context)){
				jumpToPage(ShakeActivity.class, b,false);
			}else{
				UserUtil.jumpToLogin(context);
			}
			break;
		case R.id.iv_rexiaopaihang:
			jumpToPage(HotGoodsListActivity.class);
			break;
		case R.id.ll_home_jifen:
			jumpToPage(JFGoodsListActivity.class);
			break;
		case R.id.ll_home_zhengxianggou:
			jumpToPage(PacageGoodsListActivity.class);
			break;
		case R.id.iv_huanlesong:
			jumpToPage(FreeSendActivity.class, b,false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		//点击返回键退出程序
		exitBy2Click();
	}

	// 显示焦点图
	private void showLunbo() {
		// The ScrollViewPage is created once and afterwards only given new data, with init run
		// each time. A fresh TabPageIndicator is attached to the pager on each call, and it
		// forwards page selections to the dot indicator.
		flowIndicator_.setCount(lunboData.size());
		if (scrooll == null) {
			scrooll = new ScrollViewPage(viewPager, lunboData, this);
		} else {
			scrooll.setData_(lunboData);
		}
		scrooll.init();

		indicator = new TabPageIndicator(this);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				flowIndicator_.setSeletion(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	private void showAds() {
		// Each ad adds three children: a 1 px line with a 10 px top margin, the image at
		// (displayWidth/32)*13 high, and another 1 px line.
		if (lay_activity.getChildCount() > 0)
			lay_activity.removeAllViews();
		for (int i = 0; i < adsData.size(); i++) {
			final ScrollAdBean bean = adsData.get(i);
			View view1 = new View(this);
			ImageView image = new ImageView(this);
			View view2 = new View(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth, 1);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(displayWidth, 1);
			params.topMargin = 10;
			view1.setLayoutParams(params);
			view2.setLayoutParams(params1);
			view1.setBackgroundResource(R.drawable.home_item_line);
			view2.setBackgroundResource(R.drawable.home_item_line);
			LinearLayout.LayoutParams para1 = new LinearLayout.LayoutParams(displayWidth, (displayWidth/32)*13);
			image.setLayoutParams(para1);
			lay_activity.addView(view1);
			lay_activity.addView(image);
			lay_activity.addView(view2);
			imagLoader.displayImage(bean.getImg(), image, options);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Type "1" opens goods details by good_id, "2" a category list by category_id,
					// and "3" a web page by url. Any other type or an empty id does nothing.
					if("1".equals(bean.getType())){
						if(!StringUtil.isNullOrEmpty(bean.getGood_id())){
							Intent intent = new Intent(context,GoodsDetailsActivity.class);
							intent.putExtra("id", bean.getGood_id());
							startActivity(intent);
						}
					}else if("2".equals(bean.getType())){//2分类
						if(!StringUtil.isNullOrEmpty(bean.getCategory_id())){
							Intent intent = new Intent(context,GoodListActivity.class);
							intent.putExtra("id", bean.getCategory_id());
							startActivity(intent);
						}
					}else if("3".equals(bean.getType())){
						if(!StringUtil.isNullOrEmpty(bean.getUrl())){
							Intent intent = new Intent(context,TWActivity.class);
							intent.putExtra("url", bean.getUrl());
							startActivity(intent);
						}
					}

				}
			});

		}
	}

	private void getBaiduLocationResult() {
		// temCity_ keeps its previous value when LocationUtil returns no location.
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener,
				this, lm);
		if (locationInfo_ != null) {
			temCity_ = locationInfo_.getCity();
			LogUtil.showLog("-------获取定位-------:", temCity_+",城市：");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matched on result code 789, not on request code; data and its "city" extra are assumed
		// present. OpenCityListActivity returns 1, so a city picked there reaches this screen
		// through CityDBUtils in getData on resume.
		if (resultCode == 789) {
			RegionBean tmp = (RegionBean) data.getExtras().getSerializable("city");
			if (tmp != null) {
				city_=tmp.getCity();
				tv_dizhi.setText(tmp.getCity());
				// Persisting here matters because onResume, which follows this callback, calls
				// getData and would otherwise reload the old region.
				new CityDBUtils(context).comunityCreateUpdate(true, tmp);
				cityBean = tmp;
				if(cityBean.getIs_open_shichi()==1){
					mHuanlesongLay.setVisibility(View.VISIBLE);
				}else{
					mHuanlesongLay.setVisibility(View.GONE);
				}
				getdatas();
			}
		}
	}
}
