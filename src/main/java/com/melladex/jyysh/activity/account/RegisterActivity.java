/*
 * Second registration step. It takes the phone number from the launching intent's "phone" extra,
 * asks the server for a verification code as soon as the screen opens, and runs a countdown on the
 * resend button. The code the server returns through the handler is kept in random_. The next
 * button only moves on to RegisterPWDActivity when the typed text equals random_, and it passes
 * the phone and the typed code along. The countdown state lives in time_, which runTime lowers
 * once a second and resetGetRandom restores.
 */
package com.melladex.jyysh.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;

/**
 * 注册第一步
 */
public class RegisterActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private String TAG = "ConvenienceRegisterActivity"; 
	
	private MyTitleView mMyTitleView;
	private Button btn_xiayibu,get_random;
	private EditText et_phone;
	private Context context;
	Bundle bundle;
	private Intent intent;
	private String phoneNmu;
	private String random_;
	private String smscode ;
	
	/**
	 * Countdown length in seconds. time_ starts from this value and is set back to it after each
	 * countdown ends.
	 */
	private final int duration_ = 60 ;
	private int time_ = duration_ ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_register_yanzhengma);
		context = this;
		intent = getIntent();
		phoneNmu = intent.getStringExtra("phone");
		
		findViews();
		setListeners();
		
		// The request result comes back later through handleMsg. The countdown starts 100 ms after
		// the request is sent.
		UserApi.getRandom(handler,context,phoneNmu,"1",URLS.URL_GETRANDOM);
		handler.postDelayed(runTime, 100);
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	@Override
	protected void handleMsg(Message msg) {
		// On success the returned object becomes the expected code. If obj is null, random_ keeps
		// its earlier value, which is null before any code arrives. On failure the server's text
		// is shown as a long toast.
		switch (msg.what) {
		//得到验证码
		case HandlerCode.GET_RANDOM_SUCC:
			if (msg.obj != null) {
				random_ = msg.obj.toString();
			}
			break;
		case HandlerCode.GET_RANDOM_FAIL:
			showToastMsgLong(msg.obj.toString());
			break;
		}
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
		get_random = (Button) findViewById(R.id.get_random);
	}
	@Override
	protected void setListeners() {
		
		btn_xiayibu.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The text typed in et_phone is checked as the verification code. Empty input
				// gives one toast. A mismatch gives another, and that includes the case where
				// random_ is still null because no code has arrived yet. Only an exact match opens
				// the password step.
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("请填写验证码");
				} else if(!et_phone.getText().toString().equals(random_)){
						showToastMsg("请输入正确的验证码");
				}else {
						Intent intent = new Intent(context,RegisterPWDActivity.class);
						intent.putExtra("phone", phoneNmu);
						intent.putExtra("smscode", et_phone.getText().toString());
						startActivity(intent);
				}}
			});
		
		get_random.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Resend. The button is disabled while a countdown runs, so in practice this fires
				// only after resetGetRandom has run.
				UserApi.getRandom(handler,context,phoneNmu,"1",URLS.URL_GETRANDOM);
				handler.postDelayed(runTime, 100);
			}});
	}
	
	
	/**
	 * One tick per second. With time_ = 60 it shows "60秒", drops to 59 and reposts itself in 1000
	 * ms. When it shows "1秒", time_ becomes 0 and the button is reset. The label therefore counts
	 * from 60 down to 1.
	 */
	private Runnable runTime = new Runnable(){
		@Override
		public void run() {
			get_random.setText(new StringBuilder().append(time_).append("秒").toString()) ;
			get_random.setBackgroundResource(R.drawable.regist_verification_red_bg);
			time_ -- ;
			if( time_ <= 0 ){
				resetGetRandom();
			}else{
				handler.postDelayed(runTime, 1000);
				get_random.setEnabled(false);
			}
		}
	};
	
	/**
	 * Restores the label and background, refills time_ so the next countdown is a full 60 seconds,
	 * and drops any pending tick.
	 */
	private void resetGetRandom(){
		get_random.setText("获取验证码");
		get_random.setBackgroundResource(R.drawable.register_bac);
		time_ = duration_ ;
		get_random.setEnabled(true);
		handler.removeCallbacks(runTime);
	}
	
	
	
	/**
	 * Takes the phone from the bundle under RegisterPhoneActivity.BUNDLE_KEY_PHONE_NUM. It falls
	 * back to an empty string when the bundle or the key is absent, then requests a code.
	 */
	private void getRandom(Bundle bundle){
		if (null != bundle && bundle.containsKey(RegisterPhoneActivity.BUNDLE_KEY_PHONE_NUM)) {
			phoneNmu = bundle.getString(RegisterPhoneActivity.BUNDLE_KEY_PHONE_NUM);
		} else {
			phoneNmu = "";
		}
		
		UserApi.getRandom(handler,context,phoneNmu,"1",URLS.URL_GETRANDOM);
	}
	
}
