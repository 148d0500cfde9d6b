/*
 * Shows one points-exchange order in one of two modes, chosen by the "type" extra. In mode "0" it
 * builds a new exchange from the goods list passed in; in mode "1" it loads an existing order by
 * "orderId" and shows it read-only. In mode "0" the goods rows and points total are drawn at once
 * and the default address is requested. The user then picks an address and a delivery time, and
 * addOrder checks the input and submits the order as JSON. Server replies, and the TO_TIME message
 * that carries a delivery time, arrive on the shared handler and are applied in handleMsg, which
 * sets fields such as addressBean_ and orderbean that later steps read. In mode "1" the detail
 * reply fills the views, the status timeline and the bottom button, which can confirm receipt.
 */
package com.melladex.jyysh.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.account.address.MyAddressListActivity;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.AddressBean;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsListResp;
import com.melladex.jyysh.bean.JFOrderAddBean;
import com.melladex.jyysh.bean.JFOrderBean;
import com.melladex.jyysh.bean.OrderAddGoodBean;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.SubscribeGoodPopupWindow;
import com.melladex.jyysh.util.GsonUtil;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.MyTitleView.LeftBtnListener;
import com.melladex.jyysh.widget.MyTitleView.RightBtnListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the api calls below are not used where the calls are made: each one arrives later as
 * a Message and is handled in handleMsg.
 */
public class JFAddOrderActivity extends BaseActivity implements LeftBtnListener, RightBtnListener, OnClickListener {
	private final String TAG = "JFAddOrderActivity";
	private MyTitleView mMyTitleView;
	private View ll_peisong_time;

