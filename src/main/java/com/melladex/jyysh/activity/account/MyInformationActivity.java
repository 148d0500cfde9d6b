/*
 * Shows the signed-in user's profile screen. Each onResume reloads the stored user from the local
 * database and fills the avatar, nickname, real name and birthday views. Row clicks open the
 * editors, address list, password change, about and welcome screens. An avatar change goes through
 * a camera-or-album popup, and the picked bitmap is Base64-encoded and sent with
 * UserApi.EditProfile. QQ, WeChat and Weibo binding each run a Umeng OAuth step, fetch platform
 * info and send the account id through that same call, with replies handled in handleMsg. The user
 * field loaded in setData is read by every network call, so those calls rely on onResume having
 * run first.
 */
package com.melladex.jyysh.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.WelcomeActivity;
import com.melladex.jyysh.activity.AboutActivity;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.TabsActivity;
import com.melladex.jyysh.activity.account.address.MyAddressListActivity;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.HeadImgPopupWindow;
import com.melladex.jyysh.util.FileUtil;
import com.melladex.jyysh.util.ImageTools;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

/**
 * 个人主页
 *
 */
public class MyInformationActivity extends BaseActivity implements MyTitleView.LeftBtnListener,View.OnClickListener,MyTitleView.RightBtnListener {
	
	//引入组件
	private MyTitleView mMyTitleView;
	/**
	 * Avatar view. Clicking it or lay_head_img opens the same popup, and SetImg replaces the
	 * loaded image with a round bitmap once loading completes.
	 */
	private ImageView iv_information_img;
	private TextView tv_information_name,tv_information_weibo,tv_information_qq,tv_information_weixin,tv_information_jifen,tv_information_birthday,tv_information_realname;
	private LinearLayout ll_information_name,ll_information_weibo,ll_information_qq,ll_information_weixin,ll_information_jifen,ll_information_birthday,ll_information_realname,ll_information_dizhi,ll_about,ll_qidongye;
	private LinearLayout ll_modify_pwd;
	Button btn_information_tuichu;
	private LinearLayout lay_head_img;
	private Context context;
	/**
	 * Snapshot of the stored user, replaced on each setData. Its id and password feed every
	 * EditProfile and refreshUser call, so it must be loaded before any of them run.
	 */
	UserBean user;
	/**
	 * Built once in onCreate and reused by every SetImg call.
	 */
	DisplayImageOptions options;
	/**
	 * Stays null until onCreate builds it.
	 */
	public Handler homeHandler_;
	/**
	 * Base64 text of the last picked avatar, set in setPicToView.
	 */
	private String img;
	/**
	 * Created lazily on the first avatar click and reused afterwards. The camera and album cases
	 * dismiss it only if it exists.
	 */
	private HeadImgPopupWindow imgPop;
	
	private String TAG = "MyInformationActivity";

	/**
	 * Single Umeng social service shared by the three OAuth flows and deleteOuther. Authorizations
	 * added to it persist across those calls.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化布局
		setContentView(R.layout.activity_myinformation);
		context = MyInformationActivity.this;

		// Memory and disk caching serve repeat displays of the same avatar URL on each resume.
		// EXACTLY_STRETCHED scales the image to the view size, and the displayer rounds its
		// corners with a 20 px radius.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
		
		// findViews must run before setListeners, because setListeners calls setOnClickListener on
		// the fields it fills; reversed, those fields would still be null.
		findViews();
		setListeners();
		
		// homeHandler_'s callback handles no message codes and returns false for all of them.
		homeHandler_ = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				default:
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * Decodes the whole array, from offset 0 to bytes.length, and applies opts only when they are
	 * given. A null array returns null, as does BitmapFactory itself for bytes it cannot decode.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so changes written to the local user record while
		// another screen was in front show up here.
		setData();
	}
	
	/**
	 * Reads the user from the local database, not from the server. Each text field gets its value
	 * or an empty string, so a cleared value never leaves old text behind. An empty image path
	 * shows the default head drawable and skips the loader.
	 */
	private void setData(){
		user = new UserDBUtils(MyInformationActivity.this).getDbUserData();
		LogUtil.showLog(TAG, user.toString());
		
		if(!StringUtil.isNullOrEmpty(user.getImage())){
			SetImg(user);
		}else{
			iv_information_img.setImageResource(R.drawable.default_head_img);
		}
		
		if(!StringUtil.isNullOrEmpty(user.getName())){
			tv_information_name.setText(user.getName());
		}else{
			tv_information_name.setText("");
		}
		if(!StringUtil.isNullOrEmpty(user.getReal_name())){
			tv_information_realname.setText(user.getReal_name());
		}else{
			tv_information_realname.setText("");
		}
		if(!StringUtil.isNullOrEmpty(user.getBirthday())){
			tv_information_birthday.setText(user.getBirthday());
		}else{
			tv_information_birthday.setText("");
		}
	}
	
