/*
 * Lets the user write a comment on one show and posts it through ShowApi.disFoodShow. The show id
 * and a "type" string arrive in the launching intent, the title bar's right button checks and
 * sends the text, and handleMsg reacts to the API reply. On success with type "1" it returns
 * result code TO_COMMENT, so ShowActivity can raise its count; any other type simply finishes.
 */
package com.melladex.jyysh.activity.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.ShowApi;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;

public class ShowCommentActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	EditText et_comment;
	private MyTitleView mMyTitleView;
	private Context context;
	private UserBean user;
	private String id;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showcomment);
		context = this;
		// The type is read once at creation, while the show id is read each time a comment is
		// sent.
		type=getIntent().getStringExtra("type");
		findViews();
		setListeners();
	}	

	@Override
	public void onRightBtnClick() {
		// Blank input only shows a toast and no request is made.
		if (StringUtil.isNullOrEmpty(et_comment.getText().toString())) {
			showToastMsg("请输入评价内容！");
		}else{
			id=getIntent().getStringExtra("id");
			// The user is read from the database at send time, so the stored login at that moment
			// supplies the id.
			user=new UserDBUtils(context).getDbUserData();
			ShowApi.disFoodShow(handler, context,id , user.getId()+"",et_comment.getText().toString(),URLS.DIS_FOOD_SHOW);
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.DIS_SHOW_SUCC:
			// The server's message is shown as a toast for both success and failure.
			showToastMsg(msg.obj.toString());
			if("1".equals(type)){
				Intent intent=new Intent(context,ShowActivity.class);
				// The result code alone tells ShowActivity to raise the count; the intent carries
				// no extras.
				setResult(HandlerCode.TO_COMMENT, intent);
				finish();
			}else{
				finish();
			}
			
			break;
			
		case HandlerCode.DIS_SHOW_FAIL:
			// On failure the screen stays open with the typed text kept, so the user can press
			// send again.
			showToastMsg(msg.obj.toString());
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("发表评价");
		// The title listeners are set here, so setListeners has nothing left to do.
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightText("发表");
		et_comment=(EditText) findViewById(R.id.et_comment);
	}

	@Override
	protected void setListeners() {

	}

	

	
}
