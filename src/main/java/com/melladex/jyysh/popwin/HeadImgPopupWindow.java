/*
 * Popup for changing the avatar. Its take-photo and album buttons go to the listener the caller
 * passes in; this class handles only cancel.
 */
package com.melladex.jyysh.popwin;

import android.app.Activity;
import android.view.View;

import com.melladex.jyysh.R;

/**
 * 更换头像的弹出框：拍照、相册、取消。
 * 拍照（R.id.paizhao）和相册（R.id.xiangce）交给传入的点击监听处理。
 */
public class HeadImgPopupWindow extends BasePopupWindow {

	public HeadImgPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.popwin_headimg);
		// These two taps are left to the caller's listener, which must dismiss the popup itself;
		// nothing here closes it for them.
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
	}

}
