/*
 * Runs one payment through the Alipay PayTask and closes the page once the SDK answers. onCreate
 * reads the PaymentBean and quits with a toast if the bean or its data map is missing; otherwise
 * it calls pay. pay builds the order string on the main thread and hands it to a worker thread,
 * which posts the raw result back through handler as an SDK_PAY_FLAG message. handleMsg hides the
 * progress bar, extracts the status code and shows one of two toasts before finishing.
 */
package com.melladex.jyysh.alipay;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.alipay.sdk.app.PayTask;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.bean.PaymentBean;
import com.melladex.jyysh.db.UserDBUtils;

import java.util.Map;

/**
 * 支付宝支付
 * <p>
 * 由 AddOrderActivity（订单，type "1"）和 RechargeActivity（充值，type "0"）用 jumpToPage 打开，
 * Intent 里 "data" 为 PaymentBean：alipayData_ 的 "sub" 是商品名称，"price" 是金额（元）。
 * 拼好订单信息后在子线程调用支付宝 PayTask，结果回到 handleMsg：resultStatus 为 9000 算支付成功，
 * 其余提示支付未完成，然后关闭页面。
 */
public class AlixDemo extends BaseActivity {

	/** 支付宝签约的合作者身份 ID */
	public static final String PARTNER = "ALIPAY_PARTNER_PLACEHOLDER";
	/** 支付宝收款账号 */
	public static final String SELLER = "ALIPAY_SELLER_PLACEHOLDER";

	/**
	 * The what value that handleMsg matches to route the pay result; messages with any other what
	 * are ignored.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private ProgressBar playProgressBar;
	private PaymentBean payment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay);
		findViews();
		setListeners();
		payment = (PaymentBean) getIntent().getSerializableExtra("data");
		// Both the bean and its map are checked here because getOrderInfo reads the map without
		// its own null check.
		if (payment == null || payment.getAlipayData_() == null) {
			showToastMsg("支付信息有误");
			finish();
			return;
		}
		pay();
	}

	@Override
	protected void findViews() {
		playProgressBar = (ProgressBar) findViewById(R.id.playProgressBar);
	}

	@Override
	protected void setListeners() {
	}

	/**
	 * 调用支付宝支付（PayTask 不能在主线程调用），结果交给 handler
	 */
	private void pay() {
		// The order string is built before the thread starts, so the worker only touches the
		// finished string and not payment.
		final String orderInfo = getOrderInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(AlixDemo.this);
				String result = alipay.pay(orderInfo, true);
				handler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
			}
		}).start();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case SDK_PAY_FLAG:
			playProgressBar.setVisibility(View.GONE);
			// A null or unparsable result gives a null status, which fails the equals check and is
			// reported as not completed.
			String resultStatus = getResultStatus((String) msg.obj);
			if ("9000".equals(resultStatus)) {
				showToastMsg("支付成功");
			} else {
				showToastMsg("支付未完成");
			}
			// The page closes after either outcome.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 订单信息：订单支付用订单号，充值用 用户id_充值项id_时间 作商户订单号。
	 * 签名要商户私钥，这里没有，所以不带 sign。
	 */
	private String getOrderInfo() {
		Map<String, String> data = payment.getAlipayData_();
		String outTradeNo;
		// Only type "1" uses the order number. Any other type, including null, takes the recharge
		// branch, which reads the stored user and the MoneyBean. Example: user id 12, recharge
		// item 3 and current millis T give 12_3_T.
		if ("1".equals(payment.getType())) {
			outTradeNo = payment.getOrderBean().getOrder_number();
		} else {
			outTradeNo = new UserDBUtils(this).getDbUserData().getId() + "_"
					+ payment.getMoneyBean().getId() + "_" + System.currentTimeMillis();
		}
		// Each value is wrapped in double quotes and the pairs are joined with &. Subject and body
		// both take the "sub" entry, and a missing map key is printed as the text null.
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";
		orderInfo += "&subject=" + "\"" + data.get("sub") + "\"";
		orderInfo += "&body=" + "\"" + data.get("sub") + "\"";
		orderInfo += "&total_fee=" + "\"" + data.get("price") + "\"";
		orderInfo += "&notify_url=" + "\"" + URLS.ZHI_FUBAO_PAY + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		return orderInfo;
	}

	/**
	 * 从 "resultStatus={9000};memo={...};result={...}" 里取出 resultStatus
	 */
	private String getResultStatus(String result) {
		if (result == null) {
			return null;
		}
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return null;
		}
		// Example: for "resultStatus={9000};memo={}", the key is found at 0 and start moves to 14.
		// The next } is at 18, so the substring is 9000.
		start += key.length();
		int end = result.indexOf("}", start);
		return end < 0 ? null : result.substring(start, end);
	}
}
