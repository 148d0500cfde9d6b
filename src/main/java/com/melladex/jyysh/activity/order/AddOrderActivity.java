/*
 * Runs the checkout and order-detail screen. With a type extra of "0" or "1" it lists the goods
 * passed in as a GoodsListResp, works out the payable amount and submits a new order. With "2" it
 * fetches an existing order by orderId and shows its details, timeline and status-dependent
 * buttons. Requests go through GoodsApi, AddressApi and UserApi with this activity's handler, and
 * handleMsg fills the views from the HandlerCode messages for their results. The shared fields
 * orderbean, fangshi and total_price link submission, detail loading and choosePayType, which
 * hands payment to AlixDemo or WeiXinPayActivity.
 */
package com.melladex.jyysh.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.account.address.MyAddressListActivity;
import com.melladex.jyysh.alipay.AlixDemo;
import com.melladex.jyysh.alipay.wx.WeiXinPayActivity;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.AddressBean;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsListResp;
import com.melladex.jyysh.bean.OrderAddBean;
import com.melladex.jyysh.bean.OrderAddGoodBean;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.bean.PaymentBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.bean.WeiXinPayBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.ShareDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.SubscribeGoodPopupWindow;
import com.melladex.jyysh.popwin.ZhifufangshiPopupWindow;
import com.melladex.jyysh.util.GsonUtil;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: AddOrderActivity 
 * @Description: 生成订单
 *
 */
public class AddOrderActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,OnClickListener {
	private final String TAG = "AddOrderActivity";
	private MyTitleView mMyTitleView;
	private Context context;
	/**
	 * Screen mode from the "type" extra. "0" and "1" build and submit a new order, and the value
	 * is also sent as the commit type. "2" shows an existing order. findViews calls equals on it,
	 * so the extra must be present.
	 */
	private String type_;
	/**
	 * Order being shown or just created. It is set by ORDER_SUBMIT_SUCC and ORDER_DETAIL_GET_SUCC
	 * and read by choosePayType and the bottom-button actions, which all expect it to be non-null.
	 */
	private OrderBean orderbean;
	private GoodsListResp listResp;
	private TextView tv_order_number,tv_order_status,tv_order_sender,tv_receivername,tv_receivermobile,tv_address,tv_peisong_time,
	tv_zhifufangshi,tv_user_jifen,tv_user_jifen_dikou,tv_user_yue,tv_user_yu_e_dikou,tv_peisongfei,tv_youhui_money,tv_huodong,tv_price;
	private TextView mPayArrow;
	private ImageView mTimeArrowImv;
	private String orderId;
	private View lay_order_info,ll_peisong_time,lay_pay_method,lay_youhui,lay_jf,lay_yu_e,lay_peisong_fei,addr_lay;
	private CheckBox cb_jifen,cb_yu_e;
	private LinearLayout ll_goods;
	private EditText et_moreinfo;
	private Button btn_post,btn_delete;
	private View lay_order_liuzhuan,lay_phone_call;
	private LinearLayout lay_liuzhuan;
	/**
	 * Goods lines for the screen. In checkout mode they come from the "list" extra; in detail mode
	 * they are replaced by the order's own goods. getTotalPrice does nothing while this is null.
	 */
	private List<GoodsBean> list;
	private String cardId;
	private float card_fee;
	private View lay_huodong;
	private String name,desc;
	private int totalPrice_;
	/**
	 * Delivery fee rounded to cents, as sent with a new order. getTotalPrice sets it to 0 when the
	 * goods total clears the free-delivery threshold.
	 */
	private float peisongfei_=0;
	/**
	 * total_good_price is the rounded goods-only sum. In checkout mode total_price is what is left
	 * to pay after the delivery fee, jf and balance steps; in detail mode it is the order sum.
	 * WeChat payment converts total_price to cents.
	 */
	private float  total_good_price,total_price;
	/**
	 * Address from the default lookup or from the address list. addOrder compares its city_id with
	 * the stored community before submitting.
	 */
	private AddressBean addressBean_;
	SubscribeGoodPopupWindow pop;
	float sum;
	private ZhifufangshiPopupWindow zhifufangshiPop;

	/**
	 * Reads the extras before findViews, because findViews and setListeners branch on type_. In
	 * checkout mode the goods rows and totals are built at once and the default address is
	 * requested. In detail mode the deduction controls are hidden, and everything else waits for
	 * ORDER_DETAIL_GET_SUCC.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_order);
		context = this;
		
		
		type_ = getIntent().getStringExtra("type");
		orderId = getIntent().getStringExtra("orderId");
		listResp = (GoodsListResp) getIntent().getSerializableExtra("list");
		if(listResp!=null)
		list=listResp.getData();
		findViews();
		setListeners();
		initView();
		
		if("1".equals(type_)||"0".equals(type_)){//提交订单
			lay_order_info.setVisibility(View.GONE);
			et_moreinfo.setEnabled(true);
			setGoodsData();
			// The jf and balance checkboxes are still unchecked here, so the first total shown
			// includes no deductions.
			getTotalPrice();
			CityDBUtils city=new CityDBUtils(this);
			RegionBean community = city.getDbCommunityData();
			getDefaultAddress();
			UserDBUtils userDBUtils = new UserDBUtils(this);
			UserBean userBean = userDBUtils.getDbUserData();
			// Starts from the cached user; REFRESH_USER_SUCC later replaces these labels with
			// fresh values.
			tv_user_jifen.setText("剩余积分"+userBean.getJf());
			tv_user_yue.setText("账户余额"+userBean.getMoney()+"元");
		}
		if("2".equals(type_)){//查看列表中的订单
			lay_order_info.setVisibility(View.VISIBLE);
			cb_jifen.setVisibility(View.GONE);
			cb_yu_e.setVisibility(View.GONE);
			tv_user_jifen_dikou.setVisibility(View.GONE);
			tv_user_yu_e_dikou.setVisibility(View.GONE);
			btn_post.setText("立即付款");
			et_moreinfo.setEnabled(false);
			btn_delete.setVisibility(View.VISIBLE);
			// Only the request is sent here. Every section below the title is filled when
			// ORDER_DETAIL_GET_SUCC arrives.
			GoodsApi.orderDetail(handler, context, orderId, URLS.ORDER_DETAIL_GET);
		}
	
	}
	private void initView() {
		
	}
	
	/**
	 * Runs on first start and on every return, including from the address list or a payment page,
	 * so the user's jf and balance are fetched again each time.
	 */
	@Override
	protected void onResume() {
		Log.v(TAG, "onResume");
		super.onResume();
		refreshUser();
	}
	
