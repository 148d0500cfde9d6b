/*
 * Popup for choosing a share target, with a title picked by type. Any tap closes it, and each of
 * the three targets posts its own message code to the handler with the FreeSend that was passed in
 * as obj.
 */
package com.melladex.jyysh.popwin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.FreeSend;

/**
 * 分享的弹出框：QQ空间、新浪微博、微信朋友圈、取消。
 * 选中后把 8025（QQ空间）、8026（新浪微博）、8027（微信朋友圈）发给 handler，obj 是传入的免费送活动（可为 null），
 * 由页面调用 BaseActivity 的 sharekongjian() / shareXinlang() / sharePenyou() 通过友盟分享。
 */
public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {


	private Handler handler_;
	/**
	 * May be null; it is passed on unchanged as the message obj.
	 */
	private FreeSend bean_;

	/**
	 * @param type
	 *            1 免费送活动，2 摇一摇，3 邀请好友（决定标题）
	 * @param bean
	 *            分享的免费送活动，其他情况为 null
	 */
	public SharePopupWindow(Context context, Handler handler, int type, FreeSend bean) {
		super(context, R.layout.popwin_share);
		handler_ = handler;
		bean_ = bean;

		TextView title = (TextView) mMenuView.findViewById(R.id.title);
		// A type outside 1 to 3 falls back to the generic 分享到 title.
		switch (type) {
		case 1:
			title.setText("分享后即可申请免费送");
			break;
		case 2:
			title.setText("分享给好友，换取摇奖机会");
			break;
		case 3:
			title.setText("邀请好友");
			break;
		default:
			title.setText("分享到");
			break;
		}

		mMenuView.findViewById(R.id.kongjian).setOnClickListener(this);
		mMenuView.findViewById(R.id.xinlang).setOnClickListener(this);
		mMenuView.findViewById(R.id.pengyouquan).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_consle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismisses first for every tap, so cancel needs no case of its own and just reaches
		// default.
		dismiss();
		switch (v.getId()) {
		case R.id.kongjian:
			send(HandlerCode.TO_SHARE_QQ);
			break;
		case R.id.xinlang:
			send(HandlerCode.TO_SHARE_SINA);
			break;
		case R.id.pengyouquan:
			send(HandlerCode.TO_SHARE_WEIXIN);
			break;
		default:
			break;
		}
	}

	private void send(int what) {
		// The message goes to handler_ with arg1 and arg2 left at 0, and the handler's thread runs
		// the share.
		Message msg = handler_.obtainMessage(what, bean_);
		msg.sendToTarget();
	}

}