	/**
	 * Loads user.getImage() asynchronously with the shared options. On completion, the loader's
	 * rounded-corner result is replaced by the output of ImageTools.toRoundBitmap, so the avatar
	 * ends up round rather than rounded-square.
	 */
	private void SetImg(UserBean user){
		ImageLoader.getInstance().displayImage(user.getImage(), iv_information_img, options, new  SimpleImageLoadingListener(){

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
                iv_information_img.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
			}
			
		},new ImageLoadingProgressListener(){
			@Override
			public void onProgressUpdate(String imageUri, View view, int arg2,
					int arg3) {
				// arg2 is the bytes loaded so far and arg3 the total, logged once per progress
				// step.
				LogUtil.showPrint("arg2,:"+arg2+",arg3:"+arg3);
			}
		});
		
		
	}

	
	@Override
	protected void findViews(){
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("我的资料");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		// Wires the left title button to onLeftBtnClick, which just closes this screen.
		mMyTitleView.setLeftBtnListener(this);
		
		iv_information_img = (ImageView) findViewById(R.id.iv_information_img);
		tv_information_name = (TextView) findViewById(R.id.tv_information_name);
		tv_information_weibo = (TextView) findViewById(R.id.tv_information_weibo);
		tv_information_qq = (TextView) findViewById(R.id.tv_information_qq);
		tv_information_weixin = (TextView) findViewById(R.id.tv_information_weixin);
		tv_information_jifen = (TextView) findViewById(R.id.tv_information_jifen);
		tv_information_realname = (TextView) findViewById(R.id.tv_information_realname);
		tv_information_birthday = (TextView) findViewById(R.id.tv_information_birthday);
		ll_information_name = (LinearLayout) findViewById(R.id.ll_information_name);
		ll_information_dizhi = (LinearLayout) findViewById(R.id.ll_information_dizhi);
		ll_information_weibo = (LinearLayout) findViewById(R.id.ll_information_weibo);
		ll_information_qq = (LinearLayout) findViewById(R.id.ll_information_qq);
		ll_information_weixin = (LinearLayout) findViewById(R.id.ll_information_weixin);
		ll_information_jifen = (LinearLayout) findViewById(R.id.ll_information_jifen);
		ll_information_realname = (LinearLayout) findViewById(R.id.ll_information_realname);
		ll_information_birthday = (LinearLayout) findViewById(R.id.ll_information_birthday);
		btn_information_tuichu = (Button) findViewById(R.id.btn_information_tuichu);
		ll_modify_pwd = (LinearLayout) findViewById(R.id.ll_modify_pwd);
		lay_head_img = (LinearLayout) findViewById(R.id.lay_head_img);
		ll_qidongye = (LinearLayout) findViewById(R.id.ll_qidongye);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
	}
	@Override
	protected void setListeners() {
		// Every registered view routes to this activity's onClick, which dispatches on the view
		// id. The avatar image and its row share one case.
		iv_information_img.setOnClickListener(this);
		lay_head_img.setOnClickListener(this);
		
		ll_information_dizhi.setOnClickListener(this);
		ll_information_name.setOnClickListener(this);
		ll_information_weibo.setOnClickListener(this);
		ll_information_qq.setOnClickListener(this);
		ll_information_weixin.setOnClickListener(this);
		ll_information_realname.setOnClickListener(this);
		ll_information_birthday.setOnClickListener(this);
		btn_information_tuichu.setOnClickListener(this);
		ll_modify_pwd.setOnClickListener(this);
		ll_qidongye.setOnClickListener(this);
		ll_about.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// A Bundle is built only for the two EditNameActivity cases, which differ just in their
		// type extra: name or realname.
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.lay_head_img:
		case R.id.iv_information_img://头像
			if(imgPop == null){
				// The popup is given this activity as a click listener; the paizhao and xiangce
				// cases below handle its two buttons.
				imgPop = new HeadImgPopupWindow(MyInformationActivity.this, this);
			}
			// Anchored to the account_layout root and shown at the bottom centre with no offset.
			imgPop.showAtLocation(findViewById(R.id.account_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		break;
		case R.id.ll_information_name://昵称修改
			bundle=new Bundle();
			bundle.putString("type", "name");
			jumpToPage(EditNameActivity.class, bundle,false);
		break;
		case R.id.ll_information_realname://真实姓名
			bundle=new Bundle();
			bundle.putString("type", "realname");
			jumpToPage(EditNameActivity.class, bundle,false);
		break;
		case R.id.ll_information_birthday://生日选择
			birthClick();
		break;


		case R.id.ll_modify_pwd://修改登录密码
			Intent intent0 = new Intent(context, ChangePasswordActivity.class);
			startActivity(intent0);
			break;


		case R.id.ll_information_dizhi://收货地址
			Intent intent1 = new Intent(context_,MyAddressListActivity.class);
			intent1.putExtra("type", 1);
			startActivity(intent1);
			break;
		// 关于我们
		case R.id.ll_about:
			Intent intent4 = new Intent(context, AboutActivity.class);
			startActivity(intent4);
			break;

		// 启动页
		case R.id.ll_qidongye:
			Intent intent3 = new Intent(context, WelcomeActivity.class);
			startActivity(intent3);
			break;


		// 退出
		case R.id.btn_information_tuichu:
			// Fresh database read into a local that shadows the user field, so logout acts on the
			// stored record rather than the last snapshot.
			UserBean user = new UserDBUtils(this).getDbUserData();
			if (user != null) {
				// The stored record is kept but written back with id 0. UserUtil.inintJiPush runs
				// only when a record existed.
				user.setId(0);
				new UserDBUtils(this).userCreateUpdate(true, user, false);
				/**
				 * 极光推送
				 */
				UserUtil.inintJiPush(context);
			}
			// TabsActivity.handler_ is static and may be null if the tabs screen is gone, so
			// CHANGE_TAB is sent only when a handler exists. finish() runs either way.
			if (TabsActivity.handler_ != null) {
				TabsActivity.handler_.obtainMessage(TabsActivity.CHANGE_TAB).sendToTarget();
			}
			finish();
		break;
		//本地更换头像-拍照-调取系统照相机进行操作
		case R.id.paizhao:
			if (imgPop != null // 关闭搭配弹出窗
					) {
				// The popup is closed before control passes to the camera, so it is not left open
				// behind it.
				imgPop.dismiss();
			}
			OpenCamera();// 相机开始拍照
		break;
		//本地更换头像-相册
		case R.id.xiangce:
			if (imgPop != null // 关闭搭配弹出窗
					) {
				// Same dismissal as the camera case, before the album opens.
				imgPop.dismiss();
			}
			OpenAlbum();// 打开Album
			break;
		default:
			break;
		}
	}

	private void showDialog(final String type) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		final Window window = dlg.getWindow();
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		Button ok = (Button) window.findViewById(R.id.btn_queren);
		ok.setText("立即前往");
		if("weibo".equals(type)){
			tv_title.setText("是否前往绑定微博帐号？");
		}else if("qq".equals(type)){
			tv_title.setText("是否前往绑定QQ帐号？");
		}else if("weixin".equals(type)){
			tv_title.setText("是否前往绑定微信帐号？");
		}else if("weibodelete".equals(type)){
			tv_title.setText("是否前往解除绑定微博帐号？");
		}else if("qqdelete".equals(type)){
			tv_title.setText("是否前往解除绑定QQ帐号？");
		}else if("weixindelete".equals(type)){
			tv_title.setText("是否前往解除绑定微信帐号？");
		}
		
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("weibo".equals(type)){
					sinna();
					dlg.cancel();
				}else if("qq".equals(type)){
					qqLogin();
					dlg.cancel();
				}else if("weixin".equals(type)){
					weixinLogin();
					dlg.cancel();
				}
			}
		});
	}

	@Override
	public void setPicToView(Intent picdata) {
		// picPhoto is read only after super.setPicToView returns. The Base64 text is kept in img
		// and posted at once with the user's id.
		super.setPicToView(picdata);
		Bitmap bitmap = picPhoto;
		img=FileUtil.Bitmap2StrByBase64(bitmap);
		// EditProfile takes its fields by position. Here the Base64 avatar string goes in
		// base64Code, and every other field is an empty string. The QQ, WeChat and
		// Weibo calls below use this same call with other positions filled.
		UserApi.EditProfile(handler, context,user.getId()+"", "", "", "", img, "", "", "", "", "", URLS.UPDATA_USER);
	}
	
	public void birthClick(){
	}
	
	
	
	@Override
	public void onRightBtnClick() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.account_layout);

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.CHANGE_SEX_SUCC:
			dismissProgressDialog();
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			LogUtil.showLog(TAG+"---"+"handleMsg", String.valueOf(msg.obj));
			// user.getId()+"" turns a numeric id such as 42 into the text "42" that the API takes.
			UserApi.refreshUser(handler, context, user.getId()+"", user.getPassword(),URLS.REFRESH_USER);
			break;
			
		case HandlerCode.CHANGE_SEX_FAIL:
			dismissProgressDialog();
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			
			break;
		case HandlerCode.REFRESH_USER_SUCC:
			dismissProgressDialog();
			// setData reads the database, not msg.obj, so the screen shows whatever the local
			// record holds when this message arrives.
			setData();
			break;
		case HandlerCode.REFRESH_USER_FAIL:
			dismissProgressDialog();
			// A failed refresh repaints too, restoring the views from the local record.
			setData();
			
			break;
		// An unbind reply (removeNumber, 7007) also triggers a user refresh before the toast is shown.
		case HandlerCode.REMOVER_NUMBER_SUCC:
			UserApi.refreshUser(handler, context, user.getId()+"", user.getPassword(),URLS.REFRESH_USER);
			showToastMsg(msg.obj.toString());
			break;
			
		case HandlerCode.REMOVER_NUMBER_FAIL:
			showToastMsg(msg.obj.toString());
			break;

		default:
			break;
		}
	}

	/**
	 * Registers a WeChat handler with the social SDK on each call, then starts OAuth. Start, error
	 * and cancel only show a toast. Completion opens a progress dialog and fetches platform info,
	 * and that callback sends the openid and then removes the WeChat authorization.
	 */
	public void weixinLogin(){
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";

		UMWXHandler wxHandler = new UMWXHandler(MyInformationActivity.this, appId, appSecret);
		// addToSocialSDK runs before doOauthVerify so that the controller has a handler for
		// SHARE_MEDIA.WEIXIN.
		wxHandler.addToSocialSDK();

		mController.doOauthVerify(MyInformationActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(context, "授权开始", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				Toast.makeText(context, "授权完成", Toast.LENGTH_SHORT).show();
					showProgressDialog("获取平台数据开始...","");
					mController.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(int status, Map<String, Object> info) {
							// With status 200 and a non-null map, every entry is logged as
							// key=value lines. Any other status is only logged, and nothing is saved.
							if (status == 200 && info != null) {
								StringBuilder sb = new StringBuilder();
								Set<String> keys = info.keySet();
								for (String key : keys) {
									// One key=value pair per line, each ending in CRLF, built with
									// toString on every value.
									sb.append(key + "=" + info.get(key).toString() + "\r\n");
								}
								Log.d("TestData", sb.toString());
							} else {
								Log.d("TestData", "发生错误：" + status);
								return;
							}
							String weixinNumber = info.get("openid").toString();
							info.get("nickname").toString();
							info.get("headimgurl").toString();
							if(info.get("sex").toString().equals("1")) {
							}

							// The WeChat openid goes in weixinNumber. After that,
							// the WeChat authorization is removed with deleteOuther.
							UserApi.EditProfile(handler, context,user.getId()+"", "", "", "", "", "", "", weixinNumber, "", "", URLS.UPDATA_USER);
							deleteOuther();
						}
					});
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}



	/**
	 * 删除微信授权的方法实现
	 */
	public void deleteOuther() {
		// Removes only the WeChat authorization, whichever flow calls it. Status 200 shows a
		// success toast; any other status shows a failure toast.
		mController.deleteOauth(context, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.SocializeClientListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onComplete(int status, SocializeEntity entity) {
				if (status == 200) {
					Toast.makeText(context, "删除成功.", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	/**
	 * Follows the same shape as weixinLogin, but registers the QQ SSO handler and takes the openid
	 * from the OAuth result Bundle instead of the info map. The QQ authorization is not removed
	 * afterwards.
	 */
	public void qqLogin(){
		String appId = "YOUR_QQ_APP_ID";
		String appSecret = "YOUR_QQ_APP_KEY";
		// 添加QQ支持
		UMQQSsoHandler wxHandler = new UMQQSsoHandler(MyInformationActivity.this, appId,
				appSecret);
		wxHandler.addToSocialSDK();

		mController.doOauthVerify(context, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA share_media) {
				Toast.makeText(context, "授权开始", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				Toast.makeText(context, "授权完成", Toast.LENGTH_SHORT).show();
				showProgressDialog("获取平台数据开始...", "");
				// Declared final so the data callback can read it. If the Bundle has no openid
				// key, getString returns null, and that null is passed on as qqNumber.
				final String openid = value.getString("openid");
				mController.getPlatformInfo(context, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
						// The toast repeats the progress dialog text that is already shown.
						Toast.makeText(
								MyInformationActivity.this, "获取平台数据开始...",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						// EditProfile is sent only inside this success branch. Any other status,
						// or a null map, is just logged.
						if (status == 200 && info != null) {
							StringBuilder sb = new StringBuilder();
							Set<String> keys = info.keySet();
							for (String key : keys) {
								sb.append(key + "=" + info.get(key).toString() + "\r\n");
							}
							info.get("screen_name").toString();
							info.get("profile_image_url").toString();
							if (info.get("gender").toString().equals("男")) {
							}
							// The QQ openid goes in qqNumber.
							UserApi.EditProfile(handler, context, user.getId() + "", "", "", "", "", "", openid, "", "", "", URLS.UPDATA_USER);
						} else {
							Log.d("TestData", "发生错误：" + status);
						}
					}

				});
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Starts Weibo OAuth without adding an SSO handler first, unlike the QQ and WeChat flows.
	 * Completion opens the progress dialog and hands off to getSinnaInfo.
	 */
	public void sinna(){
		mController.doOauthVerify(context, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				Toast.makeText(context, "授权完成", Toast.LENGTH_SHORT).show();
				showProgressDialog("获取平台数据开始...","");
				getSinnaInfo();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(context, "授权开始", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void getSinnaInfo(){
		// Fetches Weibo user info after authorization. A status of 200 with a map logs every
		// entry. Any other result logs the status and returns before any profile call.
		mController.getPlatformInfo(context, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
			@Override
	        public void onStart() {

	        }

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				  if(status == 200 && info != null){
			           StringBuilder sb = new StringBuilder();
			           Set<String> keys = info.keySet();
			            for(String key : keys){
			               sb.append(key+"="+info.get(key).toString()+"\r\n");
			            }
			            Log.d("TestData",sb.toString());
			        }else{
			        	Log.d("TestData","发生错误："+status);
			        	return;
			        }
				// The Weibo uid goes in weiboNumber. Like WeChat, the Weibo flow
				// then calls deleteOuther, which always removes the WeChat authorization.
				String weiboNumber = info.get("uid").toString();
		        info.get("screen_name").toString();
		        info.get("profile_image_url").toString();
		        info.get("gender").toString();
		        UserApi.EditProfile(handler, context,user.getId()+"", "", "", "", "", weiboNumber, "", "", "", "", URLS.UPDATA_USER);
		        deleteOuther();
			}
		});
	}
}
