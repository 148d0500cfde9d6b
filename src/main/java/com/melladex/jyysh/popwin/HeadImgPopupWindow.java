package com.melladex.jyysh.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melladex.jyysh.R;

/**
 * 更换头像的弹出框：拍照、相册、取消。
 * 拍照（R.id.paizhao）和相册（R.id.xiangce）交给传入的点击监听处理。
 * <p>
 * Holds a PopupWindow instead of extending it: on SDK 35 PopupWindow also has a public
 * showAtLocation(IBinder, int, int, int), so the callers' showAtLocation(findViewById(...), ...) would be
 * ambiguous for a subclass.
 */
public class HeadImgPopupWindow {

	private PopupWindow popupWindow;
	private View mMenuView;

	public HeadImgPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mMenuView = inflater.inflate(R.layout.popwin_headimg, null);
		mMenuView.findViewById(R.id.paizhao).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.xiangce).setOnClickListener(itemsOnClick);
		// 取消
		mMenuView.findViewById(R.id.tv_consle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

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

}
