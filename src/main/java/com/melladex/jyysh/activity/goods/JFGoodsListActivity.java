/*
 * Lists points-exchange goods for the community stored on the device, one page at a time, in an
 * XListView. getData requests page cureentPage_ with the stored user and community ids, and
 * handleMsg receives the reply. Page 1 replaces the rows, later pages are appended, and an empty
 * or failed first page switches to the no-data view. Pull-to-refresh and onResume reset to page 1,
 * while onLoadMore moves to the next page. The total page count in each reply turns load-more on
 * or off. A TO_APPLY message carrying an item opens the exchange popup, or the login screen when
 * no one is logged in.
 */
package com.melladex.jyysh.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.activity.order.JFOrderActivity;
import com.melladex.jyysh.adapter.JFGoodAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsListResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.GoodsStandardPopupWindow;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品列表
 */
public class JFGoodsListActivity extends BaseActivity
		implements XListView.IXListViewListener {

	private Context context;
	private UserBean user;
	private XListView listview;
	private JFGoodAdapter adapter;
	private RegionBean community;
	private GoodsBean temOrder;

	/**
	 * Page to request next, starting at 1; onRefresh and onResume reset it, onLoadMore advances
	 * it, and a failed later page steps it back.
	 */
	private int cureentPage_ = 1;

	private List<GoodsBean> list;

	private String cId;

	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * Total pages from the last successful reply; load-more stays enabled only while cureentPage_
	 * is below it.
	 */
	private int totalPageCount_;

	private String totalCount_ = "";
	private RelativeLayout mTitleLay;
	private ImageView mLeftImv;
	private ImageView mRightImv;
	private TextView mMyPointTxt;
	private LinearLayout mMyExchangeLay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_send);
		context = this;
		// The dialog is shown before the views are set up; the first reply message closes it.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		list = new ArrayList<GoodsBean>();
		// The adapter shares the activity handler, so messages it posts reach handleMsg.
		adapter = new JFGoodAdapter(context,handler);
		listview.setAdapter(adapter);
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();

		// onResume runs after onCreate, so on first launch page 1 is requested twice; each return
		// to the screen reloads the list from page 1.
		cureentPage_ = 1;
		getData();
	}

	/**
	 * 获取当前小区对应的积分商品列表
	 */
	private void getData() {

		UserDBUtils userDb = new UserDBUtils(this);
		UserBean userBean = userDb.getDbUserData();
		// An empty user_id is sent when no user is stored, so the list can still be requested
		// while logged out.
		String user_id = "";
		if (userBean != null) {
			user_id = userBean.getId() + "";
		}
		CityDBUtils city = new CityDBUtils(this);
		RegionBean reg = city.getDbCommunityData();
		// With no stored community no request is sent; the list then fails as a failed request
		// does, which closes a progress dialog already shown.
		if(reg!=null){
			
			// The first three filters are sent empty and the page number as text, e.g. page 2 as
			// "2".
			GoodsApi.getGoodsList(handler, context, "", "", "", cureentPage_ + "",
					user_id, reg.getId() + "", URLS.GET_JF_GOODS_LIST);
			showProgressDialog();
		} else {
			handler.sendEmptyMessage(HandlerCode.GET_GOODS_List_FAIL);
		}
		
	}

	@Override
	public void setListeners() {
		// Load-more starts off and is turned on only by a reply whose total page count is above
		// the current page.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		
		mLeftImv.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				LogUtil.showPrint("11");
				finish();				
			}
		});
		

		mMyExchangeLay.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// My-exchanges needs a login; otherwise the login flow is started.
				if (UserUtil.isLogin(context)) {
					jumpToPage(JFOrderActivity.class);
				} else {
					UserUtil.jumpToLogin(context);
				}
			}
		});
		
		// Tapping the no-data image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});

	}

	@Override
	protected void findViews() {
		mTitleLay=(RelativeLayout) findViewById(R.id.title_lay);
		mLeftImv=(ImageView) findViewById(R.id.left_imv);
		mMyExchangeLay=(LinearLayout)findViewById(R.id.my_point_lay);
		mRightImv=(ImageView)findViewById(R.id.my_point_imv);
		mMyPointTxt=(TextView)findViewById(R.id.my_point);
		
		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		// The empty-state image and text are looked up inside list_no_data_lay, not in the whole
		// layout.
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		mTitleLay.setVisibility(View.VISIBLE);	
		
		mRightImv.setVisibility(View.VISIBLE);
		mMyPointTxt.setVisibility(View.VISIBLE);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// The page number is advanced before the request. A failed later page takes it back, and
		// the list keeps its earlier rows.
		cureentPage_ = cureentPage_ + 1;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		//获取积分商品列表，成功
		case HandlerCode.GET_GOODS_List_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			GoodsListResp resp = (GoodsListResp) msg.obj;
			// An empty later page leaves the rows already shown; only an empty page 1 switches to
			// the no-data view.
			if (resp.getData() == null || resp.getData().size() == 0) {
				// 此时没有更多的数据了
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无积分商品");
				}

			} else {

				// Page 1 clears the list before adding, so a refresh never keeps old rows; later
				// pages append to the same list.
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

			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			// Load-more is on only below the last page: with 3 pages it stays on after page 2 and
			// turns off after page 3, and a zero page count turns it off.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
			
		//获取积分商品列表，失败
		case HandlerCode.GET_GOODS_List_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();	
			
			// A failed first page empties the list and shows the no-data view.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("暂无积分商品");
			} else {
				cureentPage_--;
			}

			
			break;
		case HandlerCode.TO_APPLY:
			// The message is ignored when it carries no item.
			if (msg.obj != null) {
				if (UserUtil.isLogin(context)) {
					
					GoodsBean bean = (GoodsBean) msg.obj;
					// The popup gets the item and this handler, and is shown at the bottom,
					// horizontally centred, over layout1.
					GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow((Activity)context,
								handler, bean, 3,null);
					pop.showAtLocation(findViewById(R.id.layout1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					pop.update();
				} else {
					jumpToPage(LoginActivity.class);
				}
			}
			break;
		}
		
	}
}
