/*
 * Shows one points-exchange item: it reads the item id from the launching Intent, requests the
 * item through GoodsApi, and handles the reply in handleMsg on the activity's handler. A
 * successful reply is stored in goods_. Then setData fills the name and price text, and
 * setGoodsImgViewPager builds a square image pager from up to five image URLs. A non-empty
 * template URL is loaded into the WebView. The exchange button does nothing until goods_ is set,
 * and after that it opens GoodsStandardPopupWindow with the same handler; either reply closes the
 * progress dialog opened before the request.
 */
package com.melladex.jyysh.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsImgBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.GoodsStandardPopupWindow;
import com.melladex.jyysh.popwin.SharePopupWindow;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.FlowIndicator;
import com.melladex.jyysh.widget.GoodImgViewPage;
import com.melladex.jyysh.widget.MyTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class JFGoodsDetailsActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;	
    
	/**
	 * Screen width in pixels, read in onCreate; setGoodsImgViewPager uses it as both the width and
	 * the height of the image pager.
	 */
	public int displayWidth;
	private Display currDisplay;

	ViewPager vp;
	FlowIndicator flowIndicator_;

	TextView tv_goodsname, tv_price;
	Context context;
	SharePopupWindow sharePop;
	
	TabPageIndicator indicator;	
	
	private FrameLayout goods_img_lay;
	private ScrollView scrollViewContainer;
	private Button btn_post;
	/**
	 * Rebuilt on each setGoodsImgViewPager call with only the non-empty image URLs, in image1 to
	 * image5 order.
	 */
	private List<GoodsImgBean> goodsImg;
	/**
	 * Stays null until a successful reply carries a non-null item.
	 */
	private GoodsBean goods_;
	
	private WebView web_lay;
	/**
	 * Item id from the "id" Intent extra; when it is null no request is sent and no dialog is
	 * shown.
	 */
	private String gooodId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jf_goodsdetails);
		context = this;
		findViews();
		setListeners();
		getGoodsInfo();

		// setGoodsImgViewPager sizes the pager from displayWidth, so the reply has to be handled
		// after these two lines have run.
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();

        CityDBUtils city = new CityDBUtils(context);
        //从数据库读取当前小区数据
        city.getDbCommunityData();
       
	}

	@Override
	protected void findViews() {
	
		//标题默认设置
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);		
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("兑换详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.iv_gouwuche);
				
		vp = (ViewPager) findViewById(R.id.vp);
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
		tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
		tv_price = (TextView) findViewById(R.id.tv_price);
		
		goods_img_lay = (FrameLayout) findViewById(R.id.goods_img_lay);
		scrollViewContainer = (ScrollView) findViewById(R.id.scrollViewContainer);
		btn_post = (Button) findViewById(R.id.btn_post);
		web_lay = (WebView) findViewById(R.id.web_lay);
	}


	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {		
		//得到商品信息
		case HandlerCode.GET_GOODS_INFO_SUCC:
			dismissProgressDialog();
			GoodsBean goods = (GoodsBean) msg.obj;
			// A null item leaves goods_ and the views unchanged; only the dialog is closed.
			if(goods!=null){
				this.goods_ = goods;
				setData();
				// The template field is treated as a URL and loaded in the WebView with
				// JavaScript, zoom, wide viewport and no cache; with an empty template nothing is
				// loaded.
				if (!StringUtil.isNullOrEmpty(goods.getTemplate())) {
					WebSettings settings   = web_lay.getSettings();
					settings.setJavaScriptEnabled(true);
			     	web_lay.loadUrl(goods.getTemplate());
			     	web_lay.getSettings().setJavaScriptEnabled(true);  
			     	web_lay.getSettings().setSupportZoom(true);  
			     	web_lay.getSettings().setBuiltInZoomControls(true);  
			     	web_lay.getSettings().setUseWideViewPort(true);
			     	web_lay.getSettings().setLoadWithOverviewMode(true);
			     	web_lay.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			     	web_lay.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			     	web_lay.requestFocus();
				    // Returning true after loadUrl keeps every link the page opens inside this
				    // WebView instead of handing it to another app.
				    WebViewClient wvc = new WebViewClient() {  
				        @Override  
				       public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				    	   view.loadUrl(url);
				    	   return true;  
				        }  
				    };  
				    web_lay.setWebViewClient(wvc);  
				}				

			}
		
			break;
		//得到商品信息失败
		case HandlerCode.GET_GOODS_INFO_FAIL:
			dismissProgressDialog();
			// With an id present a default WebViewClient is installed, so the WebView handles page
			// loads itself.
			if (gooodId != null) {
				web_lay.setWebViewClient(new WebViewClient());
			}
			break;	
		}
	}

	@Override
	protected void setListeners() {
		btn_post.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Taps before a successful reply are ignored because goods_ is still null.
				if(goods_!=null){
					// The popup gets this activity's handler and the loaded item, and is shown at
					// the bottom, horizontally centred, over the good_detail view.
					GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow((Activity)context,
							handler, goods_,3,null);
					pop.showAtLocation(findViewById(R.id.good_detail),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					pop.update();
				}
			}

			
		});
	}

	@Override
	public void onClick(View v) {
	}
  
	//得到商品信息
	public void getGoodsInfo() {
		// 得到商品id
		gooodId = getIntent().getStringExtra("id");
		if(gooodId != null) {
			showProgressDialog();
			// uid stays an empty string when no user is stored, so the item is still requested,
			// without a user id.
			String uid = "";
			UserDBUtils bean = new UserDBUtils(this);
			UserBean user_ =bean.getDbUserData();
			if(user_!=null){
				uid = user_.getId() + "";
			}
			GoodsApi.getGoodsInfo(handler, this, gooodId+"",uid,URLS.URL_GET_GOODS_INFO);
		}
	}
	
	public void setData() {
		if(goods_!=null){
			tv_goodsname.setText(goods_.getName()!=null?goods_.getName():"");
			
			// Price text is the points price, then "/" and the standard when present: 200 and
			// "box" give "200/box", a missing price with "box" gives "/box", and both missing give
			// an empty text.
			String price = "";
			if(goods_.getJf_price()!=null){
				price += goods_.getJf_price()+"";
			}
			if(goods_.getStandard()!=null){
				price += "/"+goods_.getStandard();
			}			
			tv_price.setText(price);
			
			// Reached only when goods_ is set, which setGoodsImgViewPager needs since it reads
			// goods_ without a null check.
			setGoodsImgViewPager();
			
			initStand();
		}
    	
    }
	
	
	public void setGoodsImgViewPager() {
		goodsImg = new ArrayList<GoodsImgBean>();
		// Each null or empty image URL is skipped, so image1 and image3 alone give a two-page
		// pager.
		if(!StringUtil.isNullOrEmpty(goods_.getImage1())){
			goodsImg.add(new GoodsImgBean(goods_.getImage1()));
		}
		if(!StringUtil.isNullOrEmpty(goods_.getImage2())){
			goodsImg.add(new GoodsImgBean(goods_.getImage2()));
		}
		if(!StringUtil.isNullOrEmpty(goods_.getImage3())){
			goodsImg.add(new GoodsImgBean(goods_.getImage3()));
		}
		if(!StringUtil.isNullOrEmpty(goods_.getImage4())){
			goodsImg.add(new GoodsImgBean(goods_.getImage4()));
		}
		if(!StringUtil.isNullOrEmpty(goods_.getImage5())){
			goodsImg.add(new GoodsImgBean(goods_.getImage5()));
		}
		if(goodsImg.size()>0){
			// The pager is made square at displayWidth by displayWidth, e.g. 1080 by 1080 on a
			// screen 1080 pixels wide.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					displayWidth, displayWidth);
			vp.setLayoutParams(params);

			flowIndicator_.setCount(goodsImg.size());
			GoodImgViewPage scrooll = new GoodImgViewPage(vp, goodsImg, this);
			scrooll.init();

			// The TabPageIndicator is created in code and bound to vp to receive page changes,
			// which move the selection of flowIndicator_ to the page shown.
			indicator = new TabPageIndicator(this);
			indicator.setViewPager(vp);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					flowIndicator_.setSeletion(position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			
			goods_img_lay.setVisibility(View.VISIBLE);
		}else{
			// With no images the whole image area is hidden instead of showing an empty pager.
			goods_img_lay.setVisibility(View.GONE);
		}
		
	}
	
	
	public void initStand(){
		
	}
	
	@Override
	public void onLeftBtnClick() {
		// The title's left button closes the screen.
		finish();
	}

}
