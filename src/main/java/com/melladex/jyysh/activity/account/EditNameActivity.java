/*
 * Lets the user change either their nickname or their real name, picked by the "type" extra
 * ("name" or "realname"). That extra sets the title, the hint, the empty-input toast and which
 * EditProfile slot carries the text. The user record is read from the local database on create and
 * again on every resume. After a save, a CHANGE_SEX_SUCC reply triggers refreshUser with the
 * stored id and password. REFRESH_USER_SUCC then closes the screen, while REFRESH_USER_FAIL keeps
 * it open with a toast. Any other type value leaves the title and hint unset, and the confirm
 * button sends nothing.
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

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;

/**
 * 用户编辑修改用户信息中的昵称和姓名
 */
public class EditNameActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener{

	private String TAG = EditNameActivity.this.getClass().getSimpleName() ;
	//顶部导航条
	private MyTitleView mMyTitleView ;
	//编辑框
	private EditText et_name;
	//确认按钮
	private Button btn_queren;
	
	Intent intent;
	//上个页面传递过来的值；代表用户点击了名称还是真实姓名
	private String type;
	
	/**
	 * Supplies the id and password for both EditProfile and the later refreshUser call.
	 */
	private UserBean user;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editname);
		context = this;
		user = new UserDBUtils(this).getDbUserData();
		intent = getIntent();
		type =intent.getStringExtra("type");
		findViews();
		setListeners();
	}
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Reached only after the refreshUser request sent from the CHANGE_SEX_SUCC branch, so the
		// screen closes once the refreshed profile comes back.
		case HandlerCode.REFRESH_USER_SUCC:
			dismissProgressDialog();
			finish();
			break;
		case HandlerCode.REFRESH_USER_FAIL:
			dismissProgressDialog();
			showToastMsg("修改失败，请稍后再试");
			break;
		// The EditProfile reply arrives under this code. The server's message is shown, then a
		// user refresh is requested, and its result comes back as REFRESH_USER_SUCC or
		// REFRESH_USER_FAIL.
		case HandlerCode.CHANGE_SEX_SUCC:
			if(msg.obj != null)
				showToastMsg(msg.obj.toString());
			LogUtil.showLog(TAG+"---"+"handleMsg", msg.obj.toString());
			UserApi.refreshUser(handler, context, user.getId()+"", user.getPassword(), URLS.REFRESH_USER);
			break;
		// A failed edit only shows the server's message and leaves the screen open for another
		// try.
		case HandlerCode.CHANGE_SEX_FAIL:
			if(msg.obj != null)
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
		
		// The same type check is repeated for the hint below and in the click handler, so a new
		// type value must be added in all three places.
		if("name".equals(type))
			mMyTitleView.setTitle("修改昵称");
		else if("realname".equals(type))
			mMyTitleView.setTitle("修改真实姓名");
		
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftBtnListener(this);
		
		et_name = (EditText) findViewById(R.id.et_name);
		btn_queren =(Button) findViewById(R.id.btn_queren);
		
		if("name".equals(type))
			et_name.setHint("请输入您的用户昵称");
		else if("realname".equals(type))
			et_name.setHint("请输入您的真实姓名");
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read here so a record changed while this screen was in the background is the one used
		// for the next save.
		user = new UserDBUtils(this).getDbUserData();
	}

	protected void setListeners() {
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows a type-specific toast and sends no request.
				if(StringUtil.isNullOrEmpty(et_name.getText().toString())){
					if("name".equals(type))
						showToastMsg("昵称不能为空");
					else if("realname".equals(type))
						showToastMsg("真实姓名不能为空");
				}else{
					// A nickname goes in the first value slot after the id and a real name in the
					// second. Every other field is sent as an empty string.
					if("name".equals(type))
						UserApi.EditProfile(handler, context, user.getId()+"", et_name.getText().toString(), "", "", "", "", "", "", "", "", URLS.UPDATA_USER);
					else if("realname".equals(type))
						UserApi.EditProfile(handler, context, user.getId()+"", "", et_name.getText().toString(), "", "", "", "", "", "", "", URLS.UPDATA_USER);
				}
			}
		});
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
	}
}
