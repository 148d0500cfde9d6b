/*
 * Handles login by phone and password, plus QQ, WEIXIN and Sina login through the Umeng social
 * SDK. Every path ends in UserApi.login with a type code: "1" phone, "2" Sina, "3" QQ, "4" WEIXIN.
 * Each code puts the account id in a different argument slot. Replies come back through handleMsg.
 * LOGIN_SUCC sets RESULT_OK and closes, while LOGIN_FAIL shows the server's message only when type
 * is "1". Because type is a shared field, the path that set it last decides how a failure is
 * handled. The social methods are public and not bound to any view here.
 */
package com.melladex.jyysh.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.util.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private ImageView mBackImv;
	private EditText et_phone;
	private EditText et_pwd;
	private Button btn_login;
	private TextView lijizhuce;
	private LinearLayout mFindPwdLay;
	private String type;
	/**
	 * One SDK controller shared by every auth, profile-info and delete call below.
	 */
	UMSocialService mController = UMServiceFactory
	.getUMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login1);
		mContext = this;
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.LOGIN_SUCC:
			showToastMsg("登录成功");
			dismissProgressDialog();
			// Lets an activity that started this one for a result know the login went through.
			this.setResult(RESULT_OK);
			finish();
			break;
		case HandlerCode.LOGIN_FAIL:
			// Failures from the social paths (type "2" to "4") produce no toast and no dialog
			// dismissal.
			if (("1").equals(type)){
				if (msg.obj != null)
					showToastMsg(msg.obj.toString());
				dismissProgressDialog();
			}
			break;
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			break;

		default:
			break;
		}
	}

	protected void findViews() {
		mBackImv = (ImageView) findViewById(R.id.left_imv);
		et_phone = (EditText) findViewById(R.id.login_phone_edt);
		et_pwd = (EditText) findViewById(R.id.login_password_edt);
		btn_login = (Button) findViewById(R.id.login_btn);
		lijizhuce = (TextView) findViewById(R.id.regist_txt);
		mFindPwdLay = (LinearLayout) findViewById(R.id.find_password_lay);
	}

	protected void setListeners() {
		mBackImv.setOnClickListener(this);
		lijizhuce.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		mFindPwdLay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_imv:
				finish();
				break;
			case R.id.login_btn:
				// 判断输入是否正确
				String phone = et_phone.getText().toString();
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("请输入手机号");
				} else {
					if (StringUtil.isNullOrEmpty(et_pwd.getText().toString())) {
						showToastMsg("请输入密码");
					} else {
						// Set before the request so a LOGIN_FAIL reply is recognised as a phone
						// login and its message is shown.
						type = "1";
						showProgressDialog();
						// Slots after context: type, phone, password, then three strings that the
						// Sina, QQ and WEIXIN paths fill in that order with the platform id. All
						// three are empty here.
						UserApi.login(handler, this,type,phone, et_pwd.getText().toString(),"","","",URLS.URL_LOGIN);

					}
				}
				break;

			case R.id.regist_txt:
				jumpToPage(RegisterPhoneActivity.class);

				break;
			case R.id.find_password_lay:
				Intent intent = new Intent(mContext, FindPWDActivity.class);
				// Sends status 2, which FindPWDActivity as shown does not read.
				intent.putExtra("status", 2);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	String openid;
	/**
	 * QQ flow: registers the QQ handler with the SDK, runs OAuth, then fetches the user's platform
	 * info. A login is sent only for status 200 with a non-null map. Otherwise only the status is
	 * logged.
	 */
	public void qqLogin() {
		// 添加QQ支持
		String appId = "YOUR_QQ_APP_ID";
		String appSecret = "YOUR_QQ_APP_SECRET";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(LoginActivity.this,
				appId, appSecret);
		qqSsoHandler.addToSocialSDK();

		mController.doOauthVerify(mContext, SHARE_MEDIA.QQ,new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA arg0) {
				Toast.makeText(mContext, "授权开始", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
				Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA arg1) {
				Toast.makeText(mContext, "授权完成", Toast.LENGTH_SHORT).show();

				Log.d("value", value.getString("openid"));

				// Taken from the OAuth bundle and kept in the field, because the profile callback
				// nested below reads it later.
				openid = value.getString("openid");
				mController.getPlatformInfo(mContext, SHARE_MEDIA.QQ,new SocializeListeners.UMDataListener() {
							@Override
							public void onStart() {
								Toast.makeText(mContext, "获取平台数据开始...",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onComplete(int status,
												   Map<String, Object> info) {
								// Both checks must pass before the map is read. A missing key
								// among those read below would throw a NullPointerException on
								// toString.
								if (status == 200 && info != null) {
									StringBuilder sb = new StringBuilder();
									Set<String> keys = info.keySet();
									for (String key : keys) {
										sb.append(key + "="
												+ info.get(key).toString() + "\r\n");
									}
									Log.d("sb", sb.toString());

									String nickName = info.get("screen_name").toString();
									String icon = info.get("profile_image_url").toString();
									String sex = info.get("gender").toString();
									String sexcode = "";
									if (sex.equals("男")) {
										sexcode = "1";
									} else {

									}
									// Type "3" puts the openid in the fifth string slot, leaving
									// phone, password and the Sina and WEIXIN slots empty.
									type = "3";
									UserApi.login(handler, LoginActivity.this, type, "", "",
											"", openid, "", URLS.URL_LOGIN);
								} else {
									Log.d("TestData", "发生错误：" + status);
								}
							}
						});
			}

			@Override
			public void onCancel(SHARE_MEDIA arg0) {
				Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * WEIXIN flow: registers the WEIXIN handler, runs OAuth, then takes the openid from the
	 * platform-info map rather than from the OAuth bundle.
	 */
	public void weixinLogin() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(LoginActivity.this, appId,
				appSecret);
		wxHandler.addToSocialSDK();

		mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA arg0) {
						Toast.makeText(mContext, "授权开始", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
						Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA arg1) {
						Toast.makeText(mContext, "授权完成", Toast.LENGTH_SHORT).show();
						mController.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN,
								new SocializeListeners.UMDataListener() {
									@Override
									public void onStart() {}

									@Override
									public void onComplete(int status,
														   Map<String, Object> info) {
										if (status == 200 && info != null) {
											StringBuilder sb = new StringBuilder();
											Set<String> keys = info.keySet();
											for (String key : keys) {
												sb.append(key
														+ "="
														+ info.get(key).toString()
														+ "\r\n");
											}
											Log.d("TestData", sb.toString());
										} else {
											Log.d("TestData", "发生错误：" + status);
										}
										// These reads come after the if/else, so they run whether
										// or not the status check passed.
										openid = info.get("openid").toString();
										String nickName = info.get("nickname").toString();
										String icon = info.get("headimgurl").toString();
										String sex = info.get("sex").toString();
										String sexcode = "";
										if (sex.equals("1")) {
											sexcode = "1";
										} else {

										}
										// Type "4" puts the openid in the last string slot.
										type = "4";
										UserApi.login(handler, LoginActivity.this, type, "", "",
												"", "", openid, URLS.URL_LOGIN);
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA arg0) {
						Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
					}

				});
	}

	/**
	 * Sina flow: no handler is registered and the start, error and cancel callbacks do nothing. On
	 * completion the platform-info "uid" becomes the id.
	 */
	public void sinna() {
		final SinaShareContent sinaContent = new SinaShareContent();
		mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA arg0) {
					}

					@Override
					public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA arg1) {

						mController.getPlatformInfo(LoginActivity.this,
								SHARE_MEDIA.SINA,
								new SocializeListeners.UMDataListener() {
									@Override
									public void onStart() {
									}

									@Override
									public void onComplete(int status,
														   Map<String, Object> info) {
										if (status == 200 && info != null) {
											StringBuilder sb = new StringBuilder();
											Set<String> keys = info.keySet();
											for (String key : keys) {
												sb.append(key
														+ "="
														+ info.get(key).toString()
														+ "\r\n");
											}
											Log.d("TestData", sb.toString());
										} else {
											Log.d("TestData", "发生错误：" + status);
										}

										openid = info.get("uid").toString();
										String nickName = info.get("screen_name").toString();
										String icon = info.get("profile_image_url").toString();
										String sex = info.get("gender").toString();
										// Type "2" puts the uid in the fourth string slot, the
										// first of the three platform slots.
										type = "2";
										UserApi.login(handler, LoginActivity.this, type, "", "",
												openid, "", "", URLS.URL_LOGIN);
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA arg0) {
					}
				});
	}

	/**
	 * Fetches Sina platform info and only logs it. No login request is sent.
	 */
	public void getSinnaInfo() {
		mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
						Toast.makeText(LoginActivity.this, "获取平台数据开始...",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						if (status == 200 && info != null) {
							StringBuilder sb = new StringBuilder();
							Set<String> keys = info.keySet();
							for (String key : keys) {
								sb.append(key + "="
										+ info.get(key).toString() + "\r\n");
							}
							Log.d("TestData", sb.toString());
						} else {
							Log.d("TestData", "发生错误：" + status);
						}
					}
				});
	}

	/**
	 * Removes the stored WEIXIN authorization, and any status other than 200 is reported as a
	 * failure.
	 */
	public void deleteOuther() {
		mController.deleteOauth(mContext, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.SocializeClientListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
						if (status == 200) {
							Toast.makeText(mContext, "删除成功.",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "删除失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
