/*
 * Account screen that shows the stored user's avatar, name, points, balance and friend count, with
 * shortcuts to orders, address, collections, download and invite. Each resume reloads the user
 * from UserDBUtils and asks UserApi.refreshUser to refresh it; the reply reaches handleMsg, where
 * REFRESH_USER_SUCC stores the returned UserBean and fills the views through setData. The invite
 * shortcut posts TO_APPLY to this activity's own handler, which opens SharePopupWindow, and the
 * share cases run on the same handler. Before any message is dispatched, handleMsg loads share
 * text, image and link from ShareDBUtils into inherited fields.
 */
package com.melladex.jyysh.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.TWActivity;
import com.melladex.jyysh.activity.account.address.MyAddressListActivity;
import com.melladex.jyysh.activity.goods.MyGoodsCollectListActivity;
import com.melladex.jyysh.activity.order.NeedCommentOrdersActivity;
import com.melladex.jyysh.activity.order.OrderActivity;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.ShareDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.SharePopupWindow;
import com.melladex.jyysh.util.FileUtil;
import com.melladex.jyysh.util.ImageTools;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;

public class AcountActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "AcountActivity";
	private Context context;

	private ImageView iv_account_img;
	private TextView tv_account_name;
	private GridView grid_view;
	private TextView tv_jifen, tv_yue, tv_haoyou;
	DisplayImageOptions options;
	UserBean user;

	private String img;
	private Display currDisplay;
	/**
	 * Screen width in pixels, read in onCreate before findViews because findViews sizes the
	 * shortcut rows from it.
	 */
	public int displayWidth;
	private ImageView mMyOrderImv,mNotCommentImv,mAddressImv,mDownlodeImv,mInviteImv,mMyCollectImv;
	private LinearLayout mUpLay,mDownLay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
				
		context = this;
		context_ = this;
		user = new UserDBUtils(context).getDbUserData();
		
		currDisplay = getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
		// Must come after displayWidth is set; otherwise the width is still 0 and both rows get
		// zero size.
		findViews();

		 // Avatars are cached in memory and on disc and drawn with a 20 px corner radius.
		 options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.displayer(new RoundedBitmapDisplayer(20))//增加圆角半径
		.build();
		
		setListeners();
	}
	
	/**
	 * Divides by density and adds 0.5 before truncating, so it rounds to the nearest unit: 100 px
	 * at density 1.5 gives 66.67 + 0.5 = 67.17, returned as 67.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	@Override
	protected void handleMsg(Message msg) {
		// Runs for every message, before the switch, so the share cases always use the latest
		// stored content; when nothing is stored the previous values are kept.
		ContentBean c = new ShareDBUtils(context).getDbContentData();
		if (c != null) {
			sharaImgUrl = c.getApk_img();
			mShareContent = c.getFriend_content();
			shareTargetUrl = c.getApk_url();
		}
		switch (msg.what) {
		case HandlerCode.CHANGE_SEX_SUCC:
			getData();
			break;
		case HandlerCode.REFRESH_USER_SUCC:
			dismissProgressDialog();
			// msg.obj must be a UserBean here, since it is cast without a check.
			user = (UserBean) msg.obj;
			setData();
			break;
		case HandlerCode.REFRESH_USER_FAIL:
			dismissProgressDialog();
			break;
		case HandlerCode.TO_APPLY://分享
			// The TO_SHARE_* cases below handle the share choices that arrive on the same handler
			// passed to the popup.
			SharePopupWindow pop = new SharePopupWindow(context, handler, 3,temBean);
			pop.showAtLocation(findViewById(R.id.layout1),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case HandlerCode.TO_SHARE_SINA:
		    shareXinlang();
			break;
		case HandlerCode.TO_SHARE_WEIXIN:
			sharePenyou();
			break;
		case HandlerCode.TO_SHARE_QQ:
			sharekongjian();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume picks up changes made on screens opened from here, such as
		// profile edits.
		getData();
	}
	
	
	private void getData() {
		// Re-read from the database so a password or profile saved elsewhere is used; a null user
		// would fail on getId below.
		user = new UserDBUtils(context).getDbUserData();
		// Sends the user id as text together with the stored password; the reply comes back to
		// handleMsg as REFRESH_USER_SUCC or REFRESH_USER_FAIL.
		UserApi.refreshUser(handler, context, user.getId()+"", user.getPassword(), URLS.REFRESH_USER);//刷新个人登录信息
	}
	
	private void setData() {
		// An empty or missing image URL falls back to the default avatar drawable.
		if(!StringUtil.isNullOrEmpty(user.getImage()))
			SetImg(user);
		else 
			iv_account_img.setImageResource(R.drawable.user_header_default_img);
		// A null name shows as blank; the numeric fields are turned into text by appending an
		// empty string.
		tv_account_name.setText(user.getName() != null ? user.getName() : "");
		tv_jifen.setText(user.getJf() + "");
		tv_yue.setText(user.getMoney() + "");
		tv_haoyou.setText(user.getFriend_number() + "");

	}
	@Override
	public void onBackPressed() {
		exitBy2Click();
	}
	private void SetImg(final UserBean user) {
		ImageLoader.getInstance().displayImage(user.getImage(),
				iv_account_img, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The loaded bitmap is replaced by a round version from ImageTools, which
						// overrides the rounded-corner displayer's result.
						iv_account_img.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						LogUtil.showPrint("arg2,:" + current + ",arg3:" + total);
					}
				});
	}

	@Override
	protected void findViews() {
		iv_account_img = (ImageView) findViewById(R.id.iv_account_img);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		grid_view = (GridView) findViewById(R.id.gv_showimg_img);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		tv_haoyou = (TextView) findViewById(R.id.tv_haoyou);
		mMyOrderImv = (ImageView) findViewById(R.id.my_order_imv);
		mNotCommentImv = (ImageView) findViewById(R.id.not_comment_imv);
		mAddressImv = (ImageView) findViewById(R.id.manager_address_imv);
		mDownlodeImv = (ImageView) findViewById(R.id.downlode_imv);
		mInviteImv = (ImageView) findViewById(R.id.invite_friends_imv);
		mMyCollectImv = (ImageView) findViewById(R.id.my_collect_imv);
		mUpLay = (LinearLayout) findViewById(R.id.up_lay);
		mDownLay = (LinearLayout) findViewById(R.id.down_lay);
		
		// One LayoutParams object is applied to both rows, so both take the screen width and a
		// third of it as height, e.g. 1080 px wide gives 360 px tall.
		ViewGroup.LayoutParams params;
		params = mUpLay.getLayoutParams();
		params.width = (displayWidth);
		params.height = (displayWidth/3);
		mUpLay.setLayoutParams(params);
		mDownLay.setLayoutParams(params);
	}
	@Override
	protected void setListeners() {
		iv_account_img.setOnClickListener(this);
		mMyOrderImv.setOnClickListener(this);
		mNotCommentImv.setOnClickListener(this);
		mAddressImv.setOnClickListener(this);
		mDownlodeImv.setOnClickListener(this);
		mInviteImv.setOnClickListener(this);
		mMyCollectImv.setOnClickListener(this);
		
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		if (bm != null) {
			// A null bitmap does nothing. Otherwise the image is sent as base64 in the image
			// argument, with every other profile field passed as an empty string, and the progress
			// dialog is shown after the request is issued.
			img = FileUtil.Bitmap2StrByBase64(bm);
			LogUtil.showLog(TAG + "---" + "img", img);
			UserApi.EditProfile(handler, context, user.getId() + "", "", "",
					"", "", "", "", "", "", img, URLS.UPDATA_USER);
			showProgressDialog("玩命上传中...", null);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_account_img:
			jumpToPage(MyInformationActivity.class);
			break;
		case R.id.my_order_imv://我的订单
			jumpToPage(OrderActivity.class, null, false);
			break;
		case R.id.not_comment_imv://待评价订单
			jumpToPage(NeedCommentOrdersActivity.class, null, false);
			break;
		case R.id.manager_address_imv://管理收货地址
			// The address list is opened with type 1 as an extra.
			Intent intent1 = new Intent(context_, MyAddressListActivity.class);
			intent1.putExtra("type", 1);
			startActivity(intent1);
			break;
		case R.id.downlode_imv://扫码下载
			Bundle b= new Bundle();
			b.putString("title", "扫码下载");
			b.putInt("type", 2);
			// The page address is built by appending the page file name to the base web view URL.
			b.putString("url", URLS.WEBVIEW_URL+"saomaxiazai.html");
			jumpToPage(TWActivity.class,b, false);
			break;
		case R.id.invite_friends_imv://邀请好友
			// Sent through the handler rather than opening the popup directly, so it runs in
			// handleMsg after the share content has been reloaded.
			Message msg = handler.obtainMessage(HandlerCode.TO_APPLY);
			msg.sendToTarget();
			break;
		case R.id.my_collect_imv://我的收藏
			Intent intent = new Intent();
			intent.setClass(context_, MyGoodsCollectListActivity.class);
			context_.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
