/*
 * Shows one member post with its comments: a header view with the author, text, up to four images
 * and like and comment controls sits above a paged, pull-to-refresh comment list. onResume and
 * onRefresh reset to page 1, and getData sends two ShowApi requests, one for the comment list and
 * one for the details; their results come back as messages on the shared handler to handleMsg.
 * Details fill the header through setHeaderData, and comment pages replace or extend the list
 * depending on cureentPage_. A like click posts TO_DING to the same handler, which sends the like
 * request, and TOP_SHOW_SUCC reloads both page 1 and the details.
 */
package com.melladex.jyysh.activity.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.adapter.CommentAdapter;
import com.melladex.jyysh.adapter.ForumImgAdapter;
import com.melladex.jyysh.api.ShowApi;
import com.melladex.jyysh.bean.GoodsComment;
import com.melladex.jyysh.bean.GoodsCommentListResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ShowBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.ImageTools;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.NoScrollGridView;
import com.melladex.jyysh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and title-bar button listener, so refresh, load-more
 * and back all come back to methods of this class.
 */
public class ShowDetailActivity extends BaseActivity implements XListView.IXListViewListener,MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener{
	
	private Context context;
	private RelativeLayout mTitleLay;
	private MyTitleView mMyTitleView;
	private XListView listview;
	private CommentAdapter adapter;
	private List<GoodsComment> list;
	/**
	 * 1-based comment page last requested; handleMsg replaces the list when it is 1 and appends
	 * when it is greater.
	 */
	private int cureentPage_ = 1;// 当前的页数
	private String totalCount_ = "";// 总条数
	/**
	 * Taken from every comment response; once cureentPage_ reaches it, load-more is switched off.
	 */
	private int totalPageCount_;// 总页数
	private View list_no_data_lay;
	private ImageView list_no_data_imv;// 没有数据或出错时的图片
	private TextView list_no_data_tv;
	/**
	 * Post id from the intent extra "id", sent with both requests and passed on to
	 * ShowCommentActivity.
	 */
	private String id = "";
	private UserBean user;
	private ShowBean showBean; 
	private View header;
	private ImageLoader imagLoader;
	/**
	 * Screen width in pixels, the base for every image-grid size set in setHeaderData.
	 */
	public int displayWidth;
	public int displayHeight;
	private Display currDisplay;
	
