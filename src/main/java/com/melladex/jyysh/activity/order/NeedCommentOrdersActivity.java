/*
 * Shows the user's orders under the "待评价" title, loaded page by page from GoodsApi.orderList with
 * order type "2", the stored user id and the stored community id. Each request's reply returns
 * through handleMsg, which replaces the list on page 1 and appends on later pages.
 * Pull-to-refresh, the empty-state image and onResume restart at page 1, while load-more moves to
 * the next page. Return-goods and refund messages on the same handler send an order operation, and
 * a successful operation reloads page 1.
 */
package com.melladex.jyysh.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.TabsActivity;
import com.melladex.jyysh.adapter.OrderAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.bean.OrderBeanListResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class NeedCommentOrdersActivity extends BaseActivity implements XListView.IXListViewListener,MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener{

	/**
	 * Static, so it is shared by every instance; onCreate points it at the newest activity, and it
	 * is passed to the API calls.
	 */
	private static Context context;
	private XListView listview;
	private List<OrderBean> list;
	private OrderAdapter adapter;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private UserBean user;
	private RegionBean community;
	private RelativeLayout mTitleLay;
	private MyTitleView mMyTitleView;
	private String cId;
	/**
	 * One-based page sent with each request; handleMsg reads it to choose between replacing (1)
	 * and appending (above 1).
	 */
	private int cureentPage_ = 1; // 当前页
	/**
	 * Copied from the last successful response and compared with cureentPage_ to turn load-more on
	 * or off.
	 */
	private int totalPageCount_; // 总页数
	private String totalCount_ = "";
	/**
	 * The order of the last return or refund request; it is cleared once an operation succeeds.
	 */
	private OrderBean temOrder;

	/**
	 * findViews must run before setListeners, which uses the views it looks up. The list and
	 * adapter exist before getData so a reply has rows to fill; onResume then runs and sends page
	 * 1 again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_free_send);
		context = this;
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		list = new ArrayList<OrderBean>();
		// The adapter is given the activity's handler; the 1 is passed as it stands.
		adapter = new OrderAdapter(context, handler, 1);
		listview.setAdapter(adapter);
		getData();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting to page 1 makes the reload replace the list rather than append to it.
		cureentPage_ = 1;
		getData();
	}

	/**
	 * Sends the list request for cureentPage_ and shows the progress dialog; the result comes back
	 * as message 7111 or 7112. With no stored city nothing is sent.
	 */
	private void getData() {
		UserBean user = new UserDBUtils(this).getDbUserData();
		RegionBean reg = new CityDBUtils(this).getDbCommunityData();
		// With no stored city there is nothing to ask for, and the loading dialog ends.
		if (reg == null) {
			dismissProgressDialog();
			return;
		}
		// All arguments go as strings: user id, community id, page number and order type "2".
		GoodsApi.orderList(handler, context, user.getId() + "", reg.getId()
				+ "", cureentPage_ + "", "2", URLS.GET_USER_ORDER_LIST);
		showProgressDialog();
	}

	@Override
	public void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off; a success reply turns it on only when more pages remain.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

			}
		});

		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	@Override
	protected void findViews() {
		mTitleLay = (RelativeLayout) findViewById(R.id.title_lay);
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(NeedCommentOrdersActivity.this);
		mMyTitleView.setTitle("待评价");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.iv_gouwuche);
		listview = (XListView) findViewById(R.id.lv_myposts);
		
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	
		mTitleLay.setVisibility(View.GONE);// 所有 头部全部隐藏
		mMyTitleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;// 已经到顶部从第一页开始刷新
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request; if it fails, the failure handler steps the
		// counter back.
		cureentPage_++;
		getData();

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		
		// Example: total_page_count 3 on page 1 gives 1 >= 3 false, so load-more is on; two
		// load-mores reach page 3, where 3 >= 3 turns it off.
		case HandlerCode.ORDER_LIST_GET_SUCC: // order list loaded
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			OrderBeanListResp resp = (OrderBeanListResp) msg.obj;
			// An empty later page leaves the rows as they are, and only an empty first page shows
			// the no-data view.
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
			} else if (cureentPage_ == 1) {
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无该类型的订单");
			}
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}

			break;
		// Only a failed first page clears the list; a failed later page keeps the rows already
		// loaded and steps the page back, so the next load-more asks for it again.
		case HandlerCode.ORDER_LIST_GET_FAIL: // order list failed
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无该类型的订单");
			} else {
				cureentPage_--;
			}
			break;
		// The server's message is shown as a toast, then the list reloads from page 1 to show the
		// changed order.
		case HandlerCode.ORDER_CONSLE_SUCC: // order operation succeeded
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();
			temOrder = null;
			break;
		case HandlerCode.ORDER_CONSLE_FAIL: // order operation failed
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		// Sends operation code "3" for the order's id to URLS.ORDER_DELETE; the reply comes back
		// as the operation success or failure message.
		case HandlerCode.TO_BACK_GOODS:
			showProgressDialog();
			OrderBean order =(OrderBean) msg.obj;
			if(order!=null){
				temOrder = order;
				GoodsApi.orderOperate(handler, context, temOrder.getId(), "3",
						URLS.ORDER_DELETE);
			}
			
			break;
		// Same path as return-goods, but with operation code "2".
		case HandlerCode.TO_BACK_MONEY:
			showProgressDialog();
			OrderBean  order1 = (OrderBean) msg.obj;
			if(order1!=null){
				temOrder = order1;
				GoodsApi.orderOperate(handler, context, temOrder.getId(), "2",
						URLS.ORDER_DELETE);
			}
			
			break;
		default:
			break;
		}

	}

	@Override
	public void onLeftBtnClick() {
		finish();
		
	}

	/**
	 * When logged in, opens TabsActivity at index 2, set both in the bundle and in
	 * TabsActivity.index_; otherwise sends the user to login.
	 */
	@Override
	public void onRightBtnClick() {
		if (UserUtil.isLogin(this)) {
			Bundle bundle = new Bundle();
			bundle.putInt("index_", 2);
			jumpToPage(TabsActivity.class, bundle, false);
			TabsActivity.index_ = 2;
		} else {
			UserUtil.jumpToLogin(this);
		}
	}

}
