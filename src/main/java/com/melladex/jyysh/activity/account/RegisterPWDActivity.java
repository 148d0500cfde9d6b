/*
 * Final step, shared by registration and password recovery. A "type" extra of "1" selects
 * recovery, and any other value (or no value) selects registration. The phone, type and smscode
 * extras from the earlier step are read at creation. The button checks that both password fields
 * are filled and equal, then calls UserApi.findPwd or UserApi.register. It stays unclickable until
 * handleMsg reports success or failure. On success, AppManager closes the earlier screens of the
 * flow.
 */
package com.melladex.jyysh.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melladex.jyysh.AppManager;
import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;

/**
 * 注册第二步
 */
public class RegisterPWDActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private Button btn_xiayibu;
	private EditText et_pwd,et_phone,et_invite_code;
	private LinearLayout mInviteLay;
	private Context context;
	private Bundle bundle;
	private Intent intent;
	private String phoneNmu;
	private String type;
	private String smscode;
	LinearLayout ll_mima;
	/**
	 * Sent as the invite code. It stays "" unless the invite field has held text when the button
	 * was pressed.
	 */
	String code = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		phoneNmu = intent.getStringExtra("phone");
		type = intent.getStringExtra("type");
		smscode = intent.getStringExtra("smscode");
		// Extras are read before findViews because findViews chooses the layout mode from type.
		setContentView(R.layout.activity_register_mima);
		context = this;
		findViews();
		setListeners();
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		// Every result re-enables the button, which was disabled when the request went out.
		// Registration success closes RegisterPhoneActivity, RegisterActivity and this screen.
		// Recovery success closes any LoginActivity, opens a fresh LoginActivity, and then closes
		// RegisterPhoneActivity, FindPWDActivity and this screen. Failures only show the server's
		// message.
		String data = (String) msg.obj;
		switch (msg.what) {
		case HandlerCode.REGISTER_SUCC:
			btn_xiayibu.setClickable(true);
			showToastMsg(msg.obj.toString());
			AppManager.getAppManager().finishActivity(RegisterPhoneActivity.class);
			AppManager.getAppManager().finishActivity(RegisterActivity.class);
			finish();
			break;
		case HandlerCode.FINDPWD_SUCC:
			btn_xiayibu.setClickable(true);
			showToastMsg(msg.obj.toString());
			AppManager.getAppManager().finishActivity(LoginActivity.class);
			jumpToPage(LoginActivity.class);
			AppManager.getAppManager().finishActivity(RegisterPhoneActivity.class);
			AppManager.getAppManager().finishActivity(FindPWDActivity.class);
			finish();
			break;
		case HandlerCode.REGISTER_FAIL:
			btn_xiayibu.setClickable(true);
			showToastMsg(msg.obj.toString());
			break;
		
		case HandlerCode.FINDPWD_FAIL:
			btn_xiayibu.setClickable(true);
			showToastMsg(msg.obj.toString());
			break;

		}
	}
	
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		mInviteLay = (LinearLayout) findViewById(R.id.invite_lay);
		et_invite_code = (EditText) findViewById(R.id.et_invite_code);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		ll_mima = (LinearLayout) findViewById(R.id.ll_mima);
		// Recovery mode hides ll_mima, the invite row and tv_text, and uses the "完成" label.
		// Registration shows ll_mima and the invite row.
		if ("1".equals(type)) {
			ll_mima.setVisibility(View.GONE);
			mMyTitleView.setTitle("找回密码");
			mInviteLay.setVisibility(View.GONE);
			btn_xiayibu.setText("完成");
			findViewById(R.id.invite_lay).setVisibility(View.GONE);
			findViewById(R.id.tv_text).setVisibility(View.GONE);
			ll_mima.setVisibility(View.GONE);
		}else{
			btn_xiayibu.setText("完成注册");
			ll_mima.setVisibility(View.VISIBLE);
			mInviteLay.setVisibility(View.VISIBLE);
			mMyTitleView.setTitle("注册");
		}
	}
	@Override
	protected void setListeners() {
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// et_phone and et_pwd are both treated as password entries here. The first
						// must be filled, then the second, then the two must match. The order of
						// these checks decides which toast appears.
						if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
							showToastMsg("密码不能为空");
						} else if (StringUtil.isNullOrEmpty(et_pwd.getText().toString())) {
							showToastMsg("重复密码密码不能为空");
						} else if (!et_phone.getText().toString().equals(et_pwd.getText().toString())) {
							showToastMsg("两次密码不一致");
						} else {
							// The invite code is copied only when the field is non-empty. An
							// earlier non-empty value stays in code if the field is cleared later.
							if (!StringUtil.isNullOrEmpty(et_invite_code.getText().toString())) {
								code = et_invite_code.getText().toString();
							}
							if ("1".equals(type)) {
								// Recovery sends an empty string in the invite-code slot.
								UserApi.findPwd(handler, context,phoneNmu, et_pwd.getText().toString(),"",smscode,URLS.UPDATA_PASSWORD);
							} else {
								UserApi.register(handler, context, phoneNmu,et_pwd.getText().toString(),code,smscode,URLS.URL_REGISTERUSER);
							}
							// Blocks repeated submits while the request is in flight. handleMsg
							// restores clicking for all four result codes.
							btn_xiayibu.setClickable(false);
						}
					}
				});
	}
}
