package com.melladex.jyysh.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出窗：整宽的 PopupWindow，点外面或按返回键关闭。
 * Holds the PopupWindow rather than extending it: SDK 35's public showAtLocation(IBinder, ...)
 * would make the pages' showAtLocation(findViewById(..), ...) calls ambiguous.
 */
public abstract class BasePopupWindow {

	protected final View mMenuView;
	private final PopupWindow popupWindow;

	protected BasePopupWindow(Context context, int layout) {
		// Inflated without a parent, so the root's layout size is ignored. The PopupWindow sets
		// full width and content height.
		mMenuView = LayoutInflater.from(context).inflate(layout, null);
		popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点外面或按返回键关闭
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background must be set for outside touches and the back key to dismiss the window. A
		// transparent one keeps the look unchanged.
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
