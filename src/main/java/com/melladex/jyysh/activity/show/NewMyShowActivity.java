/*
 * Shows the signed-in user's own posts in a pull-to-refresh list whose header holds the user's
 * avatar, name and a back button. Each onResume reloads the user from the local database, asks the
 * server for a fresh copy of that user and requests page 1 of posts; both answers come back
 * through handleMsg. Pull-down reloads page 1, while load-more raises currentPage before its
 * request, so handleMsg uses currentPage to decide whether to replace or extend the shared list
 * that the adapter also holds. Load-more stays on only while the page last received is below the
 * page count the server reports.
 */
package com.melladex.jyysh.activity.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.account.MyInformationActivity;
import com.melladex.jyysh.adapter.NewMyShowAdapter;
import com.melladex.jyysh.api.ShowApi;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ShowBean;
import com.melladex.jyysh.bean.ShowsListResp;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.ImageTools;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class NewMyShowActivity extends BaseActivity implements XListView.IXListViewListener{

	private Context context;
	XListView lv_myposts;
	/**
	 * Page count from the latest successful list response; compared with currentPage to decide
	 * whether load-more stays on.
	 */
	private int totalPageCount_;
	/**
	 * 1-based number of the page last requested: set to 1 by onResume and onRefresh, raised by
	 * onLoadMore, and lowered again when a later page fails.
	 */
	private int currentPage = 1;
	private NewMyShowAdapter adapter;
	/**
	 * Posts given to the adapter; after any successful load it ends in one blank ShowBean.
	 */
	private List<ShowBean> list;
	View headerView;
	ImageView iv_back;
	ImageView iv_account_img;
	DisplayImageOptions options;
	TextView tv_account_name;
	UserBean user;
	private Display currDisplay;
	public int displayWidth;
	RegionBean reg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshow);
		context = this;
		// findViews runs before setAdapter so that the header is added first, which ListView
		// requires for header views on older Android releases.
		findViews();
		setListeners();
		
		list = new ArrayList<ShowBean>();
		adapter = new NewMyShowAdapter(context);
		lv_myposts.setAdapter(adapter);
		
		currDisplay = getWindowManager().getDefaultDisplay();
    	displayWidth = currDisplay.getWidth();
    	
    	// Avatar images are cached in memory and on disk, follow EXIF orientation, are stretched
    	// to fill the view and are drawn with a corner radius of 20.
    	options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.displayer(new RoundedBitmapDisplayer(20)).build();
    	
    	// The region is read only once, here; if none is stored, getList sends no request for as
    	// long as this screen lives.
    	reg = new CityDBUtils(context).getDbCommunityData();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Resetting to page 1 makes the reload replace the list rather than append to it.
		currentPage = 1;
		// getData runs first so that user is already set when getList reads its id.
		getData();
		getList();
	}
	
	private void getList(){
		if (reg != null) {
			// Sends the stored region id, currentPage as text and the user id in two parameters;
			// the answer arrives as GET_GOODS_List_SUCC or GET_GOODS_List_FAIL.
			showProgressDialog();
			ShowApi.getShowList(handler, context, reg.getId(), currentPage+"", user.getId()+"", user.getId()+"", URLS.GET_SHOW_LIST);
		}
	}
	
	private void getData() {
		// user is replaced by the server copy when REFRESH_USER_SUCC arrives, and that message
		// also fills the header.
		user = new UserDBUtils(context).getDbUserData();
		UserApi.refreshUser(handler, context, user.getId()+"", user.getPassword(), URLS.REFRESH_USER);
	}


	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.REFRESH_USER_SUCC:
			dismissProgressDialog();
			user = (UserBean) msg.obj;
			setData();
			break;
		case HandlerCode.REFRESH_USER_FAIL:
			dismissProgressDialog();
			break;
			
		case HandlerCode.GET_GOODS_List_SUCC:
			dismissProgressDialog();
			lv_myposts.stopRefresh();
			lv_myposts.stopLoadMore();
			
			ShowsListResp resp = (ShowsListResp) msg.obj;
			// a blank trailing item is always kept at the end of the list
			if (resp.getData() !=null && resp.getData().size() != 0) {
				// Page 1 replaces everything: for example, 5 posts give a list of 6 entries, the
				// sixth being the blank item.
				if(currentPage == 1 && resp.getData().size() > 0){
					list.clear();
					list.addAll(resp.getData());
					ShowBean bean = new ShowBean();
					bean.setImage1("");
					list.add(bean);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if(currentPage > 1 && resp.getData().size() > 0){
					// For later pages the old blank item is removed first so that the blank stays
					// only at the end: 6 entries plus 5 new posts become 11.
					list.remove(list.size() -1);
					list.addAll(resp.getData());
					ShowBean bean = new ShowBean();
					bean.setImage1("");
					list.add(bean);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
			}else{
				// An empty later page leaves the list unchanged.
				if(currentPage == 1){
					list.clear();
					ShowBean bean = new ShowBean();
					bean.setImage1("");
					list.add(bean);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
			}

			
			totalPageCount_ = resp.getTotal_page_count();
			// For example, with 3 pages reported, page 2 leaves load-more on and page 3 turns it
			// off.
			if(currentPage >= totalPageCount_){
				lv_myposts.setPullLoadEnable(false);
			}else{
				lv_myposts.setPullLoadEnable(true);
			}
			break;
		case HandlerCode.GET_GOODS_List_FAIL:
			dismissProgressDialog();
			lv_myposts.stopRefresh();
			lv_myposts.stopLoadMore();
			// A failed later page keeps the posts shown and is asked for again by the next load-more.
			if(currentPage > 1){
				currentPage = currentPage - 1;
				break;
			}
			// A failed first page clears the list entirely, so the blank trailing item is dropped
			// too, and there is nothing to load more onto.
			lv_myposts.setPullLoadEnable(false);
			if(list == null){
				list = new ArrayList<ShowBean>();
			}
			list.clear();
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void setData() {
		if (!StringUtil.isNullOrEmpty(user.getImage())) {
			SetImg(user);
		} else {
			iv_account_img.setImageResource(R.drawable.default_head_img);
		}
		tv_account_name.setText(user.getName() != null ? user.getName() : "");
	}
	
	private void SetImg(UserBean user){
		ImageLoader.getInstance().displayImage(user.getImage(),
				iv_account_img, options, new SimpleImageLoadingListener(){

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// The loaded bitmap is shown after ImageTools.toRoundBitmap has been applied, on
				// top of the rounded-corner displayer.
				iv_account_img.setImageBitmap(ImageTools
						.toRoundBitmap(loadedImage));
			}
			
					
		}, new ImageLoadingProgressListener(){

			@Override
			public void onProgressUpdate(String arg0, View arg1, int arg2,
					int arg3) {
				LogUtil.showPrint("arg2,:" + arg2 + ",arg3:"+ arg3);
			}
			
		});
	}

	@Override
	protected void findViews() {
		lv_myposts = (XListView) findViewById(R.id.lv_myposts);
		// The header is inflated without a parent, and its back button, avatar and name are looked
		// up inside the header rather than in the activity layout.
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_myshowhearder, null);
		iv_account_img = (ImageView) headerView.findViewById(R.id.iv_account_img);
		iv_back = (ImageView) headerView.findViewById(R.id.iv_back);
		tv_account_name = (TextView) headerView.findViewById(R.id.tv_account_name);
		
		lv_myposts.addHeaderView(headerView);
	}



	@Override
	protected void setListeners() {
		lv_myposts.setPullRefreshEnable(true);
		// Load-more stays off until a list response reports more pages than the current one.
		lv_myposts.setPullLoadEnable(false);
		lv_myposts.setXListViewListener(this);
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_account_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On return from MyInformationActivity, onResume reloads both the user and the
				// posts.
				jumpToPage(MyInformationActivity.class);
			}
		});
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		// Requesting page 1 sends the response down the replace path in handleMsg.
		getList();
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request; a failed request steps it back.
		currentPage = currentPage + 1;
		getList();
	}


}
