/*
 * Lets the user write a post with one to four pictures and send it to the server. Chosen pictures
 * arrive through saveFile as file paths, are kept in list and are shown in a grid that is resized
 * to one 120 dp column per picture. The adapter reports a removal by sending TO_UPDATEE with the
 * item's position through the shared handler. On submit, the text and the pictures go to
 * ShowApi.saveShow, each picture read back from its path and encoded as Base64, along with the
 * user and region from the local database; the result returns to handleMsg. The add-picture button
 * hides once four are chosen and reappears after any removal.
 */
package com.melladex.jyysh.activity.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.adapter.ImgAdapter;
import com.melladex.jyysh.api.ShowApi;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.FileUtil;
import com.melladex.jyysh.util.ImageCompress;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishShow extends BaseActivity implements
		MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	private EditText et_content;
	private EditText et_name;
	private ImageView iv_zhengmian;
	GridView gv_goodimg;
	ImgAdapter adapter;
	private Button tv_post;
	private Context context;
	/**
	 * File paths of the chosen pictures in the order they were added; index 0 is sent as img1.
	 */
	List<String> list;
	private UserBean user;
	private int type = 0;
	/**
	 * Base64 texts of up to four pictures, filled in only while sending.
	 */
	private String img1 = "";
	private String img2 = "";
	private String img3 = "";
	private String img4 = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feadback);
		context = this;
		user = new UserDBUtils(this).getDbUserData();
		list = new ArrayList<String>();
		findViews();
		setListeners();
		// The adapter gets the handler so that its remove action can reach handleMsg.
		adapter = new ImgAdapter(context,handler);
		gv_goodimg.setAdapter(adapter);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch(msg.what){
		case HandlerCode.SAVE_SHOW_SUCC:
			// Success closes the screen only when the message carries text to show.
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
				finish();
			}
			break;
		case HandlerCode.SAVE_SHOW_FAIL:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case HandlerCode.TO_UPDATEE:
			// an image was removed from the grid
			int position = (Integer) msg.obj;
			try {
				iv_zhengmian.setVisibility(View.VISIBLE);
				list.remove(position);
				adapter.setImages(list);
				android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) gv_goodimg
						.getLayoutParams();
				// With no pictures left the grid keeps a 10 dp width; otherwise, for example, 2
				// pictures give 240 dp and 2 columns.
				if (adapter.getCount() == 0) {
					linearParams.width = dip2px(context, 10.0F);
				} else {
					linearParams.width = (adapter.getCount())
							* dip2px(context, 120.0F);
				}
				linearParams.height = dip2px(context, 120.0F);
				gv_goodimg.setLayoutParams(linearParams);
				gv_goodimg.setNumColumns(list.size());
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("发表");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		iv_zhengmian = (ImageView) findViewById(R.id.iv_zhengmian);
		gv_goodimg = (GridView) findViewById(R.id.gv_goodimg);
		et_name = (EditText) findViewById(R.id.et_name);
		et_name.setHint("发表标题");
		et_content = (EditText) findViewById(R.id.et_content);
		et_content.setHint("发表内容");
		tv_post = (Button) findViewById(R.id.tv_post);
		tv_post.setText("提交");
		TextView tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_tishi.setText(getResources().getString(R.string.show_save));
		// The title field is hidden, so the title sent is whatever text the field holds, which the
		// user cannot type.
		et_name.setVisibility(View.GONE);
	}

	@Override
	protected void setListeners() {
		tv_post.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String title = et_name.getText().toString();
				String content = et_content.getText().toString();
				// Content and at least one picture are required; the title is not checked.
				if (StringUtil.isNullOrEmpty(content)) {
					showToastMsg("请填写内容");
					return;
				}
				if(list == null || list.size() == 0){
					showToastMsg("请选择图片");
					return;
				}
				showProgressDialog();
				// Only image fields for existing list entries are filled; the others are emptied
				// first. Each picked file is encoded as a Base64 string for the request.
				img1 = img2 = img3 = img4 = "";
				// The add button disappears at four pictures, which keeps the list within these
				// four cases.
				if(list.size() == 1){
					Bitmap bitmap1 = ImageCompress.getImageBitmap(list.get(0));
					img1 = FileUtil.Bitmap2StrByBase64(bitmap1);
				}else if(list.size() == 2){
					Bitmap bitmap1 = ImageCompress.getImageBitmap(list.get(0));
					img1 = FileUtil.Bitmap2StrByBase64(bitmap1);
					Bitmap bitmap2 = ImageCompress.getImageBitmap(list.get(1));  
					img2 = FileUtil.Bitmap2StrByBase64(bitmap2);  
				}else if(list.size() == 3){
					Bitmap bitmap1 = ImageCompress.getImageBitmap(list.get(0));
					img1 = FileUtil.Bitmap2StrByBase64(bitmap1);
					Bitmap bitmap2 = ImageCompress.getImageBitmap(list.get(1));  
					img2 = FileUtil.Bitmap2StrByBase64(bitmap2);  
					Bitmap bitmap3 = ImageCompress.getImageBitmap(list.get(2));  
					img3 = FileUtil.Bitmap2StrByBase64(bitmap3); 
				}else if(list.size() == 4){
					Bitmap bitmap1 = ImageCompress.getImageBitmap(list.get(0));
					img1 = FileUtil.Bitmap2StrByBase64(bitmap1);
					Bitmap bitmap2 = ImageCompress.getImageBitmap(list.get(1));  
					img2 = FileUtil.Bitmap2StrByBase64(bitmap2);  
					Bitmap bitmap3 = ImageCompress.getImageBitmap(list.get(2));  
					img3 = FileUtil.Bitmap2StrByBase64(bitmap3); 
					Bitmap bitmap4 = ImageCompress.getImageBitmap(list.get(3));  
					img4 = FileUtil.Bitmap2StrByBase64(bitmap4);
				}
				// User and region are read from the database again at send time; a show needs
				// the chosen city.
				UserBean user = new UserDBUtils(context)
						.getDbUserData();
				RegionBean reg = new CityDBUtils(context)
						.getDbCommunityData();
				if (reg == null) {
					dismissProgressDialog();
					showToastMsg("请选择所在城市");
					return;
				}
				// The title may be empty; the reply arrives as SAVE_SHOW_SUCC or SAVE_SHOW_FAIL.
				ShowApi.saveShow(handler, context_, user.getId()+"", content,
						title, reg.getId()+"", img1,img2,img3,img4, URLS.SAVE_SHOW);
			}
		});
		
		iv_zhengmian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showBigImgDialog comes from BaseActivity; a picked picture returns through
				// saveFile.
				type = 0;
				showBigImgDialog();
			}
		});
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// The superclass writes the file first, and only a non-empty name is added to the list.
		super.saveFile(bm, fileName);
		if(!StringUtil.isNullOrEmpty(fileName)){
			list.add(fileName);
			// Four is the most the sending code handles, so the add button goes away at four.
			if(list.size() >= 4){
				iv_zhengmian.setVisibility(View.GONE);
			}
			adapter.setImages(list);
			android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) gv_goodimg
					.getLayoutParams();
			// Each picture takes 120 dp, so a third one widens the grid to 360 dp with 3 columns.
			linearParams.width = (adapter.getCount()) * dip2px(context, 120.0F);
			linearParams.height = dip2px(context, 120.0F);
			gv_goodimg.setLayoutParams(linearParams);
			gv_goodimg.setNumColumns(list.size());
			adapter.notifyDataSetChanged();
		}
	}

}