	/**
	 * Appends one inflated row per goods item to ll_goods without clearing it, so each call adds
	 * another full set of rows. Images use a default drawable while loading and for empty or
	 * failed URIs, and are cached in memory only.
	 */
	public void setGoodsData(){
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < list.size(); i++) {
			GoodsBean bean=list.get(i);
			View layout = inflater.inflate(R.layout.item_cart_good_list, null);
			ImageView iv_goods_img = (ImageView) layout.findViewById(R.id.iv_good_img);
			TextView tv_good_name = (TextView) layout.findViewById(R.id.tv_good_name);
			TextView tv_good_number = (TextView) layout.findViewById(R.id.tv_good_number);
			tv_good_number.setTextColor(Color.BLACK);
			tv_good_number.setBackgroundResource(R.drawable.bg_w);
			TextView tv_good_price = (TextView) layout.findViewById(R.id.tv_good_price);
			 DisplayImageOptions options = new DisplayImageOptions.Builder()
             .showImageOnLoading(R.drawable.defalut_goods)
             .showImageForEmptyUri(R.drawable.defalut_goods)
             .showImageOnFail(R.drawable.defalut_goods) 
             .cacheInMemory(true)
             .cacheOnDisc(false) 
             .considerExifParams(false)
             .bitmapConfig(Bitmap.Config.RGB_565)
             .imageScaleType(ImageScaleType.EXACTLY)
             .build();
			ImageLoader.getInstance().displayImage(bean.getIcon(), iv_goods_img, options);
			tv_good_name.setText(StringUtil.isNullOrEmpty(bean.getName())?"":bean.getName());
			tv_good_number.setText("数量:"+bean.getGood_number());
			// The "/standard" suffix is added only when a standard is set. For example, 12.5 with
			// the standard "box" shows ￥12.5/box, and 12.5 with no standard shows ￥12.5.
			tv_good_price.setText("￥"+bean.getNow_price()+(bean.getStandard()!=null?"/"+bean.getStandard():""));
			ll_goods.addView(layout);
 
		}
	}
	
	/**
	 * Rebuilds the order timeline from orderbean after clearing the old rows. Rows are added as
	 * cancel, confirm, delivery, pay, create, so the latest step is on top. A step whose time is
	 * null or empty gets no row, and the section is shown even when no row was added.
	 */
	public void setLiuZhuanData(){
		if(orderbean!=null){
			lay_liuzhuan.removeAllViewsInLayout();
			LayoutInflater inflater = getLayoutInflater();
			if(!StringUtil.isNullOrEmpty(orderbean.getCancel_time())){
				View layout = inflater.inflate(R.layout.item_order_time, null);
				TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
				TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
				tv_name.setText("取消订单");
				tv_time.setText(orderbean.getCancel_time());
				lay_liuzhuan.addView(layout);
			}
			if(!StringUtil.isNullOrEmpty(orderbean.getConfirm_time())){
				View layout = inflater.inflate(R.layout.item_order_time, null);
				TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
				TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
				tv_name.setText("确认收货");
				tv_time.setText(orderbean.getConfirm_time());
				lay_liuzhuan.addView(layout);
			}
			if(!StringUtil.isNullOrEmpty(orderbean.getDelivery_time())){
				View layout = inflater.inflate(R.layout.item_order_time, null);
				TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
				TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
				tv_name.setText("配送中");
				tv_time.setText(orderbean.getDelivery_time());
				lay_liuzhuan.addView(layout);
			}
			if(!StringUtil.isNullOrEmpty(orderbean.getPay_time())){
				View layout = inflater.inflate(R.layout.item_order_time, null);
				TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
				TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
				tv_name.setText("已付款");
				tv_time.setText(orderbean.getPay_time());
				lay_liuzhuan.addView(layout);
			}
			if(!StringUtil.isNullOrEmpty(orderbean.getCreate_time())){
				View layout = inflater.inflate(R.layout.item_order_time, null);
				TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
				TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
				tv_name.setText("待付款");
				tv_time.setText(orderbean.getCreate_time());
				lay_liuzhuan.addView(layout);
			}

			lay_order_liuzhuan.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Looks up the views and sets up the title bar. Checkout modes show the arrows on the time and
	 * payment rows, which are tappable only in that mode; detail mode hides them.
	 */
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		
		mTimeArrowImv = (ImageView) findViewById(R.id.send_time_arrow_imv);
		mPayArrow = (TextView) findViewById(R.id.pay_arr_imv);
		if(type_.equals("0") || type_.equals("1")) { 
			mMyTitleView.setTitle("结算");
			mTimeArrowImv.setVisibility(View.VISIBLE);
			mPayArrow.setVisibility(View.VISIBLE);
		} else {
			mMyTitleView.setTitle("订单详情");
			//隐藏时间选择图片
			mTimeArrowImv.setVisibility(View.GONE);
			mPayArrow.setVisibility(View.GONE);
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		tv_order_sender = (TextView) findViewById(R.id.tv_order_sender);
		tv_receivername = (TextView) findViewById(R.id.tv_receivername);
		tv_receivermobile = (TextView) findViewById(R.id.tv_receivermobile);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_peisong_time = (TextView) findViewById(R.id.tv_peisong_time);
		tv_zhifufangshi = (TextView) findViewById(R.id.tv_zhifufangshi);
		tv_user_jifen = (TextView) findViewById(R.id.tv_user_jifen);
		tv_user_jifen_dikou = (TextView) findViewById(R.id.tv_user_jifen_dikou);
		tv_user_yue = (TextView) findViewById(R.id.tv_user_yue);
		tv_user_yu_e_dikou = (TextView) findViewById(R.id.tv_user_yu_e_dikou);
		tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
		tv_youhui_money = (TextView) findViewById(R.id.tv_youhui_money);
		tv_huodong = (TextView) findViewById(R.id.tv_huodong);
		tv_price = (TextView) findViewById(R.id.tv_price);
		
		lay_order_info = findViewById(R.id.lay_order_info);
		ll_peisong_time = findViewById(R.id.ll_peisong_time);
		lay_pay_method = findViewById(R.id.lay_pay_method);
		lay_jf = findViewById(R.id.lay_jf);
		lay_yu_e = findViewById(R.id.lay_yu_e);
		lay_peisong_fei = findViewById(R.id.lay_peisong_fei);
		lay_youhui = findViewById(R.id.lay_youhui);
		addr_lay = findViewById(R.id.addr_lay);
		
		cb_jifen = (CheckBox) findViewById(R.id.cb_jifen);
		cb_yu_e = (CheckBox) findViewById(R.id.cb_yu_e);
		
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		et_moreinfo = (EditText) findViewById(R.id.et_moreinfo);
		btn_post = (Button) findViewById(R.id.btn_post);
		btn_delete =(Button) findViewById(R.id.btn_delete);
		lay_order_liuzhuan = findViewById(R.id.lay_order_liuzhuan);
		lay_phone_call = findViewById(R.id.lay_phone_call);
		lay_liuzhuan = (LinearLayout) findViewById(R.id.lay_liuzhuan);
		lay_huodong = findViewById(R.id.lay_huodong);
	}

	/**
	 * Receives the results of the requests and popups that were given handler, keyed by
	 * HandlerCode. View updates after a request happen here.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.ORDER_SUBMIT_SUCC:// 提交订单成功
			dismissProgressDialog();
			if (msg.obj != null) {
				orderbean = (OrderBean) msg.obj;
				btn_post.setClickable(true);
				// A non-zero sum goes on to payment using the method in fangshi. A sum of exactly
				// 0 needs no payment step, so the screen closes with a success toast.
				if(orderbean!=null&&orderbean.getSum() != 0f){
					choosePayType();
				}else {
					showToastMsg("订单提交成功，请等待发货");
					finish();
				}
			}
			btn_post.setClickable(true);
			break;
		case HandlerCode.ORDER_SUBMIT_FAIL:// 提交订单失败
			btn_post.setClickable(true);
			dismissProgressDialog();
			// Failure messages carry the text to show in msg.obj.
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.ORDER_DETAIL_GET_SUCC:// 获取订单详情成功
			orderbean = (OrderBean) msg.obj;
			if(orderbean!=null){
			
			// The goods list is replaced by the order's own goods before the rows are built.
			list=orderbean.getGoods();
			if(list!=null)
			setGoodsData();
			
			
			float price = orderbean.getSum();
			// Rounds to cents: 45.678 becomes Math.round(4567.8) = 4568, then 45.68. total_price
			// takes this value so that WeChat payment charges the order sum.
			float sum = Math.round(price * 100) / 100f;
			tv_price.setText("￥"+sum);
			total_price = sum;
			tv_order_number.setText(orderbean.getOrder_number() != null ? "订单编码:" + orderbean.getOrder_number() : "");
			if(!StringUtil.isNullOrEmpty(orderbean.getSender_name())){
				tv_order_sender.setText("配送人:"+orderbean.getSender_name());
			}else {
				tv_order_sender.setText("");
				tv_order_sender.setVisibility(View.GONE);
			}
			
			String statusText = "";
			// Status codes 1 to 6 map to labels, and any other code leaves only the prefix.
			// setBootomBtn branches on the same codes.
			switch (orderbean.getStatus()) {
			case 1:
				statusText = "待付款";
				break;
			case 2:
				statusText = "待发货";
				break;
			case 3:
				statusText = "发货中";
				break;
			case 4:
				statusText = "待评价";
				break;
			case 5:
				statusText = "已完成";
				break;
			case 6:
				statusText = "已取消";
			default:
				break;
			}
			tv_order_status.setText("订单状态："+statusText);
			
			tv_peisong_time.setText(orderbean.getSend_time() != null ? ""+orderbean.getSend_time() : "");
			tv_receivername.setText(orderbean.getReciver_name() != null ? ""+orderbean.getReciver_name() : "");
			tv_receivermobile.setText(orderbean.getReciver_phone() != null ? ""+orderbean.getReciver_phone() : "");
			tv_address.setText(orderbean.getReciver_addr() != null ? "收货地址"+orderbean.getReciver_addr() : "");
			
			// The stored pay method also sets fangshi, so the pay button uses the method chosen
			// when the order was made. An unknown code keeps the previous fangshi, which is 1 by
			// default.
			if("1".equals(orderbean.getPay_method())){
				tv_zhifufangshi.setText("支付宝");
				fangshi=1;
			}else if("2".equals(orderbean.getPay_method())){
				tv_zhifufangshi.setText("微信");
				fangshi=2;
			}else if("3".equals(orderbean.getPay_method())){
				tv_zhifufangshi.setText("货到付款");
				fangshi=3;
			}else if("4".equals(orderbean.getPay_method())){
				tv_zhifufangshi.setText("余额支付");
				fangshi=4;
			}
			// In detail mode these labels show what the order used, not the user's remaining
			// amounts.
			tv_user_jifen.setText(orderbean.getJf()>0?"使用积分"+orderbean.getJf():"未使用积分");
			tv_user_yue.setText(orderbean.getMoney_used()>0?"使用余额"+orderbean.getMoney_used():"未使用账户余额");
			
			et_moreinfo.setText(!StringUtil.isNullOrEmpty(orderbean.getDescr())?orderbean.getDescr():"暂无");
			et_moreinfo.setEnabled(false);

			// Both the delivery-fee label and the tv_youhui_money label show the order's wuliu fee
			// rounded to cents.
			tv_peisongfei.setText("￥"+Math.round(orderbean.getWuliu_fee() * 100) / 100f);
			tv_youhui_money.setText("￥"+Math.round(orderbean.getWuliu_fee() * 100) / 100f);
			tv_huodong.setText(orderbean.getAvtive_content() != null ? ""+orderbean.getAvtive_content() : "不满足活动要求");
			// When the activity text is null or empty the row is hidden, so the fallback text set
			// above is not visible.
			lay_huodong.setVisibility(StringUtil.isNullOrEmpty(orderbean.getAvtive_content())?(View.GONE):(View.VISIBLE));
			// The call row appears only when a sender phone exists. Tapping it opens the dialer
			// through ACTION_DIAL with the number filled in, which does not place the call.
			lay_phone_call.setVisibility(orderbean.getSender_phone()==null?View.GONE:View.VISIBLE);
			
			lay_phone_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+orderbean.getSender_phone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
			// Timeline and buttons are built last, after orderbean is set, because both read it.
			setLiuZhuanData();
			setBootomBtn();
			}
			break;
		case HandlerCode.ORDER_DETAIL_GET_FAIL:// 获取订单详情失败
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.ORDER_CONSLE_FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.ORDER_CONSLE_SUCC:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			finish();
			break;
		// The time popup created in onClick gets this handler. The chosen time arrives in msg.obj
		// and becomes the text that addOrder requires.
		case HandlerCode.TO_TIME:// 选择送货时间
			if(msg.obj!=null)
			tv_peisong_time.setText(msg.obj.toString());
			break;
		// arg1 carries the method code and obj the label to show. Codes 1 and 2 are the two online
		// routes in choosePayType; 3 and 4 finish without a payment page.
		case HandlerCode.TO_FANGSHI:// 选择支付方式
			fangshi =msg.arg1;
			tv_zhifufangshi.setText(msg.obj.toString());
			break;
			
		case HandlerCode.REFRESH_USER_SUCC: // 刷新用户数据成功
			UserBean userBean = (UserBean) msg.obj;
			// In detail mode the labels keep the order's used amounts, so only checkout modes take
			// the fresh user values.
			if(userBean!=null && ("0".equals(type_) || "1".equals(type_))){
				tv_user_jifen.setText("剩余积分"+userBean.getJf());
				tv_user_yue.setText("账户余额"+userBean.getMoney()+"元");
			}
			break;
		case HandlerCode.PAY_GOODORDER_FAIL:
			dismissProgressDialog();
			if (msg.obj != null)
				showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.PAY_GOODORDER_SUCC:
			dismissProgressDialog();
			break;
		// Shows the address as name, phone and a label built from the prefix plus province, city
		// and detail, with nulls dropped; addOrder later strips that prefix. An address with empty
		// name, province and city counts as none and opens the pick-address dialog, as a failed
		// lookup does.
		case HandlerCode.GETDEFAULT_ADDRESS_SUCC:// 获取默认地址成功
			addressBean_ = (AddressBean) msg.obj;
			if(addressBean_!=null){
				tv_receivername.setText(addressBean_.getReceiver_name());
				tv_receivermobile.setText(addressBean_.getPhone());
				String sheng = "";
				String city = "";
				if(addressBean_.getProvince() != null) {
					sheng = addressBean_.getProvince();
				}
				if(addressBean_.getCity() != null) {
					city = addressBean_.getCity();
				}
				tv_address.setText("收货地址："+sheng +city+ (addressBean_.getDetail_addr()!=null?(addressBean_.getDetail_addr()):("")));
				if(StringUtil.isNullOrEmpty(addressBean_.getReceiver_name())
						&&StringUtil.isNullOrEmpty(addressBean_.getProvince())&&StringUtil.isNullOrEmpty(addressBean_.getCity())){
					wudizhi();
				}
			}
			break;
		case HandlerCode.GETDEFAULT_ADDRESS_FAIL://获取默认地址失败
			wudizhi();
			break;
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In checkout mode a tap submits. Payment is chosen only after the server returns the new
		// order.
		case R.id.btn_post:
			if("0".equals(type_) || "1".equals(type_)){
				addOrder();
			}else if("2".equals(type_)){
				if(orderbean != null) {
					choosePayType();	
				}
			}
			
			break;
		case R.id.addr_lay:
			// Opens the address list for a result with request code 11. The chosen address comes
			// back through onActivityResult.
			if("0".equals(type_)||"1".equals(type_)){
				Bundle bun = new Bundle();
				bun.putBoolean("isBack", true);
				bun.putInt("type", 0);
				jumpToPage(MyAddressListActivity.class, bun, true, 11,false);
			}
			break;
		case R.id.ll_peisong_time:
			pop = new SubscribeGoodPopupWindow(this, handler);
			pop.showAtLocation(this.findViewById(R.id.lay_add_order), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.lay_pay_method://选择支付方式
			zhifufangshiPop = new ZhifufangshiPopupWindow(this, handler);
			zhifufangshiPop.showAtLocation(this.findViewById(R.id.lay_add_order), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Tapping the whole jf or balance row toggles its checkbox, and the checkbox's change
		// listener recomputes the total.
		case R.id.lay_jf:
			cb_jifen.setChecked(!cb_jifen.isChecked());
			break;
		case R.id.lay_yu_e:
			cb_yu_e.setChecked(!cb_yu_e.isChecked());
			break;
		}
	}
	
	/**
	 * Payment method code shared by the pay-method popup, the loaded order and choosePayType. It
	 * starts at 1, so a checkout with no explicit choice pays through AlixDemo.
	 */
	int fangshi = 1;
	/**
	 * @Description: 选择支付方式
	 */
	private void choosePayType() {
		// Both online routes build a subject from the order's goods and close this screen after
		// starting the payment page. Alipay receives orderbean's sum as a decimal string, while
		// WeChat receives total_price in cents. Codes 3 and 4 only show a toast and close.
		if(fangshi == 1) {//支付宝支付
			String name = "";
			Bundle b = new Bundle();
			PaymentBean payment = new PaymentBean();
			Map<String, String> map_ = new HashMap<String, String>();
			List<GoodsBean> goods = orderbean.getGoods();
			// For two items this gives "Ax2个,Bx1个" style text after "购买商品".
			for(int i=0;i<goods.size();i++) {
				GoodsBean good = goods.get(i);
				if(i==0) {
					name += good.getName()+"x"+good.getGood_number()+"个";
				} else {
					name += ","+good.getName()+"x"+good.getGood_number()+"个";
				}
				
			}
			map_.put("sub", "购买商品"+name);
			map_.put("price", orderbean.getSum()+"");
			payment.setAlipayData_(map_);
			payment.setOrderBean(orderbean);
			payment.setType("1");
			b.putSerializable("data", payment);
			// The activity closes after handing off to Alipay, as it does for WeChat.
			jumpToPage(AlixDemo.class, b, false);
			finish();
		} else if(fangshi == 2) {
			Bundle b = new Bundle();
			List<GoodsBean> goods = orderbean.getGoods();
			String name = "";
			for(int i=0;i<goods.size();i++) {
				GoodsBean good = goods.get(i);
				if(i==0) {
					name += good.getName()+"x"+good.getGood_number()+"个";
				} else {
					name += ","+good.getName()+"x"+good.getGood_number()+"个";
				}
				
			}
			WeiXinPayBean weixin = new WeiXinPayBean();
			weixin.setOrder_number(orderbean.getOrder_number());
			// The conversion to cents truncates: 33.5 becomes (int) 3350.0 and is sent as "3350".
			weixin.setPrice((int)(total_price*100)+"");
			weixin.setSub(name);
			weixin.setType_(1);
			b.putSerializable("pay", weixin);
			jumpToPage(WeiXinPayActivity.class,b,false);
			finish();
		} else if(fangshi == 3||fangshi == 4) {
			showToastMsg("订单提交成功，请等待发货");
			finish();
		}
		
	}
	/**
	 * 
	 * @Description: 提交订单操作
	 */
	private void addOrder() {
		// Validates and submits a checkout. The receiver name is first copied from addressBean_
		// into its label; then phone, name and address are read back from the labels, so the
		// values sent are the ones on screen. Empty phone and name mean there is no address and
		// open the pick dialog.
		if(addressBean_!=null)
		tv_receivername.setText(addressBean_!=null?(addressBean_.getReceiver_name()!=null?addressBean_.getReceiver_name():"") : "");
		String phone = tv_receivermobile.getText().toString();
		String reciver_ = tv_receivername.getText().toString();
		String addrs = tv_address.getText().toString();
		
		if(StringUtil.isNullOrEmpty(phone)&&StringUtil.isNullOrEmpty(reciver_)){
			wudizhi();
		}else{
			CityDBUtils city=new CityDBUtils(this);
			RegionBean reg = city.getDbCommunityData();
			// reg.getId() is appended to "" and compared as text with the address city_id. On a
			// mismatch only the toast is shown and nothing is sent.
			if(!(reg.getId() + "").equals(addressBean_.getCity_id())){
				showToastMsg("您选择的商品,无法送往该地址");
			
			}else{
		String peiTime = tv_peisong_time.getText().toString();
		// A blank or whitespace-only delivery time stops submission before any request is made.
		if(StringUtil.isNullOrEmpty(peiTime.trim())) {
			showToastMsg("请选择送货时间");
			return;
		}
		OrderAddBean orderadd = new OrderAddBean();
		orderadd.setCityId(reg.getId());
		UserDBUtils userdb =new UserDBUtils(this);
		UserBean user =  userdb.getDbUserData();
		orderadd.setUserId(user.getId());
		orderadd.setReciverPhone(phone);
		// The address label starts with a four-character prefix plus a full-width colon, so +5
		// skips exactly those five characters: "收货地址：XYZ" yields "XYZ". Text without the prefix is
		// sent unchanged.
		if(addrs.contains("收货地址")) {
			orderadd.setReciverAddr(addrs.substring(addrs.indexOf("收货地址")+5, addrs.length()));
		} else {
			orderadd.setReciverAddr(addrs);
		}
		orderadd.setSendTime(tv_peisong_time.getText().toString());
		orderadd.setReciverName(reciver_);
		
		// Uses the fee from the last getTotalPrice run, which is 0 when delivery was free.
		orderadd.setWuliuFee(peisongfei_);
		
		orderadd.setComBeans(getOrderGoods(list));
		orderadd.setDescr(et_moreinfo.getText().toString());
		// Only on/off flags are sent for jf and balance use, not the amounts getTotalPrice
		// displayed.
		boolean isJf = cb_jifen.isChecked();
		orderadd.setJfr(isJf);
		boolean isyu = cb_yu_e.isChecked();
		orderadd.setMoneyUsed(isyu);
		float yue= Float.parseFloat(reg.getMoney()!=null?reg.getMoney():"0");
		orderadd.setPayMethod(fangshi+"");
		orderadd.setActivContent(tv_huodong.getText().toString());
		// type_ can only be "0" or "1" here, because only checkout mode registers the submit
		// listener.
		orderadd.setCommitType(Integer.parseInt(type_));
		String json = GsonUtil.getJson(orderadd);
		LogUtil.showPrint("addOrder"+json);
		showProgressDialog();
		// The button stays disabled until ORDER_SUBMIT_SUCC or ORDER_SUBMIT_FAIL re-enables it,
		// which blocks a second submission while the request is open.
		btn_post.setClickable(false);
		GoodsApi.orderAdd(handler, AddOrderActivity.this, json, URLS.ORDER_SUBMIT);
		}}
		}
	/**
	 * 
	 * @Description: 整理要在服务器生成订单的单品
	 * @return List<OrderAddGoodBean>
	 */
	public List<OrderAddGoodBean> getOrderGoods(List<GoodsBean> goodsList) {
		// Keeps only each item's id and count, in list order. An empty input gives an empty list.
		List<OrderAddGoodBean> orderGoodsList = new ArrayList<OrderAddGoodBean>();
		for(int i=0;i<goodsList.size();i++) {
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
        // Only resultCode 11 carries an address, read from the "addr" extra. Other results, such
        // as backing out, leave the current address in place.
        if(resultCode == 11){
        	addressBean_ = (AddressBean) data.getExtras().getSerializable("addr");
        	if(addressBean_!=null){
        		tv_receivername.setText(addressBean_.getReceiver_name());
				tv_receivermobile.setText(addressBean_.getPhone());
				String sheng = "";
				String city = "";
				if(addressBean_.getProvince() != null) {
					sheng = addressBean_.getProvince();
				}
				if(addressBean_.getCity() != null) {
					city = addressBean_.getCity();
				}
				tv_address.setText("收货地址："+sheng +city+ (addressBean_.getDetail_addr()!=null?(addressBean_.getDetail_addr()):("")));
        	}
		}
    }

	@Override
	protected void setListeners() {
		// Listeners are attached only in checkout mode. In detail mode setBootomBtn attaches the
		// button actions after the order loads, and the time, payment and address rows stay inert.
		if("0".equals(type_) || "1".equals(type_)){
			btn_post.setOnClickListener(this);
			lay_pay_method.setOnClickListener(this);
			ll_peisong_time.setOnClickListener(this);
			addr_lay.setOnClickListener(this);
			lay_yu_e.setOnClickListener(this);
			lay_jf.setOnClickListener(this);
			cb_jifen.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Each change reruns getTotalPrice, which rebuilds the total from the goods,
					// so toggling back and forth never stacks deductions.
					getTotalPrice();
				}
			});
			cb_yu_e.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					getTotalPrice();
					
				}
			});
			
		}
	}

	/**
	 * 获取默认地址
	 */
	private void getDefaultAddress() {
		UserDBUtils userDBUtils = new UserDBUtils(this);
		UserBean userBean = userDBUtils.getDbUserData();
		// Uses the cached user's id. handleMsg handles the reply under GETDEFAULT_ADDRESS_SUCC or
		// GETDEFAULT_ADDRESS_FAIL.
		AddressApi.getDefaultAddress(handler, context, userBean.getId() + "",URLS.GETDEFAULT_ADDRESS);
	}
	
	/**
	 * 刷新用户数据，
	 */
	private void refreshUser() {
		UserDBUtils userDBUtils = new UserDBUtils(this);
		UserBean userBean = userDBUtils.getDbUserData();
		// Sends the cached id and password. handleMsg applies a successful result under
		// REFRESH_USER_SUCC.
		UserApi.refreshUser(handler, context, userBean.getId() + "",
				userBean.getPassword(), URLS.REFRESH_USER);
	}
	
	/**
	 * 计算商品总金额（单价乘数量）
	 * @param list
	 * @return
	 */
	public float getGoodsPrice(List<GoodsBean> list) {
		// Sums now_price times count for every item, including counts of 0, and rounds once to
		// cents at the end. For example, 2 × 12.5 plus 3 × 1.333 is 28.999, returned as 29.0. A
		// null list gives 0, and each now_price must parse as a float.
		float goodsPrice = 0;
		if(list != null) {
			for(int i=0;i<list.size();i++) {
				GoodsBean goods = list.get(i);
				goodsPrice += Float.parseFloat(goods.getNow_price())*goods.getGood_number();
				LogUtil.showPrint("AddOrderActivity"+"getWeight单个:" + goods.getNow_price());
				LogUtil.showPrint("AddOrderActivity" + "temNum :" + goods.getGood_number());
			}
		}
		
		return Math.round(goodsPrice*100)/100f;
	}
	
	private int total_num = 0;
	/**
	 * @Description: 计算该订单的总金额
	 */
	public void getTotalPrice(){
		// Recomputes the payable amount from scratch and updates the fee, gift, deduction and
		// price labels. The steps run in a fixed order: goods sum, delivery fee, jf, balance. Each
		// deduction therefore applies to what the previous step left. Only items with a positive
		// count are summed.
		if(list!=null){
		total_price = 0;
		total_num = 0;
		for(int i=0;i<list.size();i++) {
			GoodsBean goods = list.get(i);
			if(goods.getGood_number() > 0) {
				total_price += Float.parseFloat(goods.getNow_price())*goods.getGood_number();
				total_num += goods.getGood_number();
			}
		}
		// The goods sum is rounded to cents before any fee is added.
		total_good_price = Math.round(total_price*100)/100f;
		total_price = total_good_price;
		/**
		 * 判断是否免配送费
		 */
		CityDBUtils city=new CityDBUtils(this);
		RegionBean community = city.getDbCommunityData();
		ContentBean db_content_ = new ShareDBUtils(context).getDbContentData();
		if(db_content_ != null) {
			float extendPrice = db_content_.getPeisong();
			float peisongfei = db_content_.getPeisong_fee();
			// The threshold is strict: with a threshold of 30, a goods total of exactly 30 still
			// pays the fee. For example, goods of 28 with a fee of 5 make 33, and peisongfei_
			// becomes 5.0. Without content data no fee is added and peisongfei_ keeps its last
			// value.
			if(total_price > extendPrice) {//免配送费
				tv_youhui_money.setText("免费");
				peisongfei_ = 0;
			} else {
				total_price += peisongfei;
				peisongfei_ = Math.round(peisongfei*100)/100f;
				tv_youhui_money.setText((Math.round(peisongfei*100)/100f)+"元");
			}
		}
		// The gift row shows only when the community has a gift and the type-1 goods sum reaches
		// its money threshold. community.getMoney() must parse as a float whenever a gift is set.
		if(community!=null&&!StringUtil.isNullOrEmpty(community.getGift())){
			lay_huodong.setVisibility(View.VISIBLE);
			float money= Math.round(Float.parseFloat(community.getMoney())*100)/100f;
			float temPrice = getNormalGoodPrice();
			if(temPrice>=money){
				tv_huodong.setText("满"+money+"元赠送“"+community.getGift()+"”商品一份");
			}else{
				lay_huodong.setVisibility(View.GONE);
			}
		}else{
			lay_huodong.setVisibility(View.GONE);
		}
		
		/**
		 * 判断积分和余额抵扣状态
		 */
		boolean isjf = cb_jifen.isChecked();
		boolean isyue = cb_yu_e.isChecked();
		UserBean user = new UserDBUtils(context).getDbUserData();
		// jf is deducted in whole units by integer division by 100 and is capped at 5. For
		// example, 350 jf on a total of 33.0 deducts 3 and leaves 30.0; 1200 jf gives 12, which is
		// capped to 5. When the total is not above that value, the total's whole part is deducted
		// instead: 400 jf on 3.75 deducts 3, because 375/100 is 3. With fewer than 100 jf nothing
		// is deducted and the label keeps its old text.
		if(isjf) {
			if(user.getJf() >= 100 && user.getJf() <= 500) {//抵扣，100积分等于1元钱
				if(total_price > (user.getJf()/100)) {
					int jfdkou = user.getJf()/100;
					tv_user_jifen_dikou.setText("使用"+(jfdkou*100)+"积分"+",抵扣"+jfdkou+"元");
					total_price -= jfdkou;
				} else {
					int jfdkou = Math.round(total_price*100)/100;
					tv_user_jifen_dikou.setText("使用"+(jfdkou*100)+"积分"+",抵扣"+(jfdkou)+"元");
					total_price -= jfdkou;
				}
				
			} else if(user.getJf() > 500){
				if(total_price > (user.getJf()/100)) {
					if(user.getJf()/100 > 5) {
						int jfdkou = 5;
						tv_user_jifen_dikou.setText("使用500"+"积分"+",抵扣"+jfdkou+"元");
						total_price -= jfdkou;
					} else {
						int jfdkou = user.getJf()/100;
						tv_user_jifen_dikou.setText("使用"+(jfdkou*100)+"积分"+",抵扣"+jfdkou+"元");
						total_price -= jfdkou;
					}
				} else {
					if(total_price > 5) {
						int jfdkou = 5;
						tv_user_jifen_dikou.setText("使用500"+"积分"+",抵扣"+jfdkou+"元");
						total_price -= jfdkou;
					} else {
						int jfdkou = Math.round(total_price*100)/100;
						tv_user_jifen_dikou.setText("使用"+(jfdkou*100)+"积分"+",抵扣"+jfdkou+"元");
						total_price -= jfdkou;
					}
				}
			}
		} else {
			tv_user_jifen_dikou.setText("抵扣0元");
		}
		// Enough balance covers the whole remainder and leaves 0; otherwise the full balance is
		// subtracted. For example, 30.0 due with a balance of 20 leaves 10.0 to pay.
		if(isyue) {
			if(user.getMoney() >= total_price) {
				tv_user_yu_e_dikou.setText("使用余额："+(Math.round(total_price*100)/100f)+"元");
				total_price = 0;
			} else {
				tv_user_yu_e_dikou.setText("使用余额："+(Math.round(user.getMoney()*100)/100f)+"元");
				total_price -= user.getMoney();
			}
		} else {
			tv_user_yu_e_dikou.setText("使用余额：0元");
		}
		// Rounding here affects the display only; total_price keeps the unrounded value.
		tv_price.setText((Math.round(total_price*100)/100f)+"元");
		}
	}





	@Override
	public void onRightBtnClick() {
		
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
	/**
	 * Sets the text, style and click action of both bottom buttons from the order status. The
	 * actions call orderOperate with an operation code: "1" confirm receipt, "2" refund, "3"
	 * cancel, "4" return. Statuses with no case here, such as 6, leave the buttons as onCreate set
	 * them.
	 */
	public void setBootomBtn(){
		
		if(orderbean!=null){
			int status = orderbean.getStatus();
			ColorStateList redColor = context.getResources().getColorStateList(R.color.red);
			ColorStateList blackColor = context.getResources().getColorStateList(R.color.black);
			switch (status) {
			case 1:
				btn_post.setVisibility(View.VISIBLE);
				btn_delete.setVisibility(View.VISIBLE);
				
				btn_post.setText("付款");
				btn_post.setTextColor(redColor);
				btn_post.setBackgroundResource(R.drawable.red_round_bg);
				btn_post.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						choosePayType();
					}
				});
				
				btn_delete.setText("取消订单");
				btn_delete.setTextColor(blackColor);
				btn_delete.setBackgroundResource(R.drawable.black_round_bg);
				btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelOrder(orderbean, 0);	
						// The cancel button disables itself until the dialog's right button
						// re-enables it, so further taps cannot open another dialog.
						v.setClickable(false);
					}
				});
				break;
			case 2:
				// Orders paid on delivery (pay method "3") can still be cancelled at this status;
				// other orders can only ask for a refund.
				if("3".equals(orderbean.getPay_method())){//货到付款
					btn_post.setVisibility(View.GONE);
					btn_delete.setVisibility(View.VISIBLE);
					btn_delete.setText("取消订单");
					btn_delete.setTextColor(blackColor);
					btn_delete.setBackgroundResource(R.drawable.black_round_bg);
					btn_delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelOrder(orderbean, 0);	
							v.setClickable(false);
						}
					});
				}else{//非货到付款
					btn_post.setVisibility(View.VISIBLE);
					btn_delete.setVisibility(View.GONE);
					
					btn_post.setText("申请退款");
					btn_post.setTextColor(redColor);
					btn_post.setBackgroundResource(R.drawable.red_round_bg);
					btn_post.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LogUtil.showPrint("申请退款");
							replayBackMoney(orderbean);	
						}
					});
					
				}
				break;
			case 3:
				btn_post.setVisibility(View.VISIBLE);
				btn_delete.setVisibility(View.VISIBLE);
				
				btn_post.setText("确认收货");
				btn_post.setTextColor(redColor);
				btn_post.setBackgroundResource(R.drawable.red_round_bg);
				btn_post.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("确认收货");
						requireReciver(orderbean);	
					}
				});
				
				btn_delete.setText("申请退款");
				btn_delete.setTextColor(blackColor);
				btn_delete.setBackgroundResource(R.drawable.black_round_bg);
				btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退款");
						replayBackGoods(orderbean);
					}
				});
				// Pay method "3" hides the return button at this status and leaves only confirm
				// receipt.
				if("3".equals(orderbean.getPay_method())){//货到付款
					btn_post.setVisibility(View.VISIBLE);
					btn_delete.setVisibility(View.GONE);
				}else{//非货到付款
					btn_post.setVisibility(View.VISIBLE);
					btn_delete.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				btn_post.setVisibility(View.VISIBLE);
				btn_delete.setVisibility(View.VISIBLE);
				
				btn_post.setText("评价");
				btn_post.setTextColor(redColor);
				btn_post.setBackgroundResource(R.drawable.red_round_bg);
				btn_post.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("去评价");
						goComment(orderbean);	
						
					}
				});
				
				btn_delete.setText("申请退款");
				btn_delete.setTextColor(blackColor);
				btn_delete.setBackgroundResource(R.drawable.black_round_bg);
				btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退款");
						replayBackGoods(orderbean);
					}
				});
				break;
			case 5:
				btn_post.setVisibility(View.GONE);
				btn_delete.setVisibility(View.GONE);
				
				break;
			}
		}
		
	}
	public void cancelOrder(OrderBean order,int flag){
		// Cancelling always goes through the confirmation dialog before any request is sent.
		showDeleteDialog(order);
	}
	//申请退款
	public void replayBackMoney(OrderBean order){
		showProgressDialog();
		// Each of these operation methods shows the progress dialog and sends one request with the
		// order id; the code string selects the action.
		GoodsApi.orderOperate(handler, this, order.getId(), "2", URLS.ORDER_DELETE);
	}
	//申请退货
	public void replayBackGoods(OrderBean order){
		showProgressDialog();
		GoodsApi.orderOperate(handler, this, order.getId(), "4", URLS.ORDER_DELETE);
	}
	//确认收货
	public void requireReciver(OrderBean order){
		showProgressDialog();
		GoodsApi.orderOperate(handler, this, order.getId(), "1", URLS.ORDER_DELETE);
	}
	//去评价
	public void goComment(OrderBean order){
		// Passes the whole order as the serializable "order" extra to GoodsCommentActivity. This
		// screen stays open.
		Bundle bundle=new Bundle();
		bundle.putSerializable("order", order);
		Intent intent=new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, GoodsCommentActivity.class);
		context.startActivity(intent);
	}
	public void showDeleteDialog(OrderBean order){ 
		
			// show() runs before setContentView, so the AlertDialog's own layout is installed
			// first and then replaced by dialog_delete_order, whose buttons are looked up in that
			// window.
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.dialog_delete_order);
			
			Button left = (Button) window.findViewById(R.id.btn_left);
			Button right = (Button) window.findViewById(R.id.btn_right);
			
			// The left button confirms the cancel with operation code 3; the right one closes the
			// dialog and lets the cancel button be tapped again.
			left.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showProgressDialog();
					GoodsApi.orderOperate(handler, AddOrderActivity.this, order.getId(), "3", URLS.ORDER_DELETE);
					dlg.dismiss();
				}
			});
			
			right.setOnClickListener(new OnClickListener() {
						
				@Override
				public void onClick(View v) {
					btn_delete.setClickable(true);
					dlg.dismiss();
				}
			});
			
		}
	
	 /**
	  * Shows a custom-window dialog with one visible button. Confirming shows the progress dialog
	  * and opens the address list for request code 11, with "isBack" set and type 0. It is called
	  * after a failed or empty default-address lookup and when addOrder finds neither phone nor
	  * name.
	  */
	 public void wudizhi(){
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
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
					showProgressDialog();
					Bundle bun = new Bundle();
					bun.putBoolean("isBack", true);
					bun.putInt("type", 0);
				    jumpToPage(MyAddressListActivity.class, bun, true, 11,false);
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
	  * Sums price times count, without rounding, only for items with good_type 1 and a positive
	  * count, for comparison with the gift threshold. For example, 2 × 12.5 of type 1 plus one
	  * item of type 2 gives 25.0.
	  */
	 public float getNormalGoodPrice(){
		 float price = 0;
		 for (int i = 0; i < list.size(); i++) {
			 GoodsBean goods = list.get(i);
			 if(goods.getGood_number() > 0 &&goods.getGood_type()==1 ) {
				 price +=Float.parseFloat(goods.getNow_price()) * goods.getGood_number();
			 }
		 }
		 return price;
	 }
}
