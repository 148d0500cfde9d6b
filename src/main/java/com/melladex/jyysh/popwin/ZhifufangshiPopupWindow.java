package com.melladex.jyysh.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melladex.jyysh.R;

/**
 * 选择支付方式的弹出框。
 * 选中后把 8016 发给 handler：arg1 是支付方式（1 支付宝，2 微信，3 货到付款，4 余额支付），obj 是显示的文字。
 * <p>
 * Holds a PopupWindow instead of extending it: on SDK 35 PopupWindow also has a public
 * showAtLocation(IBinder, int, int, int), so the callers' showAtLocation(findViewById(...), ...) would be
 * ambiguous for a subclass.
 */
public class ZhifufangshiPopupWindow implements View.OnClickListener {

	/** 选择支付方式 */
	public static final int TO_FANGSHI = 8016;

	private PopupWindow popupWindow;
	private View mMenuView;
	private Handler handler_;

	public ZhifufangshiPopupWindow(Activity context, Handler handler) {
		handler_ = handler;
		LayoutInflater inflater = LayoutInflater.from(context);
		mMenuView = inflater.inflate(R.layout.popwin_zhifu_fangshi, null);

		mMenuView.findViewById(R.id.tv_1).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_2).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_3).setOnClickListener(this);
		mMenuView.findViewById(R.id.yue).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_consle).setOnClickListener(this);

		popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点外面或按返回键关闭
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/** 在 parent 所在窗口里显示，同 PopupWindow.showAtLocation */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	/** 同 PopupWindow.update */
	public void update() {
		popupWindow.update();
	}

	/** 关闭 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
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
		Message msg = handler_.obtainMessage(TO_FANGSHI, fangshi, 0, name);
		msg.sendToTarget();
	}

}