	// 成员变量
	private TextView tv_receivername, tv_receivermobile, tv_address, tv_peisong_time,
			tv_jf, tv_duihuan_time;
	private View lay_add_time, addr_lay;
	private View lay_order_liuzhuan,lay_jf;
	private LinearLayout lay_liuzhuan;
	/**
	 * Set either by the default-address reply or by the address picker result; addOrder reads its
	 * city id, so one of those must have arrived before a submit.
	 */
	private AddressBean addressBean_;
	private String orderId;
	private Context context;
	private LinearLayout ll_goods;
	private EditText et_moreinfo;
	private Button btn_post;
	/**
	 * Goods on screen: the data of the "list" extra in mode "0", or the single good of the loaded
	 * order in mode "1"; setGoodsData, addOrder and showDialogOk all read it.
	 */
	private List<GoodsBean> list;
	float sum;
	private GoodsListResp listResp;
	private String desc;
	private String name;
	private int totalPrice_;
	private String type_;
	private int total_num;
	/**
	 * Points total of the goods with a positive count, set by getTotalPrice and compared with the
	 * user's balance in addOrder.
	 */
	private int total_good_price;
	/**
	 * Filled by the order-detail reply or by a submit reply that carries an object; once set,
	 * setGoodsData shows its quantity on every row.
	 */
	private JFOrderBean orderbean;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_order_jf);
		this.context = this;
		
		// type_ must be read before findViews, which calls equals on it to pick the title, so a
		// missing "type" extra fails there.
		type_ =this.getIntent().getStringExtra("type");
		orderId =this.getIntent().getStringExtra("orderId");
		listResp = (GoodsListResp) getIntent().getSerializableExtra("list");

		if (listResp != null) {
			list = listResp.getData();
		}
		findViews();
		setListeners();
		initView();
		// The goods list must be present in this mode, because setGoodsData and getTotalPrice run
		// right away and setGoodsData iterates it with no null check.
		if("0".equals(type_)){
			et_moreinfo.setEnabled(true);
			setGoodsData();
			getTotalPrice();
			new CityDBUtils(this).getDbCommunityData();// 本地取
			
			getDefaultAddress();
		}
		// The views stay mostly empty until the detail reply, ORDER_DETAIL_GET_SUCC, fills them in
		// handleMsg.
		if("1".equals(type_)){
			lay_add_time.setVisibility(View.VISIBLE);
			btn_post.setText("立即付款");
			et_moreinfo.setEnabled(false);
			lay_order_liuzhuan.setVisibility(View.VISIBLE);
			lay_add_time.setVisibility(View.VISIBLE);
			GoodsApi.jforderDetail(handler, context, orderId, URLS.GET_JF_ORDER_DETAIL);
		}

	}

	private void initView() {
	}

	@Override
	protected void onResume() {
		Log.v(TAG, "onResume");
		super.onResume();
		// Runs on every resume, including the return from the address picker, so a new user
		// refresh request goes out each time.
		refreshUser();
	}

	/**
	 * 界面上显示商品
	 */
	public void setGoodsData() {
		LayoutInflater inflater = getLayoutInflater();
		// One inflated row per good is appended to ll_goods, and the container is not cleared
		// first.
		for (int i = 0; i < list.size(); i++) {
			final GoodsBean bean = list.get(i);
			View layout = inflater.inflate(R.layout.item_cart_good_list, null);
			ImageView iv_goods_img = (ImageView) layout
					.findViewById(R.id.iv_good_img);
			TextView tv_good_name = (TextView) layout
					.findViewById(R.id.tv_good_name);
			TextView tv_good_number = (TextView) layout
					.findViewById(R.id.tv_good_number);
			tv_good_number.setTextColor(Color.BLACK);
			tv_good_number.setBackgroundResource(R.drawable.bg_w);

			TextView tv_good_price = (TextView) layout
					.findViewById(R.id.tv_good_price);
			DisplayImageOptions options;
			// The default goods picture is shown while loading, for an empty URL and on failure;
			// images are cached in memory only, not on disk.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.defalut_goods)
					.showImageForEmptyUri(R.drawable.defalut_goods)
					.showImageOnFail(R.drawable.defalut_goods)
					.cacheInMemory(true).cacheOnDisc(false)
					.considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(bean.getIcon(),
					iv_goods_img, options);
				tv_good_name
						.setText((StringUtil.isNullOrEmpty(bean.getName()) ? ""
								: bean.getName()));
				// The quantity comes from the loaded order when there is one, otherwise from the
				// good itself.
				if (orderbean != null) {
					tv_good_number.setText("数量:" +orderbean.getGood_number());
				} else {
					tv_good_number.setText("数量:" +bean.getGood_number());
				}
				// Shows the points price, then "/" and the standard only when a standard is set;
				// for example, price "50" with standard "500g" shows "50积分/500g".
				tv_good_price
						.setText(bean.getJf_price()+"积分"
								+ (bean.getStandard() != null ? "/"
										+ bean.getStandard() : ""));

			ll_goods.addView(layout);
		}
	}

	/**
	 * 订单详情部分界面部分订单附加信息
	 */
	public void setLiuZhuanData() {
		if (orderbean != null) {
			// Old rows are cleared first, so a repeated detail reply does not stack timeline
			// entries.
			lay_liuzhuan.removeAllViewsInLayout();
			LayoutInflater inflater = getLayoutInflater();
			// Rows go in latest stage first (finished, then shipping, then created), each only if
			// its time is non-empty; an order with only a creation time shows one row.
			if (!StringUtil.isNullOrEmpty(orderbean.getEnd_time())) {
				View layout = inflater
						.inflate(R.layout.item_order_time, null);
				TextView tv_name = (TextView) layout
						.findViewById(R.id.tv_name);
				TextView tv_time = (TextView) layout
						.findViewById(R.id.tv_time);
				tv_name.setText("已完成");
				tv_time.setText(orderbean.getEnd_time());
				lay_liuzhuan.addView(layout);
			}
			if (!StringUtil.isNullOrEmpty(orderbean.getDelivery_time())) {
				View layout = inflater
						.inflate(R.layout.item_order_time, null);
				TextView tv_name = (TextView) layout
						.findViewById(R.id.tv_name);
				TextView tv_time = (TextView) layout
						.findViewById(R.id.tv_time);
				tv_name.setText("配送中");
				tv_time.setText(orderbean.getDelivery_time());
				lay_liuzhuan.addView(layout);
			}
			if (!StringUtil.isNullOrEmpty(orderbean.getCreate_time())) {
				View layout = inflater
						.inflate(R.layout.item_order_time, null);
				TextView tv_name = (TextView) layout
						.findViewById(R.id.tv_name);
				TextView tv_time = (TextView) layout
						.findViewById(R.id.tv_time);
				tv_name.setText("未发货");
				tv_time.setText(orderbean.getCreate_time());
				lay_liuzhuan.addView(layout);
			}
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		if(type_.equals("0")){
			mMyTitleView.setTitle("结算");
		}else{
			mMyTitleView.setTitle("详情");
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
			mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);

		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		
		tv_receivername = (TextView) findViewById(R.id.tv_receivername);
		tv_receivermobile = (TextView) findViewById(R.id.tv_receivermobile);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_peisong_time = (TextView) findViewById(R.id.tv_peisong_time);
		tv_jf = (TextView) findViewById(R.id.tv_jf);
		tv_duihuan_time = (TextView) findViewById(R.id.tv_duihuan_time);
		lay_add_time = findViewById(R.id.lay_add_time);
		ll_peisong_time = findViewById(R.id.ll_peisong_time);
		lay_jf = findViewById(R.id.lay_jf);
		addr_lay = findViewById(R.id.addr_lay);
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		et_moreinfo = (EditText) findViewById(R.id.et_moreinfo);
		btn_post = (Button) findViewById(R.id.btn_post);
		lay_order_liuzhuan = findViewById(R.id.lay_order_liuzhuan);
		lay_liuzhuan = (LinearLayout) findViewById(R.id.lay_liuzhuan);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Text arriving with TO_TIME becomes the delivery time, which addOrder later requires to
		// be non-blank.
		case HandlerCode.TO_TIME:
			if (msg.obj != null) {
				tv_peisong_time.setText(msg.obj.toString());
			}
			break;
		case HandlerCode.GETDEFAULT_ADDRESS_SUCC:
			addressBean_ = (AddressBean) msg.obj;

			if (addressBean_ != null) {
				tv_receivername.setText(addressBean_.getReceiver_name());
				tv_receivermobile.setText(addressBean_.getPhone());
				tv_address.setText("收货地址："
						+ (addressBean_.getProvince() != null ? addressBean_
								.getProvince() : "")
						+ (addressBean_.getCity() != null ? addressBean_
								.getCity() : "")

						+ (addressBean_.getDetail_addr() != null ? addressBean_
								.getDetail_addr() : ""));
				// A reply object with no receiver name, province or city is treated as no default
				// address and brings up the same prompt as a failed request.
				if (StringUtil.isNullOrEmpty(addressBean_.getReceiver_name())
						&& StringUtil.isNullOrEmpty(addressBean_.getProvince())
						&& StringUtil.isNullOrEmpty(addressBean_.getCity())) {
					wudizhi();
				}

			}
			break;
		case HandlerCode.GETDEFAULT_ADDRESS_FAIL:
			wudizhi();
			break;

		// msg.obj must be non-null here, because its text is shown with no check.
		case HandlerCode.ORDER_SUBMIT_FAIL:
			btn_post.setClickable(true);
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		// Message 7107 is the successful submit. The confirmation dialog is shown whether or not
		// an order bean came back, and the button stays off: the exchange is done.
		case HandlerCode.ORDER_SUBMIT_SUCC:
			dismissProgressDialog();
		if (msg.obj != null) {
			orderbean = (JFOrderBean) msg.obj;
		} 
		showDialogOk();
			

			break;
		case HandlerCode.PAY_GOODORDER_FAIL:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		// A confirm-receipt success closes the screen after the toast.
		case HandlerCode.ORDER_QUEREN_SHOUHUO_SUCC:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			finish();
			break;
		case HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.ORDER_DETAIL_GET_SUCC:
			orderbean = (JFOrderBean) msg.obj;
			if(orderbean!=null){
				// The loaded order carries one good, which is appended to list (created if absent)
				// and then drawn.
				if(list==null){
					list=new ArrayList<GoodsBean>();
				}
				list.add(orderbean.getGoods());
				if(list!=null){
					setGoodsData();
				}
				
				float sum = orderbean
						.getSum();
				// Rounds to two decimals: 12.346 becomes 1234.6, rounds to 1235, and divides back
				// to 12.35.
				sum = Math.round(sum * 100) / 100f;
				tv_jf.setText(sum+"");
				tv_duihuan_time
						.setText(orderbean.getCreate_time()!=null ? (""+orderbean.getCreate_time())
								: "");
				tv_peisong_time
						.setText(orderbean.getSend_time()!=null ? (""+orderbean.getSend_time())
								: "");
				
				tv_receivername
				.setText(orderbean.getRecive_name()!=null ? (""+orderbean.getRecive_name())
						: "");
				
				tv_receivermobile
				.setText(orderbean.getRecive_phone()!=null ? (""+orderbean.getRecive_phone())
								: "");
				// On this path the address prefix has no colon, unlike the text built from a
				// picked address.
				tv_address
				.setText(orderbean.getRecive_addr()!=null? ("收货地址"+orderbean.getRecive_addr())
								: "");
				// With no remark, a placeholder is shown and the field stays read-only.
				et_moreinfo
				.setText(orderbean.getBak()!=null ? (orderbean.getBak())
								: "暂无");
				et_moreinfo.setEnabled(false);
				
				// The timeline and the bottom button both depend on orderbean, so they run only
				// after it has been set above.
				setLiuZhuanData();
				setBootomBtn();
			}
			break;
		case HandlerCode.ORDER_DETAIL_GET_FAIL:
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.PAY_GOODORDER_SUCC:
			dismissProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_post:
			
			// Only mode "0" submits here; in mode "1" setBootomBtn replaces this button's
			// listener.
			if("0".equals(type_)){
				addOrder();
			}
			
			break;
		case R.id.addr_lay:
			if("0".equals(type_)||"1".equals(type_)){
				Bundle bun = new Bundle();
				bun.putBoolean("isBack", true);// 是选择地址
				bun.putInt("type", 0);
				// Opens the address list in pick mode; the chosen address comes back to
				// onActivityResult with result code 11.
				jumpToPage(MyAddressListActivity.class, bun, true,
						11, false);
			}
			
			break;
		case R.id.ll_peisong_time:

			// The popup is given the handler, and the chosen time comes back to handleMsg as a
			// TO_TIME message.
			pop = new SubscribeGoodPopupWindow(this, handler);
			pop.showAtLocation(findViewById(R.id.lay_add_order), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		default:
			break;
		}
	}

	SubscribeGoodPopupWindow pop;

	private void addOrder() {
		// 收货人信息
		if (addressBean_ != null) {
			tv_receivername
					.setText(addressBean_.getReceiver_name() != null ? addressBean_
							.getReceiver_name() : "");
		}
		final String phone = tv_receivermobile.getText().toString();
		final String addrs = tv_address.getText().toString();
		final String reciver_ = tv_receivername.getText().toString();
		// Only when both phone and name are empty does this count as having no address; either one
		// alone lets the checks go on.
		if (StringUtil.isNullOrEmpty(phone)
				&& StringUtil.isNullOrEmpty(reciver_)) {
			wudizhi();
			return;
		}

		RegionBean reg = new CityDBUtils(JFAddOrderActivity.this)
				.getDbCommunityData();
		// The address city id, a string, is compared with the locally stored region id turned into
		// text; for example, region 12 matches only city id "12".
		if (!(reg.getId() + "").equals(addressBean_.getCity_id())) {
			showToastMsg("您选择的商品,无法送往该地址");
			return;
		}


		String peiTime = tv_peisong_time.getText().toString();// 收货时间
		if (StringUtil.isNullOrEmpty(peiTime.trim())) {

			showToastMsg("请选择送货时间");
			return;
		}

		JFOrderAddBean orderadd = new JFOrderAddBean();
		orderadd.setCityId(reg.getId());
		UserBean user = new UserDBUtils(JFAddOrderActivity.this).getDbUserData();
		// For example, 100 points needed against a balance of 80 stops here with a toast; equal
		// amounts pass.
		if(total_good_price>user.getJf()){
			showToastMsg("剩余积分不足");
			return;
		}
		orderadd.setUserId(user.getId());
		orderadd.setrecivePhone(phone);
		// Strips the display prefix "收货地址：", five characters with the colon, so only the address
		// itself is sent; "收货地址：AB" sends "AB".
		if (addrs.contains("收货地址")) {
			orderadd.setreciveAddr(addrs.substring(
					addrs.indexOf("收货地址") + 5, addrs.length()));
		}else{
			orderadd.setreciveAddr(addrs);
		}
		orderadd.setSendTime(tv_peisong_time.getText().toString());
		orderadd.setreciveName(reciver_);
		orderadd.setComBeans(getOrderGoods(list));
		orderadd.setBak(et_moreinfo.getText().toString());
		// The first good's id and count are also sent as separate fields, beside the full goods
		// list.
		orderadd.setGoodId(list.get(0).getId());
		orderadd.setGoodNumber(list.get(0).getGood_number()+"");
		
		String json = GsonUtil.getJson(orderadd);
		LogUtil.showPrint("addOrder"+json);
		showProgressDialog();
		// Clicks are disabled until a failed submit (message 7108) re-enables them. This keeps a
		// second tap from submitting a duplicate exchange.
		btn_post.setClickable(false);
		GoodsApi.jforderAdd(handler, this, json,
				URLS.SAVE_JF_GOODS_DUIHUAN);

	}

	/**
	 * Keeps the list order and copies only the id and count of each good; an empty input gives an
	 * empty list.
	 */
	public List<OrderAddGoodBean> getOrderGoods(List<GoodsBean> goodsList) {
		List<OrderAddGoodBean> orderGoodsList = new ArrayList<OrderAddGoodBean>();
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsBean good = goodsList.get(i);
			OrderAddGoodBean orderGoods = new OrderAddGoodBean();
			orderGoods.setGoodId(good.getId());
			orderGoods.setGoodNumber(good.getGood_number());
			orderGoodsList.add(orderGoods);
		}
		return orderGoodsList;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// wudizhi's loading dialog ends with the return from the address list.
		dismissProgressDialog();

		// Only result code 11, the one the address list returns with, replaces the address; any
		// other result leaves the current one as it is.
		if (resultCode == 11) {// 收货地址
			addressBean_ = (AddressBean) data.getExtras().getSerializable(
					"addr");
			if (addressBean_ != null) {
				tv_receivername.setText(addressBean_.getReceiver_name());
				tv_receivermobile.setText(addressBean_.getPhone());
				tv_address.setText("收货地址："
						+ (addressBean_.getProvince() != null ? addressBean_
								.getProvince() : "")
						+ (addressBean_.getCity() != null ? addressBean_
								.getCity() : "")
						+

						(addressBean_.getDetail_addr() != null ? addressBean_
								.getDetail_addr() : ""));

			}
		}
	}

	/**
	 * 取默认地址
	 */
	private void getDefaultAddress() {
		UserBean user = new UserDBUtils(JFAddOrderActivity.this).getDbUserData();
		AddressApi.getDefaultAddress(handler, context, user.getId() + "",
				URLS.GETDEFAULT_ADDRESS);
	}

	// 刷新用户
	private void refreshUser() {
		UserBean user = new UserDBUtils(JFAddOrderActivity.this).getDbUserData();
		UserApi.refreshUser(handler, context, user.getId() + "",
				user.getPassword(), URLS.REFRESH_USER);
	}

	/**
	 * Sums now_price times count for each good, then rounds to two decimals; for example, "2.50"
	 * times 3 gives 7.5. A null list gives 0, and a non-numeric price throws
	 * NumberFormatException.
	 */
	public float getGoodsPrice(List<GoodsBean> list) {
		float goodsPrice = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				GoodsBean goods = list.get(i);
				goodsPrice += Float.parseFloat(goods.getNow_price())
						* goods.getGood_number();
				LogUtil.showPrint("JFAddOrderActivitygetWeight单个:"
						+ goods.getNow_price());
				LogUtil.showPrint("JFAddOrderActivitytemNum :"
						+ goods.getGood_number());
			}
		}
		goodsPrice = Math.round(goodsPrice * 100) / 100f;

		return goodsPrice;
	}

	// 总金额
	public void getTotalPrice() {
		if (list != null) {
			int total_price = 0;
			total_num = 0;
			for (int i = 0; i < list.size(); i++) {
				GoodsBean goods = list.get(i);
				// Goods with a zero or negative count add nothing; for example, 50 times 2 plus 30
				// times 0 gives 100 points and a total_num of 2. Integer.parseInt throws on a
				// non-integer points price.
				if (goods.getGood_number() > 0) {
					total_price += (Integer.parseInt(goods.getJf_price()))
							* goods.getGood_number();

					total_num += goods.getGood_number();
				}
			}
			total_good_price = total_price;
			RegionBean reg = new CityDBUtils(JFAddOrderActivity.this)
					.getDbCommunityData();

			tv_jf.setText(total_price + "");

		}
	}

	@Override
	protected void setListeners() {
		// Address, time and submit are clickable only in mode "0"; in mode "1" the only button
		// action is the one set in setBootomBtn.
		if ("0".equals(type_)) {
			btn_post.setOnClickListener(JFAddOrderActivity.this);
			ll_peisong_time.setOnClickListener(JFAddOrderActivity.this);
			addr_lay.setOnClickListener(this);
		}
	}

	@Override
	public void onRightBtnClick() {

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

public void setBootomBtn() {
		
		if (orderbean == null) {

		} else {
			
			int status ;
			status= orderbean.getStatus();
			
			ColorStateList redColor = context.getResources().getColorStateList(
					(R.color.white));
			ColorStateList blackColor = context.getResources()
					.getColorStateList(R.color.white);
			// Status 1 and status 3 show a grey label, and an empty listener replaces the earlier
			// one; status 2 offers confirm receipt; any other status leaves the button unchanged.
			switch (status) {
			
		case 1:
		btn_post.setVisibility(View.VISIBLE);
		btn_post.setText("未发货");
		btn_post.setTextColor(redColor);
		btn_post.setBackgroundResource(R.drawable.btn_grey_bg);
		btn_post.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		break;
		case 2:
		btn_post.setVisibility(View.VISIBLE);
		btn_post.setText("确认收货");
		btn_post.setTextColor(blackColor);
		btn_post.setBackgroundResource(R.drawable.btn_red9_selector);
		btn_post.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requireReciver(orderbean);
			}
		});
		break;
		case 3:
		btn_post.setVisibility(View.VISIBLE);
		btn_post.setText("已完成");
		btn_post.setTextColor(redColor);
		btn_post.setBackgroundResource(R.drawable.btn_grey_bg);
		btn_post.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		break;

		}

		}
		
	}
