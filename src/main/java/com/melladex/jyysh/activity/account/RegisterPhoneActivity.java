/*
 * Registration entry screen. The user types a phone number, which must be non-empty and pass
 * StringUtil.isMobile before RegisterActivity is started with it under the "phone" extra. A second
 * link opens the registration agreement page in com.melladex.jyysh.activity.TWActivity, using a
 * bundle that carries a title, a type and a page URL.
 */
package com.melladex.jyysh.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;

/**
 * 注册入口
 */
public class RegisterPhoneActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	/**
	 * RegisterActivity.getRandom reads the phone from a bundle under this key. The launch in this
	 * screen uses the "phone" extra instead.
	 */
	public static final String BUNDLE_KEY_PHONE_NUM = "PhoneNumber" ;
	
	
	private MyTitleView mMyTitleView;
	private Button btn_xiayibu;
	private EditText et_phone;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_phone);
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
		
	}
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("注册");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);

	}

	@Override
	protected void setListeners() {
		
		btn_xiayibu.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Short-circuit order means isMobile only sees non-empty text. Either failure
				// shows the same toast.
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString()) || 
						!StringUtil.isMobile(et_phone.getText().toString())) {
					showToastMsg("请填写正确的手机号");
				} else {
						Intent intent = new Intent(context,RegisterActivity.class);
						intent.putExtra("phone", et_phone.getText().toString());
						startActivity(intent);
				}}
			});
		
		findViewById(R.id.xieyi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The agreement page URL is URLS.WEBVIEW_URL followed by "zhucexieyi.html". Title
				// and type go in as extras for the target screen.
				Bundle bundle = new Bundle();
				bundle.putString("title", "注册协议");
				bundle.putInt("type", 3);
				bundle.putString("url",URLS.WEBVIEW_URL + "zhucexieyi.html");
				jumpToPage(com.melladex.jyysh.activity.TWActivity.class, bundle,false);
			}
		});
	}

}
