/*
 * First step of password recovery: the user enters a phone number, requests a code, then types the
 * code to continue. Pressing get_random sends getRandom with the phone and "2", locks the phone
 * field and starts a 60-second countdown on that button. The countdown is run by runTime through
 * the shared handler. GET_RANDOM_SUCC stores the returned value in random_. The next button moves
 * on only when the typed code equals random_, passing phone, type "1" and the code to
 * RegisterPWDActivity. GET_RANDOM_FAIL unlocks the phone field but leaves the countdown running.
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
 * 找回密码
 *
 */
public class FindPWDActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	// 页头
	private MyTitleView mMyTitleView;
	// 手机号框
	EditText et_phone;
	// 验证码框
	EditText et_yanzhengma;
	// 下一步按钮
	Button btn_xiayibu;
	Button get_random;
	Bundle bundle;
	private Intent intent;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd_phone);
		context = this;
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_RANDOM_SUCC:
			if (msg.obj != null) {
				// Until this runs random_ is null, and String.equals(null) is false, so the next
				// button reports a wrong code.
				random_ = msg.obj.toString();
			}
			break;
		case HandlerCode.GET_RANDOM_FAIL:
			// Unlocks the number for correction. The countdown is not stopped, so get_random stays
			// disabled until the timer ends.
			et_phone.setEnabled(true);
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("找回密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		get_random = (Button) findViewById(R.id.get_random);
	}

	protected void setListeners() {
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 号码不能为空
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("请填写手机号");
				} else {
					// 验证码不能为空
					if (StringUtil.isNullOrEmpty(et_yanzhengma.getText().toString())) {
						showToastMsg("请填写验证码");
					} else {
						// Compared exactly as typed with the server's value, with no trimming.
						if (!et_yanzhengma.getText().toString().equals(random_)) {
							showToastMsg("请输入正确的验证码");
						} else {
							Intent intent = new Intent(context, RegisterPWDActivity.class);
							intent.putExtra("phone", et_phone.getText().toString());
							intent.putExtra("type", "1");
							intent.putExtra("smscode", et_yanzhengma.getText().toString());
							startActivity(intent);
						}
					}
				}
			}
		});

		get_random.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("请填写手机号");
				} else {
					UserApi.getRandom(handler, context, et_phone.getText().toString(), "2", URLS.URL_GETRANDOM);
					// The first tick runs after 100 ms and each later tick after 1000 ms.
					handler.postDelayed(runTime, 100);
					et_phone.setEnabled(false);
				}
			}
		});

	}

	// 自定义一个按钮倒计时的runnable
	private final int duration_ = 60;
	/**
	 * Shared by every tick and reset to 60 by resetGetRandom.
	 */
	private int time_ = duration_;
	private Runnable runTime = new Runnable() {
		public void run() {
			// Trace: the first tick shows 60 and drops time_ to 59. The tick that shows 1 drops it
			// to 0 and resets at once, so the label reverts about 59 seconds after the press.
			get_random.setText(time_ + "秒");
			get_random.setBackgroundResource(R.drawable.regist_verification_red_bg);
			time_--;
			if (time_ <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(runTime, 1000);
				get_random.setEnabled(false);
			}
		}
	};

	private void resetGetRandom() {
		get_random.setText("获取验证码");
		get_random.setBackgroundResource(R.drawable.register_bac);
		time_ = duration_;
		get_random.setEnabled(true);
		// Drops any tick still queued, so a reset in mid-countdown stops the label from changing
		// again.
		handler.removeCallbacks(runTime);
	}

	private String smscode;// 验证码
	private String random_;// 随机码

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
