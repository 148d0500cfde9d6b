/*
 * Shows a title bar reading "更多" with the right button hidden, and closes when the left button is
 * tapped.
 */
package com.melladex.jyysh.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.melladex.jyysh.R;
import com.melladex.jyysh.widget.MyTitleView;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// findViews must run first, because setListeners registers on the title view that
		// findViews looks up.
		findViews();
		setListeners();
	}

	/**
	 * This screen sends no requests, so no messages need handling.
	 */
	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("更多");
		mMyTitleView.setRightButtonVisibility(View.GONE);
	}

	@Override
	protected void setListeners() {
		mMyTitleView.setLeftBtnListener(this);
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
