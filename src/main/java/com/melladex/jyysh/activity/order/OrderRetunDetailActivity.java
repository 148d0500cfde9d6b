/*
 * Shows the details of one return order. onCreate reads the order id from the launching intent,
 * binds the views and sends a detail request through GoodsApi. handleMsg gets the reply, stores
 * the ReturnOrderBean and calls setData. setData fills in the status, amount, time and
 * refund-method text, then hands the goods list to setGoodsData, which adds one clickable row per
 * item to ll_goods. findViews has to run before any reply arrives, because setData writes into the
 * views it binds.
 */
package com.melladex.jyysh.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.goods.GoodsDetailsActivity;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.ReturnOrderBean;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Both title-bar listeners are implemented, but only the left button does anything: it closes the
 * screen.
 */
public class OrderRetunDetailActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

	/**
	 * Holds the activity itself once onCreate runs. The detail request and each row's click
	 * handler use it.
	 */
	private Context context;

	private MyTitleView mMyTitleView;

	private LinearLayout ll_goods;
	private TextView tv_good_title, tv_status, tv_tuikuanjine, tv_tuikui_shijian, tv_pay_name, tv_yue_e;

	private int type = 0;

	/**
	 * Stays null until a successful reply; setData sets it from returnGood, and setGoodsData
	 * iterates it.
	 */
	private List<GoodsBean> list;
	private ReturnOrderBean returnGood;

	/**
	 * Comes from the "id" intent extra. If that extra is absent, getStringExtra returns null and
	 * null is what the request receives.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_orderdetails);
		context = this;

		// A missing "type" extra gives the default 0.
		type = getIntent().getIntExtra("type", 0);
		id = getIntent().getStringExtra("id");

		// Views are bound before getData sends the request, so the reply handler never writes into
		// unbound fields.
		findViews();
		setListeners();
		getData();
	}

	public void getData() {

		// handleMsg handles the ORDER_DETAIL_GET_SUCC and ORDER_DETAIL_GET_FAIL messages that
		// carry the result of this request.
		GoodsApi.returnOrderDetail(handler, context, id, URLS.GET_RETURN_ORDER_DETAIL);

	}

	private void addData() {
	}

	private void setData() {
		// list has to be set before setGoodsData, which calls list.size(); a null goods list in
		// the bean makes that call throw.
		list = returnGood.getGood_beans();
		setGoodsData();

		// Statuses 1 to 4 each get a label. Any other value leaves tv_status showing whatever text
		// the layout gave it.
		if(returnGood.getStatus() == 1){
			tv_status.setText("退货中");
		}else if(returnGood.getStatus() == 2){
			tv_status.setText("退款中");
		}else if(returnGood.getStatus() == 3){
			tv_status.setText("退款成功");
		}else if(returnGood.getStatus() == 4){
			tv_status.setText("退货失败");
		}
		// Values are concatenated as they come; a pay_money of 12.5 shows as "退款金额：12.5".
		tv_tuikuanjine.setText("退款金额：" + returnGood.getPay_money());
		tv_tuikui_shijian.setText("申请时间：" + returnGood.getCreate_time());
		
		ll_goods.setVisibility(View.VISIBLE);

		/**
		 * 退货方式（1.支付宝，2，微信，3货到付款，4余额，）
		 */
		if (returnGood.getPay_method() == 1) {
			tv_pay_name.setText("支付宝退款："  + returnGood.getPay_money() + "元");
			findViewById(R.id.lay_jine).setVisibility(View.VISIBLE);
		}else if(returnGood.getPay_method() == 2){
			tv_pay_name.setText("微信退款："  + returnGood.getPay_money() + "元");
			findViewById(R.id.lay_jine).setVisibility(View.VISIBLE);
		}else if(returnGood.getPay_method() == 3){
			tv_pay_name.setText("货到付款退款："  + returnGood.getPay_money() + "元");
			findViewById(R.id.lay_jine).setVisibility(View.VISIBLE);
		}else if(returnGood.getPay_method() == 4){
			tv_pay_name.setText("余额支付退款："  + returnGood.getUser_money() + "元");
			findViewById(R.id.lay_jine).setVisibility(View.GONE);
		}else {
			tv_pay_name.setText("");
		}
		// Written for every pay method, so with method 4 user_money appears both here and in
		// tv_pay_name.
		tv_yue_e.setText("余额退款：" + returnGood.getUser_money() + "元");
	}


	public void setFragment(Fragment fragment) {
	}

	@Override
	public void onRightBtnClick() {
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// A null payload skips setData, so the screen keeps its layout defaults.
		case HandlerCode.ORDER_DETAIL_GET_SUCC:
			returnGood = (ReturnOrderBean) msg.obj;
			if (null != returnGood) {
				setData();
			}
			break;
		case HandlerCode.ORDER_DETAIL_GET_FAIL:
			// A failure toast appears only when the message carries an object; otherwise the
			// failure is silent.
			if (null != msg.obj) {
				showToastMsg(msg.obj.toString());
			}
			break;
			
		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		// Registers this activity for both title buttons and hides the right one with INVISIBLE,
		// so it still takes up its space.
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("订单详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);

		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_tuikuanjine = (TextView) findViewById(R.id.tv_tuikuanjine);
		tv_tuikui_shijian = (TextView) findViewById(R.id.tv_tuikui_shijian);
		tv_good_title = (TextView) findViewById(R.id.tv_good_title);
		tv_pay_name = (TextView) findViewById(R.id.tv_pay_name);
		tv_yue_e = (TextView) findViewById(R.id.tv_yue_e);
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);

	}

	@Override
	protected void setListeners() {
	}

	/**
	 * Rows are appended and ll_goods is never cleared here, so each call adds another full set of
	 * rows.
	 */
	public void setGoodsData() {
		LayoutInflater inflater = getLayoutInflater();
		
		for (int i = 0; i < list.size(); i++) {

			final GoodsBean bean = list.get(i);
			// With a null root, the inflated row's own layout_* attributes are not applied until
			// ll_goods adds it.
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

			// Built for each row. The defalut_goods image stands in while loading, for an empty
			// URI and on failure. Images are cached in memory only and decoded as RGB_565.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.defalut_goods)
					.showImageForEmptyUri(R.drawable.defalut_goods)
					.showImageOnFail(R.drawable.defalut_goods)
					.cacheInMemory(true).cacheOnDisc(false)
					.considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(bean.getIcon(),
					iv_goods_img, options);

			// A null or empty name is shown as an empty string.
			tv_good_name.setText(StringUtil.isNullOrEmpty(bean.getName()) ? ""
					: bean.getName());
			tv_good_number.setText("数量:" + bean.getGood_number());
			tv_good_price.setText("￥" + bean.getNow_price());

			// bean is final, so each row's listener captures its own item and opens
			// GoodsDetailsActivity with that item's id.
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("id", bean.getId());
					intent.setClass(context, GoodsDetailsActivity.class);
					context.startActivity(intent);
				}
			});


			ll_goods.addView(layout);
		}
	}
	
	

}