	ImageView mUserHeadPic;
	TextView mUserName,mPostTime,mPostContent;
	//免费晒
	ImageView iv_zan;
	TextView tv_zan_num,tv_comment_num;
	FrameLayout post_pic_or_video;
	NoScrollGridView gv_showimg_img;
	ForumImgAdapter imgadapter;
	View lay_zan,lay_comment;
	DisplayImageOptions optionHeader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_send);
		
		// Used by the listeners and API calls below.
		context = this;
		// The dialog is dismissed only in the comment success and failure cases of handleMsg, not
		// when the details arrive.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		
		// findViews must run first: it looks up listview and list_no_data_imv, which setListeners
		// uses, and inintHeader needs context, which is already set above.
		findViews();
		setListeners();
		
        list = new ArrayList<GoodsComment>();
        // findViews ran before this adapter existed, so the adapter is attached to the list here.
        adapter = new CommentAdapter(context);
        listview.setAdapter(adapter);

        // Read before onResume, which runs after onCreate and sends the first requests that use
        // it.
        id = getIntent().getStringExtra("id");
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		
		imagLoader = ImageLoader.getInstance();
		// Used only by SetImg for the avatar: the default head image shows while loading, for an
		// empty URI and on failure, and images are cached in memory only.
		optionHeader = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_img)
		.showImageForEmptyUri(R.drawable.default_head_img)
		.showImageOnFail(R.drawable.default_head_img).cacheInMemory(true)
		.cacheOnDisc(false).considerExifParams(false)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Every resume starts from page 1, so coming back from ShowCommentActivity or
        // LoginActivity reloads the first comments and fresh details.
        cureentPage_ = 1;
        getData();
    }
	
	private void getData() {
		// Re-read on every request so that a login made in LoginActivity is picked up.
		user = new UserDBUtils(this).getDbUserData();

		RegionBean reg = new CityDBUtils(context).getDbCommunityData();
		// The comment list is requested only when a community record is stored locally; the
		// details request below is sent either way.
		if (reg != null) {
			// Type "2" and page size "10", with the current page as a string.
			ShowApi.getShowCommentList(handler, context, id, "2", cureentPage_ + "",
					"10", URLS.GET_COMMENT_LIST);
		}
		
		// When logged in, the user's id goes with the details request; otherwise an empty string
		// is sent.
		if (UserUtil.isLogin(context)) {
			ShowApi.getShowDetails(handler, context, id,
					user.getId() + "", URLS.GET_SHOW_INFO);
		} else {
			ShowApi.getShowDetails(handler, context, id,
					"", URLS.GET_SHOW_INFO);
		}
	}

	@Override
	public void setListeners() {
		// Load-more starts off and is switched on by handleMsg once a response reports more pages.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});

		// Tapping the no-data image reloads page 1 and the details.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});

	}

	@Override
	protected void findViews() {
		mTitleLay = (RelativeLayout)findViewById(R.id.title_lay); 
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("会员秀详情");
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightText("");
		listview = (XListView) findViewById(R.id.lv_myposts);

		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);

		// Inflated without a parent and added as a list header, so the post scrolls together with
		// its comments.
		header = LayoutInflater.from(this).inflate(R.layout.item_show, null);
		inintHeader();
		listview.addHeaderView(header);
		listview.setAdapter(adapter);
		mTitleLay.setVisibility(View.GONE);
		mMyTitleView.setVisibility(View.VISIBLE);
	}
	
	public void inintHeader() {
		mUserHeadPic = (ImageView)header.findViewById(R.id.user_pic_imv);
		mUserName = (TextView)header.findViewById(R.id.user_name);
		mPostTime = (TextView)header.findViewById(R.id.post_time);
		mPostContent = (TextView)header.findViewById(R.id.post_content);
		
		lay_zan = header.findViewById(R.id.lay_zan);
		lay_comment = header.findViewById(R.id.lay_comment);
		iv_zan = (ImageView)header.findViewById(R.id.iv_zan);
		tv_zan_num = (TextView)header.findViewById(R.id.tv_zan_num);
		tv_comment_num = (TextView)header.findViewById(R.id.tv_comment_num);
		post_pic_or_video = (FrameLayout)header.findViewById(R.id.post_pic_or_video);
		gv_showimg_img = (NoScrollGridView)header.findViewById(R.id.gv_showimg_img);
		imgadapter = new ForumImgAdapter(context,handler);
	}

	/**
	 * Fills the header from a details response; it runs on every details arrival, so each click
	 * listener below is set again each time.
	 */
	public void setHeaderData(final ShowBean bean) {
		
		// Null text fields are shown as empty.
		mUserName.setText(bean.getUser_name()!=null?bean.getUser_name():"");
		mPostTime.setText(bean.getCreate_time()!=null?bean.getCreate_time():"");
		mPostContent.setText(bean.getContent()!=null?bean.getContent():"");
		
		if (!StringUtil.isNullOrEmpty(bean.getUser_img())) {
			SetImg(bean,mUserHeadPic);
		} else {
			mUserHeadPic.setImageResource(R.drawable.user_header_default_img);
		}
		tv_zan_num.setText(bean.getTop_number()+"");
		tv_comment_num.setText(bean.getComment_num()+"");
		
		// Collects non-empty image1 to image4 in order, so the list holds 0 to 4 URLs.
		List<String> list = new ArrayList<String>();
		if (!StringUtil.isNullOrEmpty(bean.getImage1())) {
			list.add(bean.getImage1());
		} 
		if (!StringUtil.isNullOrEmpty(bean.getImage2())) {
			list.add(bean.getImage2());
		} 
		if (!StringUtil.isNullOrEmpty(bean.getImage3())) {
			list.add(bean.getImage3());
		} 
		if (!StringUtil.isNullOrEmpty(bean.getImage4())) {
			list.add(bean.getImage4());
		} 
		// One image: a single full-width column whose height is 5/6 of the width, divided first;
		// for a width of 1080, 1080 / 6 * 5 = 900.
		if (list.size() == 1) {
			gv_showimg_img.setNumColumns(1);
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) gv_showimg_img
					.getLayoutParams();
			params.width = displayWidth;
			params.height = displayWidth / 6 * 5;
			params.setMargins(0, 0, 0, 0);
			gv_showimg_img.setLayoutParams(params);
			gv_showimg_img.setHorizontalSpacing(0);
			gv_showimg_img.setVerticalSpacing(0);
		} else if (list.size() <= 4 && list.size() > 1) {
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) gv_showimg_img
					.getLayoutParams();
			params.width = displayWidth - dip2px(context, 15.0f);
			gv_showimg_img.setNumColumns(2);
			if (list.size() > 1 && list.size() <= 2) {
				params.height = displayWidth / 2;
			}else if (list.size() > 2 && list.size() <= 4) {
				params.height =  displayWidth;
			}
			// Margins and spacing here are raw pixel values, not dp.
			params.setMargins(20, 20, 20, 20);
			gv_showimg_img.setLayoutParams(params);
			gv_showimg_img.setHorizontalSpacing(15);
			gv_showimg_img.setVerticalSpacing(15);
		} else {
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) gv_showimg_img
					.getLayoutParams();
			params.width = displayWidth - dip2px(context, 15.0f);
			params.height = displayWidth;
			params.setMargins(20, 20, 20, 20);
			gv_showimg_img.setLayoutParams(params);
			gv_showimg_img.setNumColumns(3);
			gv_showimg_img.setHorizontalSpacing(15);
			gv_showimg_img.setVerticalSpacing(15);
		}
			
		// The adapter gets a fresh list and is re-attached on each call.
		imgadapter.setData(list);
		gv_showimg_img.setAdapter(imgadapter);
		imgadapter.notifyDataSetChanged();
		
		// A logged-in user whose is_top is "1" sees the liked state with the button disabled;
		// otherwise the button stays clickable.
		if (UserUtil.isLogin(context)) {
			 if ("1".equals(bean.getIs_top())) {
					iv_zan.setImageResource(R.drawable.show_zan_press);
					tv_zan_num.setTextColor(Color.parseColor("#ff0000"));
					lay_zan.setClickable(false);
				} else {
					iv_zan.setImageResource(R.drawable.show_zan);
					tv_zan_num.setTextColor(Color.parseColor("#646464"));
					lay_zan.setClickable(true);
					lay_zan.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Login is checked again at click time, because the header may have
							// been filled before the user logged in or out.
							if (!UserUtil.isLogin(context)) {
								Intent intent = new Intent(context,LoginActivity.class);
								ShowDetailActivity.this.startActivity(intent);
							} else {
								// Handled in the TO_DING case of handleMsg, which sends the like
								// request.
								Message msg = handler.obtainMessage();
								msg.what = HandlerCode.TO_DING;
								msg.obj = bean.getId();
								msg.sendToTarget();
								
								topAnim(iv_zan);
								// The count is raised locally without waiting for the server: "7"
								// becomes "8", and an empty count becomes "1".
								if (!StringUtil.isNullOrEmpty(bean.getTop_number())) {
									tv_zan_num.setText(Integer.parseInt(bean.getTop_number()) + 1 + "");
								} else {
									tv_zan_num.setText("1");
								}
								iv_zan.setBackgroundResource(R.drawable.show_zan_press);
								tv_zan_num.setTextColor(Color.parseColor("#ff0000"));
								// Blocks repeat likes until the header is refilled from the server
								// after TOP_SHOW_SUCC.
								lay_zan.setClickable(false);
							}
						}
					});
				}
			} else {
				// Logged-out case: shows the unliked state, and a click leads to LoginActivity.
				iv_zan.setImageResource(R.drawable.show_zan);
				tv_zan_num.setTextColor(Color.parseColor("#646464"));
				lay_zan.setClickable(true);
				lay_zan.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (!UserUtil.isLogin(context)) {
							Intent intent = new Intent(context,LoginActivity.class);
							ShowDetailActivity.this.startActivity(intent);
						} else {
							// Same like path as the logged-in branch above.
							Message msg = handler.obtainMessage();
							msg.what = HandlerCode.TO_DING;
							msg.obj = bean.getId();
							msg.sendToTarget();
							
							topAnim(iv_zan);
							if (!StringUtil.isNullOrEmpty(bean.getTop_number())) {
								tv_zan_num.setText(Integer.parseInt(bean.getTop_number()) + 1 + "");
							} else {
								tv_zan_num.setText("1");
							}
							iv_zan.setBackgroundResource(R.drawable.show_zan_press);
							tv_zan_num.setTextColor(Color.parseColor("#ff0000"));
							lay_zan.setClickable(false);
						}
					}
				});
			}
			
			// Opens ShowCommentActivity with type "2" and this post's id; users who are not logged
			// in go to LoginActivity instead.
			lay_comment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!UserUtil.isLogin(context)) {
						Intent intent = new Intent(context,LoginActivity.class);
						ShowDetailActivity.this.startActivity(intent);
					} else {
						Intent intent = new Intent(context,ShowCommentActivity.class);
						intent.putExtra("type", "2");
						intent.putExtra("id", id);
						ShowDetailActivity.this.startActivity(intent);
					}
				}
			});
	}
	
	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; the failure case of handleMsg lowers it again.
		cureentPage_ += 1;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		
		switch (msg.what) {
		//获取秀详情成功
		case HandlerCode.GET_GOODS_INFO_SUCC:
			
			showBean = (ShowBean) msg.obj;
			
			// A null body leaves the header as it was.
			if(showBean!= null){
				setHeaderData(showBean);
			}
			
			break;
		case HandlerCode.GET_GOODS_INFO_FAIL:
			// Details failure only stops the refresh and load-more indicators; the progress dialog
			// is left to the comment responses.
			listview.stopRefresh();
			listview.stopLoadMore();
			break;
		// 评论列表获取成功
		case HandlerCode.GET_GOODS_COMMENT_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			GoodsCommentListResp resp = (GoodsCommentListResp) msg.obj;
			// An empty page changes nothing, so after a refresh that returns no data the earlier
			// comments stay on screen.
			if (resp.getData() != null && resp.getData().size() != 0) {

				if (cureentPage_ == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

				if (cureentPage_ > 1 && resp.getData().size() > 0) {

					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}

			// Totals are read even when the page is empty; for example, page 2 of 2 turns
			// load-more off.
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		// 评论列表获取失败
		case HandlerCode.GET_GOODS_COMMENT_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed later page is asked for again by the next load-more.
			if (cureentPage_ > 1) {
				cureentPage_ -= 1;
			}
			break;
		// 重新加载评论和详情
		case HandlerCode.TOP_SHOW_SUCC:
			// After a like succeeds, page 1 and the details are fetched again so the header shows
			// the server's count and liked state.
			cureentPage_ = 1;
			getData();
			break;
		// 点赞
		case HandlerCode.TO_DING:
			// The post id put in msg.obj by the like click; this local shadows the id field.
			int id = (Integer) msg.obj;
			// Sends the post id, the current user's id and action "1".
			ShowApi.topFoodShow(handler, context, id + "",
					user.getId() + "", "1",URLS.TOP_FOOD_SHOW);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightBtnClick() {
	}

	@Override
	public void onLeftBtnClick() {
		// The back button only closes this screen.
		this.finish();
	}
	
	/**
	 * Plays post_add_or_delete on the icon, showing the unliked image while it starts and the
	 * liked image when it ends.
	 */
	public void topAnim(final ImageView zanImage) {
		Animation mAnimation = AnimationUtils.loadAnimation(this,
				R.anim.post_add_or_delete);
		zanImage.startAnimation(mAnimation);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				zanImage.setImageResource(R.drawable.show_zan);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				zanImage.setImageResource(R.drawable.show_zan_press);
			}
		});
	}

	/**
	 * Loads the avatar with optionHeader and, once it arrives, shows it as a round bitmap.
	 */
	private void SetImg(final ShowBean bean, final ImageView imageView) {
		ImageLoader.getInstance().displayImage(bean.getUser_img(), imageView,
				optionHeader, new SimpleImageLoadingListener() {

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
						// Replaces the bitmap the loader put in place with a round copy made by
						// ImageTools.toRoundBitmap.
						imageView.setImageBitmap(ImageTools
								.toRoundBitmap(loadedImage));
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				});
	}
}
