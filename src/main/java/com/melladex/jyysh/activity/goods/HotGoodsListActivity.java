/*
 * Shows the hot-selling goods for the stored community as a single list with pull to refresh, a
 * title bar whose left button closes the screen and whose right button opens a tab of
 * TabsActivity, and cart buttons on the rows. onCreate builds the views and adapter and requests
 * the list, and onResume and refresh request it again. getData sends the request through GoodsApi,
 * or with no community stored posts the failure code itself. handleMsg then fills the rows or
 * shows the empty view, and also handles the cart messages. The reply is a plain list of goods
 * with no page count, so loading more is switched off after each successful reply.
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
import com.melladex.jyysh.activity.TabsActivity;
import com.melladex.jyysh.adapter.GoodlistAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class HotGoodsListActivity extends BaseActivity implements XListView.IXListViewListener, MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener{

	private GoodlistAdapter adapter;
	private XListView listview;
	private Context context;
	private List<GoodsBean> list;
	private UserBean user;
	private RegionBean community;
	private GoodsBean temOrder;

	/**
	 * Starts at 1 and refresh resets it, but getData sends no page number, so every request asks
	 * for the same list.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private RelativeLayout mTitleLay;
	private MyTitleView mMyTitleView;
	private String cId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_free_send);
		context = this;
		// The dialog is closed by the list reply, or by the failure code getData posts itself when
		// no community is stored.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		list = new ArrayList<GoodsBean>();
		// The adapter gets the activity's handler and the layout1 view; the cart messages handled
		// below carry a GoodsBean as their object.
		adapter = new GoodlistAdapter(context, "1", handler, findViewById(R.id.layout1));
		listview.setAdapter(adapter);
		getData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate as well as on each return to the screen, reloading the list with the
		// page number left as it is.
		getData();
	}
	
	/**
	 * The user id is sent only when a stored user exists; with no stored community no request is
	 * sent, and the list fails as a failed request does, closing a progress dialog already showing.
	 */
	private void getData() {
		UserBean user = new UserDBUtils(HotGoodsListActivity.this).getDbUserData();
		String uid = "";
		if(user!=null){
			uid = user.getId()+"";
		}
		RegionBean reg = new CityDBUtils(HotGoodsListActivity.this).getDbCommunityData();
		if(reg!=null){
			// Sends the community id, the fixed argument "2" and uid, which stays empty when no
			// user is stored.
			GoodsApi.getHomeGoodsList(handler, reg.getId()+"", "2", uid, URLS.URL_GET_HOME_GOODS);
		} else {
			handler.sendEmptyMessage(HandlerCode.GET_CAREFULLY_GOODS_List_FAIL);
		}
	}

	@Override
	public void setListeners() {
		listview.setPullRefreshEnable(true);
		// Loading more starts off and each successful reply switches it off again, so only pull to
		// refresh reloads the list.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {

			}
		});
		// Tapping the empty-state image retries the request.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		
	}

	@Override
	protected void findViews() {
		mTitleLay= (RelativeLayout) findViewById(R.id.title_lay);
		mMyTitleView= (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setTitle("热销排行");
		
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.iv_gouwuche);
		listview = (XListView) findViewById(R.id.lv_myposts);
		// The empty-state image and text are looked up inside list_no_data_lay.
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		
		// The layout's own title_lay is hidden and MyTitleView shown in its place, with its left
		// and right buttons routed to this activity.
		mTitleLay.setVisibility(View.GONE);
		mMyTitleView.setVisibility(View.VISIBLE);

	}
	
	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_ = cureentPage_ + 1;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Cart replies, successful or not, only close the progress dialog.
		case HandlerCode.CART_ADD_GOODS_SUCC:
		case HandlerCode.CART_UPDATE_NUMBER_SUCC:
			dismissProgressDialog();			
			break;
		case HandlerCode.CART_ADD_GOODS_FAIL:
		case HandlerCode.CART_UPDATE_NUMBER_FAIL:
			dismissProgressDialog();
			break;
			// hot goods list loaded
			case HandlerCode.GET_CAREFULLY_GOODS_List_SUCC:
				dismissProgressDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
				// This reply carries the goods list itself, not a response with page counts.
				List<GoodsBean> resp = (List<GoodsBean>) msg.obj;
				// Page 1 replaces the rows and a later page appends; an empty page 1 shows the
				// empty view, and an empty later page changes nothing.
				if (resp!=null && resp.size()!=0) {
					if (cureentPage_ == 1 && resp.size() > 0) {
						list.clear();
						list.addAll(resp);
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					if (cureentPage_ > 1 && resp.size() > 0) {
						list.addAll(resp);
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					listview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				}else{
					if (cureentPage_ == 1) {
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_imv.setImageResource(R.drawable.no_data_img);
						list_no_data_tv.setText("暂无热销商品");
					}
				}
				
				// No page count comes with this reply, so loading more is turned off every time.
				listview.setPullLoadEnable(false);				
				break;
			// hot goods list request failed
			case HandlerCode.GET_CAREFULLY_GOODS_List_FAIL:
				dismissProgressDialog();
				
				listview.stopRefresh();
				listview.stopLoadMore();
				// Only a failure on page 1 clears the rows; the failure getData posts when no
				// community is stored lands here too.
				if(cureentPage_==1){
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无热销商品");
				}
				
				break;
			// update the cart quantity of a goods item
			case HandlerCode.TO_CHANGE_NUMBER:{
				GoodsBean bean = (GoodsBean) msg.obj;
				if(bean!=null){
					UserBean user = new UserDBUtils(this).getDbUserData();
					showProgressDialog();
					// The new quantity is the bean's good_number, sent with the stored user's id.
					GoodsApi.cartUpdateNumber(handler, context, bean.getId()+"", user.getId()+"", bean.getGood_number()+"", URLS.CART_UPDATE_NUMBER);
				}
				
				}
				break;
			// add a goods item to the cart
			case HandlerCode.TO_ADD_CART:
				GoodsBean bean = (GoodsBean) msg.obj;
				RegionBean reg = new CityDBUtils(this).getDbCommunityData();
				// Nothing is sent without a stored community, and one item is added with the goods
				// type from the bean.
				if(bean!=null && reg!=null){
					
					UserBean user = new UserDBUtils(this).getDbUserData();
					showProgressDialog();
					GoodsApi.cartAddGoods(handler, context, bean.getId(), user.getId()+"", "1", reg.getId()+"",bean.getGood_type()+"", URLS.CART_ADD_GOODS);
				}
				break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	public void onRightBtnClick() {
		// Users who are not logged in are sent to login instead of the tab screen.
		if(!UserUtil.isLogin(HotGoodsListActivity.this)){
			UserUtil.jumpToLogin(HotGoodsListActivity.this);
		}else{
			Bundle bundle = new Bundle();
			bundle.putInt("index_", 2);
			// Index 2 is put in the bundle and also written to TabsActivity's static index_ right
			// after the jump call.
			jumpToPage(TabsActivity.class, bundle, false);
			TabsActivity.index_ = 2;
		}
		
		
	}

}