public void cancelOrder(OrderBean order, int position) {
	showDeleteDialog(order);
}
/**
 * The result comes back as ORDER_QUEREN_SHOUHUO_SUCC or ORDER_QUEREN_SHOUHUO_FAIL, and both
 * dismiss the progress dialog shown here.
 */
public void requireReciver(JFOrderBean order) {
	showProgressDialog();
	GoodsApi.jforderQuerenShouhuo(handler, context, order.getId()+"", URLS.GET_JF_GOODS_OK_RECIVE);
}

/**
 * The left button sends the order id with operation "3" to the delete URL after showing progress;
 * the right button only closes the dialog.
 */
public void showDeleteDialog(OrderBean order) {
	final AlertDialog dlg = new AlertDialog.Builder(JFAddOrderActivity.this)
			.create();
	dlg.show();
	Window window = dlg.getWindow();
	window.setContentView(R.layout.dialog_delete_order);
	Button left = (Button) window.findViewById(R.id.btn_left);
	Button right = (Button) window.findViewById(R.id.btn_right);
	left.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			showProgressDialog();
			GoodsApi.orderOperate(handler, JFAddOrderActivity.this, order.getId(), "3",
					URLS.ORDER_DELETE);
			dlg.dismiss();
		}
	});
	right.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			dlg.dismiss();
		}
	});
}

