/*
 * Change-password form that checks three input fields, sends the old and new password with the
 * stored user id through UserApi.changePassword, and handles the reply in handleMsg. On success it
 * writes the new password into the local user record. This matters because the account screen
 * refreshes the user with the stored password.
 */
package com.melladex.jyysh.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;

/**
 * 修改密码界面
 *
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

	private ImageView mBackImv;	//返回键
	private TextView mTitleTxt;
	private EditText mOldPassword,mNewPassword,mNewPasswordAgain;
	private Button mChangePasswordBtn;
	/**
	 * Loaded once in onCreate; changePassword stops without sending when it is null.
	 */
	private UserBean user;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		mContext = this;
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg){
		switch (msg.what) {
		case HandlerCode.CHANGE_PASSWORD_SUCC:
			// Only the toast depends on msg.obj; the database update and finish always run on
			// success.
			if(msg.obj != null){
				showToastMsg("密码修改成功");
			}
			dismissProgressDialog();
			// Takes the new password from the field at reply time and saves it locally so later
			// requests that use the stored password keep working.
			new UserDBUtils(mContext).userCreateUpdatePWD(false, user, mNewPassword.getText().toString());//修改密码后重新更新数据库里面的密码
			finish();
			break;
		case HandlerCode.CHANGE_PASSWORD_FAIL:
			// Shows the failure text carried in msg.obj and leaves the screen open so the user can
			// retry.
			if(msg.obj != null){
				showToastMsg(msg.obj.toString());
			}
			dismissProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mBackImv = (ImageView) findViewById(R.id.left_imv);
		mTitleTxt = (TextView) findViewById(R.id.title_center_txt);
		mOldPassword = (EditText) findViewById(R.id.input_old_password_edt);
		mNewPassword = (EditText) findViewById(R.id.input_new_password_edt);
		mNewPasswordAgain = (EditText) findViewById(R.id.input_new_password_again_edt);
		mChangePasswordBtn = (Button) findViewById(R.id.change_password_btn);
		
		mTitleTxt.setText("修改密码");
		mBackImv.setVisibility(View.VISIBLE);
		
	}

	@Override
	protected void setListeners() {
		mBackImv.setOnClickListener(this);
		mChangePasswordBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_password_btn:		//修改密码
			changePassword();
			break;
		case R.id.left_imv:
			finish();
			break;
		default:
			break;
		}
		
	}
	private void changePassword() {
		// Checks run in order: old password, new password, then confirmation. An empty
		// confirmation falls through to the mismatch message, as does any difference, e.g. "abc"
		// vs "abd".
		if("".equals(mOldPassword.getText().toString())){
			showToastMsg("请输入原密码");
		}else if("".equals(mNewPassword.getText().toString())){
			showToastMsg("请输入新密码");
		}else if(!"".equals(mNewPasswordAgain.getText().toString()) && mNewPassword.getText().toString().equals(mNewPasswordAgain.getText().toString())){
			// Returns without any message when there is no stored user or its phone is empty.
			if(null==user || "".equals(user.getPhone())){
				return;
			}
			UserApi.changePassword(handler, mContext, user.getId()+"", mOldPassword.getText().toString(), mNewPassword.getText().toString(), URLS.URL_CHANGE_PASSWORD);
			// The dialog is closed in handleMsg by either the success or the failure reply.
			showProgressDialog();
		}else{
			showToastMsg("两次输入的新密码不一致，请重新输入");
		}
	}
}
