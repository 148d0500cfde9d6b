/*
 * Shows the logged-in user's saved goods for the stored community in an XListView, using the same
 * layout as the points goods list. getData asks GoodsApi for the whole saved list in one request.
 * handleMsg puts the returned rows in the list, or shows the no-data view when there are none or
 * the request fails. The same handler also receives TO_CHANGE_NUMBER and TO_ADD_CART messages
 * carrying a GoodsBean, which send cart-quantity and add-to-cart requests. Their reply messages
 * only close the progress dialog. Refresh and onResume reload from page 1.
 */
package com.melladex.jyysh.activity.goods;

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
import com.melladex.jyysh.adapter.GoodlistAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商品收藏页
 */
public class MyGoodsCollectListActivity extends BaseActivity implements XListView.IXListViewListener, MyTitleView.LeftBtnListener {

	private Context context;
	private UserBean user;
	private XListView listview;
	private GoodlistAdapter adapter;
	private RegionBean community;
	private GoodsBean temOrder;

	/**
	 * Page counter used only by the reply handling; it is not sent with the request, and page 1
	 * means the reply replaces the rows.
	 */
	private int cureentPage_ = 1;

	private List<GoodsBean> list;

	private String cId;

	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private int totalPageCount_;

	private String totalCount_ = "";
	private RelativeLayout mTitleLay;
	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_send);
		context = this;
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		list = new ArrayList<GoodsBean>();
		adapter = new GoodlistAdapter(context,"1",handler,findViewById(R.id.layout1));
		listview.setAdapter(adapter);
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// onResume follows onCreate, so the list is requested twice on first launch and again on
		// every return to the screen.
		cureentPage_ = 1;
		getData();
	}

	/**
	 * 获取收藏商品列表
	 */
	private void getData() {
		// Any exception here, such as a missing user or community, is handled as a failed
		// request, whose message closes the progress dialog shown below.
		try {
			UserBean userBean = new UserDBUtils(this).getDbUserData();
			CityDBUtils city = new CityDBUtils(context);
			community = city.getDbCommunityData();
			// No page number is sent, so one reply holds the whole saved list.
			GoodsApi.getCollectGoodsList(handler, context, userBean.getId()+"", community.getId(),URLS.GOODS_LIST_COLLECT);
			
		} catch (Exception e) {
			handler.sendEmptyMessage(HandlerCode.GET_GOODS_List_FAIL);
		}
		showProgressDialog();
	}

	@Override
	public void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off, and each successful reply switches it off again, since the request
		// has no pages.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
			}
		});
		// Tapping the no-data image reloads the list.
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
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		
		mMyTitleView.setVisibility(View.VISIBLE);		
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("我的收藏");
	
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		
		// The points header in the shared layout is hidden, and MyTitleView is shown in its place.
		mTitleLay.setVisibility(View.GONE);
		mMyTitleView.setVisibility(View.VISIBLE);
	  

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
		cureentPage_ = cureentPage_ + 1;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		//获取收藏商品列表，成功
		case HandlerCode.GET_GOODS_List_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// Unlike the points list, the reply object here is the list of goods itself.
			List<GoodsBean> data = (List<GoodsBean>) msg.obj;
			// Only an empty first page shows the no-data view; rows already shown are left as they
			// are.
			if (data == null || data.size() == 0) {
				// 此时没有更多的数据了
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无收藏商品");
				}

			} else {

				// Page 1 replaces the rows; a higher page appends to them.
				if (cureentPage_ == 1 && data.size() > 0) {

					list.clear();
					list.addAll(data);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

				if (cureentPage_ > 1 && data.size() > 0) {

					list.addAll(data);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}

			listview.setPullLoadEnable(false);
			break;
			
		// Cart replies, success or failure, only close the dialog opened for the cart request; the
		// list is not reloaded.
		case HandlerCode.CART_ADD_GOODS_SUCC:
		case HandlerCode.CART_UPDATE_NUMBER_SUCC:
			dismissProgressDialog();
			break;
		case HandlerCode.CART_ADD_GOODS_FAIL:
		case HandlerCode.CART_UPDATE_NUMBER_FAIL:
			dismissProgressDialog();
			break;
		//获取收藏商品列表，失败
		case HandlerCode.GET_GOODS_List_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();	
			
			// A failed request on page 1 clears the rows and shows the no-data view; on other
			// pages the rows and page number stay unchanged.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("暂无收藏商品");
			}

			
			break;

		case HandlerCode.TO_CHANGE_NUMBER: {
			// 更新购物车商品数量
			GoodsBean good = (GoodsBean) msg.obj;
			// The item's id and its new good_number are sent with the stored user id; a message
			// without an item sends nothing.
			if (good != null) {
				UserBean user = new UserDBUtils(this).getDbUserData();
				showProgressDialog();
				GoodsApi.cartUpdateNumber(handler, context, good.getId() + "", user.getId() + "", good.getGood_number() + "",
						URLS.CART_UPDATE_NUMBER);
			}
			break;
		}

		case HandlerCode.TO_ADD_CART: {
			GoodsBean goods = (GoodsBean) msg.obj;
			RegionBean reg = new CityDBUtils(this).getDbCommunityData();
			// Adding to the cart needs both the item and a stored community; one unit is added,
			// with the item's good_type.
			if (goods != null && reg != null) {
				UserBean user = new UserDBUtils(this).getDbUserData();
				showProgressDialog();
				GoodsApi.cartAddGoods(handler, context, goods.getId(), user.getId() + "", "1", reg.getId() + "",
						goods.getGood_type() + "", URLS.CART_ADD_GOODS);
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		// The title's left button closes the screen.
		finish();
	}
}
