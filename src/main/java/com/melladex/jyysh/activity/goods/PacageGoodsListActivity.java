/*
 * Loads a paged list of boxed goods for the stored community from the server and shows it in a
 * pull-to-refresh XListView. getData sends the request through GoodsApi with this activity's
 * handler, and the reply comes back to handleMsg as a message. handleMsg fills the list that is
 * handed to GoodlistAdapter, switches between the list and the no-data view, and turns load-more
 * on while pages remain. cureentPage_ is the state the steps share: onResume and onRefresh set it
 * to 1, onLoadMore raises it, and handleMsg reads it to decide whether to replace rows or append
 * them. Messages that carry a GoodsBean start cart requests, and the replies to those only close
 * the progress dialog.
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
import com.melladex.jyysh.bean.GoodsListResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 整箱购
 */
public class PacageGoodsListActivity extends BaseActivity implements XListView.IXListViewListener, MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

	private Context context;
	private XListView listview;
	private RelativeLayout mTitleLay;
	private View list_no_data_lay;
	private MyTitleView mMyTitleView;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	private GoodlistAdapter adapter;
	private List<GoodsBean> list;
	private GoodsBean temOrder;
	/**
	 * Page 1 replaces the rows in the list, and any higher page appends to them.
	 */
	private int cureentPage_ = 1;
	/**
	 * Taken from each successful response and compared with cureentPage_ to decide whether
	 * load-more stays on.
	 */
	private int totalPageCount_;
	private String totalCount_ = "";
	private UserBean user;
	private RegionBean community;
	private String cId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_send);
		context = this;
		// getData opens the dialog again after it sends a request, and handleMsg closes it.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		list = new ArrayList<GoodsBean>();
		// The handler given to the adapter is the same one whose messages handleMsg serves.
		adapter = new GoodlistAdapter(context, "1", handler, findViewById(R.id.layout1));
		listview.setAdapter(adapter);
		// Android calls onResume right after onCreate, so on first launch page 1 is requested
		// twice.
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back to this screen always reloads page 1, which replaces whatever pages were
		// loaded before.
		cureentPage_ = 1;
		getData();
	}

	/**
	 * The user and community are read fresh on each call rather than taken from the fields.
	 * Without a stored community no request is sent, and the list fails as a failed request does,
	 * closing the progress dialog opened in onCreate.
	 */
	private void getData() {
		UserBean user = new UserDBUtils(this).getDbUserData();
		String uid = "";
		if (user != null) {
			uid = user.getId() + "";
		}
		RegionBean reg = new CityDBUtils(this).getDbCommunityData();
		if (reg != null) {
			// The first three filters are empty strings, and uid stays empty when no user is
			// stored.
			GoodsApi.getGoodsList(handler, context, "", "", "", cureentPage_ + "", uid, reg.getId() + "", URLS.GET_PACAGED_GOODS_LIST);
			showProgressDialog();
		} else {
			handler.sendEmptyMessage(HandlerCode.GET_GOODS_List_FAIL);
		}
	}

	@Override
	public void setListeners() {

		listview.setPullRefreshEnable(true);
		// Load-more starts off and is only turned on by a successful reply that reports pages
		// beyond the current one.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}
		});

		// Tapping the no-data image reloads page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onRefresh();
			}
		});

	}

	@Override
	protected void findViews() {
		mTitleLay = (RelativeLayout) findViewById(R.id.title_lay);
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setTitle("整箱购");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.iv_gouwuche);

		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		// The plain title bar is hidden and MyTitleView is used in its place.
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
		// The page counter advances before the request. A failed later page takes it back; an
		// empty one leaves it advanced.
		++cureentPage_;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 购物车请求返回
		case HandlerCode.CART_ADD_GOODS_SUCC:
		case HandlerCode.CART_UPDATE_NUMBER_SUCC:
			dismissProgressDialog();
			break;
		case HandlerCode.CART_ADD_GOODS_FAIL:
		case HandlerCode.CART_UPDATE_NUMBER_FAIL:
			dismissProgressDialog();
			break;
		// 商品列表加载成功
		case HandlerCode.GET_GOODS_List_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			GoodsListResp resp = (GoodsListResp) msg.obj;
			// An empty page after page 1 leaves the rows and the list view as they are; only
			// load-more is updated below.
			if (resp.getData() == null || resp.getData().size() == 0) {
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无整箱购商品");
				}
			} else {
				if (cureentPage_ == 1) {
					if (resp.getData().size() > 0) {
						list.clear();
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}
				// Rows are added to the same list object the adapter already holds, so the earlier
				// pages stay in place.
				if (cureentPage_ > 1) {
					if (resp.getData().size() > 0) {
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			// For example, total_page_count 3 keeps load-more on for pages 1 and 2 and turns it
			// off at page 3. An empty first page with a count of 0 gives 1 >= 0, which turns it
			// off.
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		// 商品列表加载失败
		case HandlerCode.GET_GOODS_List_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failure on page 1 clears the list and shows the no-data view. A failure on a later
			// page keeps the rows already loaded and takes the page counter back.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无该类型的商品");
			} else {
				cureentPage_--;
			}
			break;
		// 修改购物车数量
		case HandlerCode.TO_CHANGE_NUMBER:
			GoodsBean goods1 = (GoodsBean) msg.obj;
			if (goods1 != null) {
				// Sends the goods id, the stored user's id and the quantity already set on the
				// bean.
				UserBean user = new UserDBUtils(this).getDbUserData();
				showProgressDialog();
				GoodsApi.cartUpdateNumber(handler, context, goods1.getId() + "", user.getId() + "", goods1.getGood_number() + "", URLS.CART_UPDATE_NUMBER);
			}
			break;
		// 加入购物车
		case HandlerCode.TO_ADD_CART:
			GoodsBean goods = (GoodsBean) msg.obj;
			RegionBean reg = new CityDBUtils(this).getDbCommunityData();
			// Without a stored community the message is dropped, and no dialog is opened.
			if (goods != null && reg != null) {
				UserBean user = new UserDBUtils(this).getDbUserData();
				showProgressDialog();
				// Each add puts a quantity of "1" into the cart.
				GoodsApi.cartAddGoods(handler, context, goods.getId(), user.getId() + "", "1", reg.getId() + "", goods.getGood_type() + "", URLS.CART_ADD_GOODS);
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

	@Override
	public void onRightBtnClick() {
		// The cart button asks a logged-out user to sign in. Otherwise it opens TabsActivity on
		// index 2, passed both in the bundle and in the static index_ field.
		if (!UserUtil.isLogin(this)) {
			UserUtil.jumpToLogin(this);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("index_", 2);
			jumpToPage(TabsActivity.class, bundle, false);
			TabsActivity.index_ = 2;
		}
	}

}
