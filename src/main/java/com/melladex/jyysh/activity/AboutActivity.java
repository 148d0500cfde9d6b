/*
 * Shows the app's "about us" screen: onCreate loads the layout, then findViews sets up the title
 * bar with a back button that finishes the activity and fills the version label from
 * Util.getVerName(). No listeners or handler messages are acted on.
 */
package com.melladex.jyysh.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.util.Util;
import com.melladex.jyysh.widget.MyTitleView;

/**
 * 关于我们
 * 
 * @className AboutActivity
 */
public class AboutActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;// 标题栏
	/**
	 * Of these four, only tv_code is looked up and filled in findViews.
	 */
	private TextView tv_code, tv_kefu, tv_banquan, tv_hezuo;// 版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViews();
		setListeners();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		// No message codes are handled here; every message falls through to default.
		switch (msg.what) {

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		// 标题栏相关
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("关于我们");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		tv_code = (TextView) findViewById(R.id.tv_code);
		// The text is the fixed prefix 版本号: plus whatever version name Util reports.
		tv_code.setText("版本号:" + Util.getVerName());
	}

	@Override
	protected void setListeners() {
		
	}

}
