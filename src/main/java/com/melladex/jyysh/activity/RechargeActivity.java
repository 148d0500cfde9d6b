/*
 * Runs the recharge screen, where the user picks an amount and a payment method and is sent to the
 * matching payment screen. On create it asks GoodsApi for the amount list, and handleMsg stores
 * the reply in list with the first amount checked. The grid, the two method rows and the post
 * button all share list, position and pop. onClick reads list.get(position) and pop to build
 * either an Alipay PaymentBean or a WeiXinPayBean, opens that screen and closes this one.
 */
package com.melladex.jyysh.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.adapter.MoneyAdapter;
import com.melladex.jyysh.alipay.AlixDemo;
import com.melladex.jyysh.alipay.wx.WeiXinPayActivity;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.MoneyBean;
import com.melladex.jyysh.bean.PaymentBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.bean.WeiXinPayBean;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.widget.MyTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		View.OnClickListener {
	private String TAG = "EditNameActivity";
	private Context context;
	private TextView tv_number, btn_post;
	private TextView tv_price;
	MoneyAdapter adapter;
	List<MoneyBean> list;
	private GridView gv_numbers;
	/**
	 * Local user record; its phone fills tv_number and its id starts every WeChat order number.
	 */
	private UserBean user;
	private ImageView iv_zhifubao, iv_weixin;
	private View lay_number, lay_weixin, lay_zhifubao;
	// 选择的价格
	private int position = 0;
	// 选择的支付方式（1支付宝，2微信）
	int pop = 1;
	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_rechage);
		context = this;
		findViews();
		setListeners();
		getData();
		adapter = new MoneyAdapter(context);
		gv_numbers.setAdapter(adapter);
		// Read from the local database rather than from the network reply, so the phone number
		// shows while the amount list is still loading.
		user = new UserDBUtils(context).getDbUserData();
		tv_number.setText(user.getPhone());
	}

	private void getData() {
		// The dialog stays up until the GET_ALL_MONEY_SUCC case in handleMsg dismisses it.
		this.showProgressDialog();
		GoodsApi.getAllMoney(handler, context, URLS.GET_ALL_MONEY);
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		// 成功返回
		case HandlerCode.GET_ALL_MONEY_SUCC:
			this.dismissProgressDialog();
			list = (List<MoneyBean>) msg.obj;
			// Checks index 0 only and clears every other flag, so a fresh list always opens with
			// its first amount selected.
			for (int i = 0; i < list.size(); i++) {
				MoneyBean mb = list.get(i);
				if (i == 0) {
					mb.setChecked(true);
				} else {
					mb.setChecked(false);
				}
				list.set(i, mb);
			}
			// Reset so position matches the checked item, because a reloaded list starts at index
			// 0 again.
			position=0;
			tv_price.setText(list.get(0).getPrise()+"元");
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			break;
		// 错误返回
		case HandlerCode.CHANGE_SEX_SUCC:
			if (msg.obj != null) {
				this.showToastMsg(msg.obj.toString());
			}
			// Logged as well as toasted, and also when msg.obj is null, where the toast is
			// skipped.
			LogUtil.showLog(TAG + "---" + "handleMsg", String.valueOf(msg.obj));
			break;
		case HandlerCode.CHANGE_SEX_FAIL:
			if (msg.obj != null) {
				this.showToastMsg(msg.obj.toString());
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("充值");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftBtnListener(this);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_price = (TextView) findViewById(R.id.tv_price);
		btn_post = (TextView) findViewById(R.id.btn_post);
		gv_numbers = (GridView) findViewById(R.id.gv_numbers);
		lay_number = findViewById(R.id.lay_number);
		lay_weixin = findViewById(R.id.lay_weixin);
		lay_zhifubao = findViewById(R.id.lay_zhifubao);
		iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
		iv_weixin = (ImageView) findViewById(R.id.iv_weixin);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setListeners() {
		lay_number.setOnClickListener(this);
		lay_weixin.setOnClickListener(this);
		lay_zhifubao.setOnClickListener(this);
		btn_post.setOnClickListener(this);
		gv_numbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Stored for onClick, which builds the payment from list.get(position).
				position = pos;
				setSelect(pos);
				adapter.notifyDataSetChanged();
				tv_price.setText(String.valueOf(list.get(pos).getPrise()));
			}
		});
	}

	/**
	 * Leaves exactly index p checked; for example, p = 2 on a four-item list unchecks 0, 1 and 3.
	 * The caller must call notifyDataSetChanged to redraw.
	 */
	private void setSelect(int p) {
		for (int i = 0; i < list.size(); i++) {
			MoneyBean mb = list.get(i);
			if (i == p) {
				mb.setChecked(true);
			} else {
				mb.setChecked(false);
			}
			list.set(i, mb);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_post:
			// Nothing happens until an amount list has loaded.
			if (list == null || list.size() <= 0) {
				break;
			}
		
			if (pop == 1) {
				// 充值状态标志为0
				Bundle bundle = new Bundle();
				PaymentBean data = new PaymentBean();
				Map<String, String> map_ = new HashMap<String, String>();
				// The subject joins the label with the amount field from getMoney, while the price
				// comes from getPrise; the two fields are sent separately.
				map_.put("sub", "充值金额" + list.get(position).getMoney());
				map_.put("price", list.get(position).getPrise());
				data.setAlipayData_(map_);
				data.setMoneyBean(list.get(position));
				data.setType("0");
				bundle.putSerializable("data", data);
				jumpToPage(AlixDemo.class, bundle, false);
				this.finish();
			} else if (pop == 2) {
				Bundle bundle = new Bundle();
				WeiXinPayBean weixin = new WeiXinPayBean();
				// Builds userId_amountId_millis; for user 12 and amount 3 it is "12_3_" followed
				// by the current time in milliseconds.
				weixin.setOrder_number(user.getId() + "_" + list.get(position).getId() + "_"
						+ System.currentTimeMillis());
				// The WeChat price is sent in whole cents. The cast truncates rather than rounds,
				// so "0.1" gives 10, but a float such as 4.99 comes out as 498. A non-numeric
				// price throws NumberFormatException.
				float f = Float.parseFloat(list.get(position).getPrise());
				weixin.setPrice(String.valueOf((int) (f * 100)));
				weixin.setSub("充值金额" + list.get(position).getMoney());
				// Type 0 here mirrors setType("0") on the Alipay path and marks the payment as a
				// recharge.
				weixin.setType_(0);
				bundle.putSerializable("pay", weixin);
				this.jumpToPage(WeiXinPayActivity.class, bundle, false);
				this.finish();
			}

			break;
		// Shows Alipay as chosen and sets pop to 1 for the next post tap; the WeChat case below
		// does the reverse.
		case R.id.lay_zhifubao:
			iv_zhifubao.setImageResource(R.drawable.roud_red);
			iv_weixin.setImageResource(R.drawable.roud_kong);
			pop = 1;
			break;
		case R.id.lay_weixin:
			iv_zhifubao.setImageResource(R.drawable.roud_kong);
			iv_weixin.setImageResource(R.drawable.roud_red);
			pop = 2;
			break;
		}
	}
}
