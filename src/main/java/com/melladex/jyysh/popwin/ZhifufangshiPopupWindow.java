/*
 * Popup for choosing how to pay. Each choice closes it and posts TO_FANGSHI to the handler, with
 * the method code in arg1 and its label in obj.
 */
package com.melladex.jyysh.popwin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;

/**
 * 选择支付方式的弹出框。
 * 选中后把 8016 发给 handler：arg1 是支付方式（1 支付宝，2 微信，3 货到付款，4 余额支付），obj 是显示的文字。
 */
public class ZhifufangshiPopupWindow extends BasePopupWindow implements View.OnClickListener {


	private Handler handler_;

	public ZhifufangshiPopupWindow(Activity context, Handler handler) {
		super(context, R.layout.popwin_zhifu_fangshi);
		handler_ = handler;

		mMenuView.findViewById(R.id.tv_1).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_2).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_3).setOnClickListener(this);
		mMenuView.findViewById(R.id.yue).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_consle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismisses first for every tap; cancel reaches default and posts nothing.
		dismiss();
		switch (v.getId()) {
		case R.id.tv_1:
			send(1, "支付宝");
			break;
		case R.id.tv_2:
			send(2, "微信");
			break;
		case R.id.tv_3:
			send(3, "货到付款");
			break;
		case R.id.yue:
			send(4, "余额支付");
			break;
		default:
			break;
		}
	}

	private void send(int fangshi, String name) {
		// arg2 is always 0. The codes 1 to 4 match the values of ReturnOrderBean.pay_method.
		Message msg = handler_.obtainMessage(HandlerCode.TO_FANGSHI, fangshi, 0, name);
		msg.sendToTarget();
	}

}
