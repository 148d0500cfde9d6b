/*
 * Splash screen that shows its layout for DELAY milliseconds and then opens the tabs screen.
 */
package com.melladex.jyysh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.melladex.jyysh.activity.TabsActivity;

/**
 * 启动页：显示两秒后进入主页面（TabsActivity）并关闭自己
 */
public class WelcomeActivity extends Activity {

	/** 启动页显示的时间（毫秒） */
	private static final long DELAY = 2000;

	/**
	 * The handler is bound to the main looper, so toMain runs on the UI thread and can start an
	 * activity.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable toMain = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(WelcomeActivity.this, TabsActivity.class));
			// finish takes the splash out of the back stack, so pressing Back on the tabs screen
			// does not return here.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		handler.postDelayed(toMain, DELAY);
	}

	@Override
	protected void onDestroy() {
		// 提前退出时不再进入主页面
		handler.removeCallbacks(toMain);
		super.onDestroy();
	}

}
