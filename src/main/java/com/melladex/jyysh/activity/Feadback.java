/*
 * Collects user feedback, made of a contact field, a message and an optional picture, and submits
 * it. Tapping the picture sets the image type and opens the picker dialog. The saveFile callback
 * receives the chosen bitmap, stores it as Base64 text and previews it. Submit requires both texts
 * to be non-empty, then sends the stored user's id, the message, the image text and the contact
 * through UserApi.saveFeedback. The reply arrives in handleMsg, which shows a toast and closes the
 * screen on success.
 */
package com.melladex.jyysh.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.FileUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;

import java.io.IOException;

/**
 * 意见反馈
 * 
 */
public class Feadback extends BaseActivity implements MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;// 标题
	private EditText et_name,et_content;
	private ImageView iv_zhengmian;

	private Button tv_post;
	
	/**
	 * Holds Base64 text of the picked bitmap rather than a file path; it stays null until an image
	 * is picked, so a submit without a picture sends null.
	 */
	private String pathZheng;
	private Context context;
	 private UserBean user;
	/**
	 * Selects which image slot saveFile fills; only 0 is ever set or checked.
	 */
	private int type = 0;// 图片类型
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feadback);
		context = this;
		user = new UserDBUtils(this).getDbUserData();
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
		case HandlerCode.SAVE_FEEDBACK_SUCC:// 提交成功
			// The screen closes on success only when the reply carries a message to show.
			if (msg.obj != null) {
			    showToastMsg(msg.obj.toString());
				finish();
			}
			break;
		case HandlerCode.SAVE_FEEDBACK_FAIL:// 提交失败
			if (msg.obj != null) {
				 showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("意见投诉");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		iv_zhengmian = (ImageView) findViewById(R.id.iv_zhengmian);
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_content = (EditText) findViewById(R.id.et_content);
		
		tv_post = (Button) findViewById(R.id.tv_post);

	}

	@Override
	protected void setListeners() {
		tv_post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = et_name.getText().toString();
				String content =  et_content.getText().toString();
				// Contact is checked before content, so with both empty only the contact prompt
				// appears.
				if(StringUtil.isNullOrEmpty(title)){
					showToastMsg("请填写联系方式和电话");
				}else if(StringUtil.isNullOrEmpty(content)){
					showToastMsg("请填写您的意见");
				}else {
					showProgressDialog();
					// The user is read from the database again at submit time, shadowing the field
					// loaded in onCreate.
					UserBean user = new UserDBUtils(context).getDbUserData();
					// The numeric id is turned into a string by concatenation before it is sent.
					UserApi.saveFeedback(handler, context, user.getId()+"", content, pathZheng, title, URLS.USER_FEED_BACK);
				}
			}
		});
		iv_zhengmian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = 0;
				showBigImgDialog();
			}
		});
		

	}

	// 选取图片后回调
	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// The base behaviour runs first; the bitmap is encoded and previewed only when it is
		// non-null and the type is 0.
		super.saveFile(bm, fileName);
		if (bm != null) {
			if (type == 0) {
				pathZheng = FileUtil.Bitmap2StrByBase64(bm);
			iv_zhengmian.setImageBitmap(bm);
			}
		}
	}
}