/**
 * Reads list.get(0), so the list must hold at least one good. The left button opens the exchange
 * list and finishes this screen; the right button only closes the dialog.
 */
public void showDialogOk() {// 查看积分兑换
	final AlertDialog dlg = new AlertDialog.Builder(JFAddOrderActivity.this)
			.create();
	dlg.show();
	Window window = dlg.getWindow();
	window.setContentView(R.layout.dialog_check_kaitong);
	TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
	tv_content.setText("恭喜您兑换到" + list.get(0).getName() + ",请在我的兑换中查看详情");
	Button left = (Button) window.findViewById(R.id.btn_left);
	left.setText("我知道了");
	Button right = (Button) window.findViewById(R.id.btn_right);
	left.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			jumpToPage(JFOrderActivity.class);
			finish();
		}
	});
	right.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			dlg.dismiss();
		}
	});
}
/**
 * A one-button prompt: the right button is hidden, and the left one opens the address picker in
 * the same pick mode as the address row.
 */
public void wudizhi() {// 请选择

		final AlertDialog dlg = new AlertDialog.Builder(JFAddOrderActivity.this)
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_check_kaitong);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
		tv_title.setText("提示");
		tv_title.setTextColor(Color.BLACK);
		tv_content.setText("暂无默认收货地址，快去选择一个吧");
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setTextColor(Color.BLUE);
		left.setText("确定");
		right.setVisibility(View.GONE);
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog is shown before opening the address list. It is dismissed
				// on the return, in onActivityResult.
				showProgressDialog();
				Bundle bun = new Bundle();
				bun.putBoolean("isBack", true);// 是选择地址
				bun.putInt("type", 0);
				jumpToPage(MyAddressListActivity.class, bun, true,
						11, false);
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
