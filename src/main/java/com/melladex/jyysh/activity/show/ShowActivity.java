/*
 * Shows a paged, pull-to-refresh list of member shows for the community stored on the device, and
 * routes comment and "ding" actions to other screens or the API. getData reads the stored user and
 * community and requests the page held in cureentPage_. Replies return on the handler to
 * handleMsg, which replaces the list for page 1, appends for later pages, and turns load-more on
 * until the last page. The TO_COMMENT case keeps the clicked row's position and count view in
 * fields, so onActivityResult can raise that count after a comment is posted.
 */
package com.melladex.jyysh.activity.show;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.AppApplication;
import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.adapter.ShowAdapter;
import com.melladex.jyysh.api.ShowApi;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ShowBean;
import com.melladex.jyysh.bean.ShowsListResp;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ShowActivity extends BaseActivity implements XListView.IXListViewListener,MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener{

	private Context context;
	private RelativeLayout mTitleLay;
	private ImageView mLeftImv;
	private TextView mTitleTxt;
	/**
	 * Comment-count view of the row last sent to the comment screen; set in the TO_COMMENT case
	 * and written in onActivityResult.
	 */
	TextView text;
	private ImageView mPublishImv;
	int position;
	private XListView listview;
	private ShowAdapter adapter;
	private MyTitleView mMyTitleView;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private View list_no_data_lay;
	/**
	 * 1-based page of the pending request; handleMsg reads it when the reply arrives to choose
	 * between replacing and appending rows.
	 */
	private int cureentPage_ = 1;
	private String totalCount_="";
	private List<ShowBean> list;
	private RegionBean reg;
	/**
	 * Compared with cureentPage_ after each successful reply to decide whether load-more stays
	 * enabled.
	 */
	private int totalPageCount_;
	private UserBean user;
	private ShowBean temOrder;
	private RegionBean community;
	private String cId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_send);
		context = this;
		showProgressDialog();
		findViews();
		setListeners();
		// The list must exist before getData runs, because handleMsg clears and fills it.
		list = new ArrayList<ShowBean>();
		adapter = new ShowAdapter(context,handler);
		listview.setAdapter(adapter);
		getData();

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume goes back to page 1. When AppApplication.isClear is false the reload is
		// skipped once and the flag is set back to true, so only that resume keeps the current
		// rows.
		cureentPage_ = 1;
		if(AppApplication.isClear){
			getData();
		}else {
			AppApplication.isClear = true;
		}
	}

	private void getData() {
		user = new UserDBUtils(this).getDbUserData();
		reg = new CityDBUtils(context).getDbCommunityData();
		// A logged-in user with a nonzero id sends that id; with no user it is sent as an empty
		// string. With no stored community no request is made.
		if(reg!=null&&user!=null&&user.getId()!=0){
			ShowApi.getShowList(handler, context,reg.getId(),cureentPage_ + "",user.getId()+"","", URLS.GET_SHOW_LIST);
			showProgressDialog();
		}else if(reg!=null){
			ShowApi.getShowList(handler, context,reg.getId(),cureentPage_ + "","","", URLS.GET_SHOW_LIST);
			showProgressDialog();
		}
		
	}

	@Override
	public void setListeners() {
		// Load-more starts off and is turned on only after a reply reports more pages than the
		// current one.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		mLeftImv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserUtil.isLogin(context)) {
					jumpToPage(NewMyShowActivity.class,null,false);
				}else{
					UserUtil.jumpToLogin(context);
				}
			}
		});
		mPublishImv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (UserUtil.isLogin(context)) {
					jumpToPage(PublishShow.class, null, false);
				}else{
					UserUtil.jumpToLogin(context);
				}
				
			}
			
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				
			}
		});
		
		// Tapping the empty-state image reloads from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		
		
		
	}

	@SuppressLint("NewApi")
	@Override
	protected void findViews() {
		mTitleLay = (RelativeLayout) findViewById(R.id.title_lay);
		mLeftImv = (ImageView) findViewById(R.id.left_imv);
		mTitleTxt = (TextView) findViewById(R.id.title_center_txt);
		mPublishImv = (ImageView) findViewById(R.id.my_point_imv);
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		mTitleLay.setVisibility(View.VISIBLE);
		mMyTitleView.setVisibility(View.GONE);
		mLeftImv.setVisibility(View.VISIBLE);
		mPublishImv.setVisibility(View.VISIBLE);
		mTitleTxt.setText("会员秀");
		mLeftImv.setImageResource(R.drawable.user_show);
		mPublishImv.setImageResource(R.drawable.pen);
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;

		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. A failed later page (7046) steps it back, so
		// the next load-more asks for that page again.
		cureentPage_ += 1;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		case HandlerCode.GET_GOODS_List_SUCC:
			
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ShowsListResp result = (ShowsListResp) msg.obj;
			// Example: page 1 returns 10 rows with total_page_count 3, so the list is replaced and
			// load-more is enabled. Load-more then fetches page 2, which is appended. Page 3 gives
			// 3 >= 3, which turns load-more off.
			if (result.getData() != null
					&& result.getData().size() != 0) {
				if (cureentPage_ == 1 && result.getData().size() > 0) {
					list.clear();
					list.addAll(result.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				
				if (cureentPage_ > 1 && result.getData().size() > 0) {
					list.addAll(result.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
				
			} else {
				// An empty later page leaves the rows already shown in place; only an empty first
				// page switches to the empty-state view.
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无会员秀");
				}
			}
			
			totalCount_ = result.getTotal_count()+"";
			totalPageCount_=result.getTotal_page_count();
			
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			}else {
				listview.setPullLoadEnable(true);
			}

			break;


			
		case HandlerCode.GET_GOODS_List_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed first page clears the adapter as well, so rows from an earlier load are not
			// left on screen.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("暂无会员秀");
			} else {
				cureentPage_ -= 1;
			}
			
			break;
			
		case HandlerCode.TO_COMMENT:
			// arg1 is the show id for the comment request, arg2 is the row position, and obj is
			// that row's count view.
			int id=msg.arg1;
			text = (TextView) msg.obj;
			position=msg.arg2;
			Intent intent=new Intent(context,ShowCommentActivity.class);
			intent.putExtra("type", "1");
			intent.putExtra("id",id+"");
			// onActivityResult switches on the result code ShowCommentActivity sets for type "1",
			// not on this request code.
			startActivityForResult(intent, HandlerCode.TO_COMMENT);
			break;
			
		case HandlerCode.TO_DING:
			// obj carries the show id as an Integer; the trailing "1" is passed to topFoodShow
			// unchanged.
			int showId=(Integer) msg.obj;
			// Reads the stored user, as getData does; the last getData may have run logged out.
			user = new UserDBUtils(this).getDbUserData();
			ShowApi.topFoodShow(handler, context, showId+"", user.getId()+"", "1",URLS.TOP_FOOD_SHOW);
			break;

		default:
			break;
		}
	}



	@Override
	public void onBackPressed() {
		exitBy2Click();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, because ShowCommentActivity returns TO_COMMENT without
		// extras.
		switch (resultCode) {
		case HandlerCode.TO_COMMENT:
			// The count is stored as a string: "4" is parsed, becomes 5, and is written to both
			// the view and the bean, so a later adapter rebind shows the same value.
			String number=list.get(position).getComment_num();
			int num=Integer.parseInt(number);
			num++;
			text.setText(num+"");
			list.get(position).setComment_num(num+"");
			break;
		}
	}

	@Override
	public void onRightBtnClick() {
	}

	@Override
	public void onLeftBtnClick() {
	}
	
	
}
