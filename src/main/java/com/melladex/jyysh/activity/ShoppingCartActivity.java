/*
 * Shows the logged-in user's shopping cart for the stored community and keeps its totals in step
 * with the list. getData asks GoodsApi for the cart with this activity's handler, and handleMsg
 * takes the reply, rebuilds goodsList, refreshes the adapter and calls getTotalPrice. The adapter
 * sends its own events (quantity change, item update, detail, spec popup, delete) through the same
 * handler. Server-side changes such as a delete or a quantity update end in another getData, so
 * the list is always redrawn from the server. The title's right text toggles an edit mode that
 * changes the adapter type and hides the buy button, and buying hands goodsList to
 * AddOrderActivity.
 */
package com.melladex.jyysh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.goods.GoodsDetailsActivity;
import com.melladex.jyysh.activity.order.AddOrderActivity;
import com.melladex.jyysh.adapter.NewClassAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsListResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.ShareDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.GoodsStandardPopupWindow;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements
		View.OnClickListener, MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	private ListView lv_goods;
	private TextView tv_zongjia, tv_huodong,tv_peisongfei;
	private Button btn_goumai;
	private NewClassAdapter adapter;
	//全部商品
	private List<GoodsBean> allGoodsList;
	/**
	 * Created once and only cleared and refilled, so the adapter and the totals always read the
	 * same list instance.
	 */
	private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
	private LinearLayout lay_huodong;
	private View lay_nodata,lay_go_home,ll_goumai_lay;
	private LinearLayout lay_bottom_price;
	private MyTitleView mMyTitleView;
	private TextView tv_edite;
	/**
	 * Sent unchanged to the order screen as the "peisong" extra.
	 */
	private String peisongType = "1";
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_shopping_cart);
		// findViews creates the adapter and tv_edite, so it must run before setListeners and
		// before any handler message arrives.
		findViews();
		setListeners();
	}
	
	/**
	 * Loads the cart, or sends an anonymous user to the login screen. If no community is stored,
	 * only the dialog is dismissed and no request is sent, so the list keeps what it showed
	 * before.
	 */
	public void getData(){
		if (!UserUtil.isLogin(ShoppingCartActivity.this)) {
			dismissProgressDialog();
			UserUtil.jumpToLogin(ShoppingCartActivity.this);
		} else {
			UserBean user = new UserDBUtils(ShoppingCartActivity.this)
					.getDbUserData();
			RegionBean conm = new CityDBUtils(ShoppingCartActivity.this)
					.getDbCommunityData();
			if (conm != null) {
				GoodsApi.cartList(handler, this, conm.getId()
						+ "", user.getId() + "", URLS.CART_LIST);
			} else {
				dismissProgressDialog();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is built in findViews during onCreate, so every resume, including the first,
		// shows the dialog and reloads the cart.
		if(adapter != null) {
			showProgressDialog(null, null, false);
			 getData();
		}
		
	}

	@Override
	public void onBackPressed() {
		this.exitBy2Click();
	}

	/**
	 * sum, total_num and total_price are rewritten on each getTotalPrice call.
	 */
	float sum;
	private int total_num;
	private float total_price;
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.CART_DELETE_SUCC:
		// A failed delete also reloads, so the list reflects whatever the server still holds.
		case HandlerCode.CART_DELETE_FAIL:
			getData();
			break;
		case HandlerCode.CART_UPDATE_NUMBER_SUCC:
			getData();
			break;
		case HandlerCode.CART_LIST_SUCC://购物车列表
			GoodsListResp resp1=(GoodsListResp) msg.obj;
			dismissProgressDialog();
			
			if(resp1 != null) {
				//清空表
				goodsList.clear();
				
				if(resp1.getCar_beans() != null){
					// Cart beans are added first and plain beans after them, so positions in
					// goodsList (used by TO_CHANGE_CHECKED) follow that order.
					goodsList.addAll(resp1.getCar_beans());
				}
				if(resp1.getBeans() != null){
					goodsList.addAll(resp1.getBeans());
				}
				adapter.setData(goodsList);
				// Type "1" is normal mode and "2" is edit mode. The buy button is hidden only in
				// edit mode, so a reload keeps the mode the user chose.
				adapter.setType_(btn_goumai.getVisibility() == View.VISIBLE?"1":"2");
				adapter.notifyDataSetChanged();
				getTotalPrice();
			}else {
				//清空表
				goodsList.clear();
				adapter.notifyDataSetChanged();
				getTotalPrice();
			}
			if(goodsList.size() > 0) {
				lay_nodata.setVisibility(View.GONE);
				lay_go_home.setVisibility(View.GONE);
				ll_goumai_lay.setVisibility(View.VISIBLE);
				lv_goods.setVisibility(View.VISIBLE);
			}else {
				lay_nodata.setVisibility(View.VISIBLE);
				lay_go_home.setVisibility(View.VISIBLE);
				ll_goumai_lay.setVisibility(View.GONE);
				lv_goods.setVisibility(View.GONE);
			}
			break;
		case HandlerCode.CART_LIST_FAIL://购物车列表获取失败
			dismissProgressDialog();
			//清空表
			goodsList.clear();
			adapter.notifyDataSetChanged();
			getTotalPrice();
			if(goodsList.size() > 0) {
				lay_nodata.setVisibility(View.GONE);
				lay_go_home.setVisibility(View.GONE);
				ll_goumai_lay.setVisibility(View.VISIBLE);
				lv_goods.setVisibility(View.VISIBLE);
			}else {
				lay_nodata.setVisibility(View.VISIBLE);
				lay_go_home.setVisibility(View.VISIBLE);
				ll_goumai_lay.setVisibility(View.GONE);
				lv_goods.setVisibility(View.GONE);
			}
			break;
		case HandlerCode.TO_ORDER_TYPE:
			getTotalPrice();
			break;
		case HandlerCode.TO_CHANGE_NUMBER://修改商品数量
			GoodsBean goods_ = (GoodsBean) msg.obj;
			if (goods_ != null) {
				UserBean user = new UserDBUtils(ShoppingCartActivity.this)
						.getDbUserData();
				showProgressDialog(null, null, false);
				// Sends the bean's new quantity to the server. A CART_UPDATE_NUMBER_SUCC reply
				// then triggers a full reload.
				GoodsApi.cartUpdateNumber(handler, ShoppingCartActivity.this, goods_.getId()+"", user.getId()
						+ "", goods_.getGood_number()+"", URLS.CART_UPDATE_NUMBER);
			}
			break;
		case HandlerCode.TO_CHANGE_CHECKED://更新列表中的商品
			GoodsBean goods1 = (GoodsBean) msg.obj;
			// arg1 is the adapter row index and must be within goodsList.
			int position = msg.arg1;
			goodsList.set(position, goods1);
			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
			getTotalPrice();
			
			break;
		//跳转到商品详情
		case HandlerCode.CARD_TO_GOODS_DETAIL:
			Bundle b=new Bundle();
			if(!"".equals(msg.obj)){
				GoodsBean goodsBean = (GoodsBean) msg.obj;
				b.putString("id", goodsBean.getId()+"");
				jumpToPage(GoodsDetailsActivity.class, b,false);
			}
			break;
		case HandlerCode.TO_CHANGE_CART://选择商品规格
			if(msg.obj != null) {
				GoodsBean go = (GoodsBean) msg.obj;
				// Mode 2 and a null last argument are passed to the spec popup, which posts back
				// through the same handler. It is anchored to the bottom centre of the root view.
				GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(this,handler,go,2,null);
				pop.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				pop.update();
			}
			break;
		case HandlerCode.TO_DELETE://删除购物车商品
			if(msg.obj != null) {
				GoodsBean go = (GoodsBean) msg.obj;
				UserBean user = new UserDBUtils(ShoppingCartActivity.this)
						.getDbUserData();
				showProgressDialog();
				GoodsApi.cartDelete(handler, ShoppingCartActivity.this,
						go.getCart_id()+"", user.getId() + "", URLS.CART_DELETE);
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
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("\u8d2d\u7269\u8f66");
		mMyTitleView.setLeftButtonVisibility(View.INVISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightText("\u7f16\u8f91");
		// The title view's right text is reused as the edit toggle, and its initial text is the
		// label the toggle compares against.
		tv_edite = mMyTitleView.iv_right;
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
		btn_goumai = (Button) findViewById(R.id.btn_goumai);
		lay_bottom_price = (LinearLayout) findViewById(R.id.lay_bottom_price);
		// Starts in type "1" (normal mode) and gets the handler so row events reach handleMsg.
		adapter = new NewClassAdapter(ShoppingCartActivity.this, "1", handler);
		lv_goods.setAdapter(adapter);
		tv_huodong = (TextView) findViewById(R.id.tv_huodong);
		lay_huodong = (LinearLayout) findViewById(R.id.lay_huodong);
		lay_nodata = findViewById(R.id.lay_nodata);
		lay_go_home=findViewById(R.id.lay_go_home);
		ll_goumai_lay = findViewById(R.id.ll_goumai_lay);
	}

	@Override
	protected void setListeners() {
		tv_edite.setOnClickListener(this);
		tv_zongjia.setOnClickListener(this);
		btn_goumai.setOnClickListener(this);
		lay_go_home.setOnClickListener(this);
		
		// A view holds one click listener, so this one replaces the activity listener set above.
		// Taps are ignored while the cart is empty, and the current label decides which mode to
		// switch to.
		tv_edite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(goodsList == null || goodsList.size() ==0) {
					return;
				}else {
					if(tv_edite.getText().equals("\u7f16\u8f91")){
						tv_edite.setText("\u5b8c\u6210");
						adapter.setType_("2");
						adapter.notifyDataSetChanged();
						btn_goumai.setVisibility(View.GONE);
					}else{
						tv_edite.setText("\u7f16\u8f91");
						adapter.setType_("1");
						adapter.notifyDataSetChanged();
						btn_goumai.setVisibility(View.VISIBLE);
					}
					
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goumai:// 删除、购买
			// The button's label picks the action: the fixed label compared here runs deleteGoods,
			// and anything else starts checkout.
			if ("\u5220\u9664".equals(btn_goumai.getText().toString())) {
				deleteGoods();
			} else {
				goumai();
			}
			break;
		case R.id.lay_go_home:
			// The tab host's handler is static and may not exist. When it does, arg1 0 asks it to
			// switch to the first tab.
			if (TabsActivity.handler_ != null) {
				Message msg = TabsActivity.handler_.obtainMessage(TabsActivity.CHANGE_TAB);
	            msg.arg1 = 0;
	            msg.sendToTarget();
			}
			break;
		}
	}

	// 全选
	public void checkAll() {
		if (goodsList != null) {
			for (int i = 0; i < goodsList.size(); i++) {
					GoodsBean bean = goodsList.get(i);
			}
			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
		}
	}

	public void casleAll() {
		if (goodsList != null) {
			for (int i = 0; i < goodsList.size(); i++) {
					GoodsBean bean = goodsList.get(i);
			}
			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
		}
	}

	public boolean isCheckedAll() {
		if (goodsList == null || goodsList.size() == 0) {
			return false;
		}
		GoodsBean bean = goodsList.get(0);
		return false;
	}

	
	private float peisongfei_ = 0;
	/**
	 * Recomputes the goods total, delivery fee, grand total and gift banner from goodsList. Rows
	 * with a quantity of 0 or less are skipped, and Float.parseFloat throws on a price that is not
	 * numeric.
	 */
	public void getTotalPrice() {
		if (goodsList != null) {
			total_price = 0;
			total_num = 0;
			sum = 0;
			peisongfei_ = 0;
			if(goodsList.size() >0){
				for (int i = 0; i < goodsList.size(); i++) {
					GoodsBean goods = goodsList.get(i);
					if(goods.getGood_number() > 0) {
						total_price += Float.parseFloat(goods.getNow_price()) * goods.getGood_number();
						total_num += goods.getGood_number();
					}
				}
				
				ShareDBUtils db_share=new ShareDBUtils(ShoppingCartActivity.this);
				ContentBean content=db_share.getDbContentData();
				float peisongfee = 0,peis = 0;
				if(content!=null){
					peisongfee = content.getPeisong_fee();
					peis = content.getPeisong();
				}
				
				// The fee is waived only when the total is strictly above the threshold. With a
				// threshold of 30, a total of 30 pays the fee and 30.5 does not. With no stored
				// content, both values are 0, so any positive total ships free.
				if (total_price > peis) {// 配送费免费金额
					peisongfei_ = 0;
				} else {
					peisongfei_ = peisongfee;
				}
			}
			
			if (peisongfei_ == 0) {
				tv_peisongfei.setText("\u8fd0\u8d39:\uffe5" + 0);
			} else {
				tv_peisongfei.setText("\u8fd0\u8d39:\uffe5" + peisongfei_);
			}
			// Rounds to two decimals: (12.345 + 5) × 100 = 1734.5, which rounds to 1735, giving
			// 17.35.
			sum = Math.round((total_price + peisongfei_) * 100) / 100.0f;
			tv_zongjia.setText("\u5408\u8ba1\uff1a\uffe5" + sum);
			// 赠送活动
			RegionBean comm = new CityDBUtils(ShoppingCartActivity.this).getDbCommunityData();
			// The banner appears only when the community has a gift text. Its threshold is
			// compared with getNormalGoodPrice, not with the full total.
			if (comm != null && !StringUtil.isNullOrEmpty(comm.getGift())) {
				lay_huodong.setVisibility(View.VISIBLE);
				float tempPrice = getNormalGoodPrice();
				float money = (float) (Math.round(Float.parseFloat(comm
						.getMoney()) * 100)) / 100;
				if (tempPrice >= money) {
					tv_huodong.setText("\u6ee1" + money + "\u5143\u8d60\u9001\u201c" + comm.getGift()
							+ "\u201d\u5546\u54c1\u4e00\u4efd");
				} else {
					// The shortfall is rounded to two decimals. With a threshold of 50 and 42.3 of
					// type-1 goods, it shows 7.7.
					tv_huodong.setText("\u6ee1" + money + "\u5143\u8d60\u9001\u201c" + comm.getGift()
							+ "\u201d\u5546\u54c1\u4e00\u4efd,\u8fd8\u5dee\uffe5"
							+ (float) (Math.round(((money-tempPrice)) * 100)) / 100);
				}
			} else {
				lay_huodong.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 获取普通商品总价
	 */
	public float getNormalGoodPrice() {
		// Sums price × quantity over only the rows with a positive quantity and good_type 1, so
		// other goods types never count toward the gift threshold.
		float price = 0;
		if (goodsList != null && goodsList.size() > 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				if((goods.getGood_number() > 0) && (goods.getGood_type() ==1)) {
					price += Float.parseFloat(goods.getNow_price()) * goods.getGood_number();
				}
			}
			return price;
		}
		return price;
	}

	// 删除
	public void deleteGoods() {
		if (goodsList != null) {
			String deleteId = "";
			for (int i = 0; i < goodsList.size(); i++) {
					GoodsBean bean = goodsList.get(i);
			}
			if (StringUtil.isNullOrEmpty(deleteId)) {
				showToastMsg("\u8bf7\u52fe\u9009\u60a8\u8981\u5220\u9664\u7684\u5546\u54c1");
			}
		}
	}

	/**
	 * Wraps the whole goodsList in a GoodsListResp and starts the order screen with type "1", the
	 * list and peisongType.
	 */
	public void goumai() {
		if (goodsList == null) {
			showToastMsg("\u8d2d\u7269\u8f66\u4e3a\u7a7a\u54e6~");
		}else{
			GoodsListResp resp = new GoodsListResp();
			resp.setData(goodsList);
			Intent intent = new Intent();
			intent.setClass(ShoppingCartActivity.this, AddOrderActivity.class);
			Bundle b = new Bundle();
			b.putString("type", "1");
			b.putSerializable("list", resp);
			b.putSerializable("peisong", peisongType);
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	@Override
	public void onRightBtnClick() {

	}

	@Override
	public void onLeftBtnClick() {

	}

}
