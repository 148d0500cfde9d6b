/*
 * Shows a web page in a WebView. The URL and title come from the "url" and "title" intent extras,
 * and the title falls back to the app name. JavaScript, zoom and wide viewport are turned on and
 * caching is off. Every link loads inside the same WebView. A progress dialog is shown when each
 * page starts and dismissed when it finishes. Page script can call android.jumpToAppAndroid to
 * close the screen.
 */
package com.melladex.jyysh.activity.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.widget.MyTitleView;

/**
 * 
 * TW类型的Activity
 */
public class TWActivity extends BaseActivity implements MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	private Context context;
	private WebView webview_;
	private String url ;
	private String title ;
	private String titletype;
	private final String TAG = "TWActivity" ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tw);
		context = this;
		// Loads the stored user record from the local database when the screen opens.
		UserDBUtils userDBUtils = new UserDBUtils(this);
		userDBUtils.getDbUserData();
		
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		
        LogUtil.showPrint("url:"+url);
		
		findViews();
		
		webview_ = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview_.getSettings();
		// JavaScript is enabled before loadUrl, so the first page can already run scripts.
		webSettings.setJavaScriptEnabled(true);
		webview_.loadUrl(url);
		// 启用支持JavaScript
		webview_.getSettings().setJavaScriptEnabled(true);
		// 页面支持缩放
		webview_.getSettings().setSupportZoom(true);
		webview_.getSettings().setBuiltInZoomControls(true);
		// 页面自适应手机屏幕
		webview_.getSettings().setUseWideViewPort(true);
		webview_.getSettings().setLoadWithOverviewMode(true);
		webview_.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Every load goes to the network instead of any cached copy.
		webview_.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存

		webview_.requestFocus();

		// 添加js交互接口类，并起别名android
		webview_.addJavascriptInterface(new JavaScript(), "android");
		// Returning true after loading the URL in the same view keeps all navigation inside this
		// screen.
		webview_.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			// 网页加载完毕时回调
			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.showLog(TAG, "webview:onPageFinished:" + url);
				// Any exception from the dialog call is only logged, so the page callback still
				// reaches super.
				try {
					dismissProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:" + e);
				}
				super.onPageFinished(view, url);
			}

			// 网页开始加载的时候回调
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				LogUtil.showLog(TAG, "webview:onPageStarted:" + url);
				try {
					showProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:" + e);
				}
				super.onPageStarted(view, url, favicon);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void handleMsg(Message msg) {

	}
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		// title is read before findViews in onCreate, so a null extra is already known here and
		// the app name is used.
		if (title != null) {
			mMyTitleView.setTitle(title);
		} else {
			mMyTitleView.setTitle(getResources().getString(
					R.string.app_name));
		}
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
	}

	@Override
	protected void setListeners() {
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	/**
	 * 商品支付成功
	 */
	private void goodPaySucc() {
		getIntent().getStringExtra("id");
		finish();
	}
	
	/**
	 * 服务支付成功
	 */
	private void servicePaySucc(){
	}
	
	
	public class JavaScript {
		@JavascriptInterface
		public void jumpToAppAndroid(String str) {
			LogUtil.showPrint("jumpToAppAndroid");
			
			// For "0", an int "type" extra that is 0 or missing goes to goodPaySucc, which
			// finishes the screen. Any other type goes to servicePaySucc, which does nothing, so
			// the screen stays open. Any string other than "0" closes the screen.
			if ("0".equals(str)) {
				if (getIntent().getIntExtra("type",0)==0) {
					goodPaySucc();
				} else {
					servicePaySucc();
				}
			} else {
				finish();
			}
		}

	}
	
	
}
