/*
 * Hands one payment request to the WeChat SDK and shows the item and amount on screen while it
 * does. onCreate reads the WeiXinPayBean, registers the app id with the SDK, shows the price
 * converted from fen to yuan, and then calls sendPayReq. From this class, the page only closes by
 * itself when the send is refused.
 */
package com.melladex.jyysh.alipay.wx;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.bean.WeiXinPayBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付
 * <p>
 * 由 AddOrderActivity（订单，type_ 1）和 RechargeActivity（充值，type_ 0）用 jumpToPage 打开，
 * Intent 里 "pay" 为 WeiXinPayBean：order_number 订单号，price 金额（分），sub 商品描述。
 * 把支付请求交给微信；请求没能发出时提示支付未完成并关闭页面。
 */
public class WeiXinPayActivity extends BaseActivity {

	private TextView tv_wxpay_result;
	private IWXAPI api;
	private WeiXinPayBean pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		findViews();
		setListeners();
		pay = (WeiXinPayBean) getIntent().getSerializableExtra("pay");
		if (pay == null) {
			showToastMsg("支付信息有误");
			finish();
			return;
		}
		api = WXAPIFactory.createWXAPI(this, WeiXinConfig.APP_ID);
		api.registerApp(WeiXinConfig.APP_ID);
		// Dividing by 100f keeps the fraction, so a price of 1250 shows as 12.5.
		tv_wxpay_result.setText(pay.getSub() + " ￥" + Integer.parseInt(pay.getPrice()) / 100f);
		sendPayReq();
	}

	@Override
	protected void findViews() {
		tv_wxpay_result = (TextView) findViewById(R.id.tv_wxpay_result);
	}

	@Override
	protected void setListeners() {
	}

	/**
	 * 发起微信支付。预支付id（prepayId）和签名来自微信统一下单接口，这里没有这个服务，所以不带。
	 */
	private void sendPayReq() {
		PayReq req = new PayReq();
		req.appId = WeiXinConfig.APP_ID;
		req.partnerId = WeiXinConfig.MCH_ID;
		req.packageValue = "Sign=WXPay";
		// Gives a 32-character hex nonce: the 36-character UUID string minus its four hyphens.
		// timeStamp is in seconds, not milliseconds.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// 订单号和类型（0 充值，1 订单）随请求带回
		req.extData = pay.getOrder_number() + "," + pay.getType_();
		// A false return means the SDK did not send the request; on true the page stays open and
		// nothing in this class handles the outcome.
		if (!api.sendReq(req)) {
			tv_wxpay_result.setText("支付未完成");
			showToastMsg("支付未完成");
			finish();
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	}
}
