/*
 * Base for the app's fragments: a main-thread handler passes messages to the abstract handleMsg,
 * while toasts and a single lazily built progress dialog use the host activity.
 */
package com.melladex.jyysh.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 所有 Fragment 的基类
 * <p>
 * 子类在 onCreateView 里自己取控件、设监听；接口的结果发到 handler（主线程），交给 handleMsg(Message) 处理。
 */
public abstract class BaseFragment extends Fragment {

	/** 主线程的 handler，收到的消息都交给 handleMsg */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// 已离开页面的 Fragment 不再处理迟到的消息
			if (getActivity() != null) {
				handleMsg(msg);
			}
		}
	};

	/** 加载框 */
	private ProgressDialog progressDialog;

	/** 处理 handler 收到的消息（主线程） */
	protected abstract void handleMsg(Message msg);

	@Override
	public void onDestroy() {
		dismissProgressDialog();
		// Pending messages and delayed callbacks are dropped, so nothing reaches handleMsg after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** 提示信息 */
	public void showToastMsg(String msg) {
		// A toast needs the host activity as its context; while the fragment is detached, the
		// message is skipped.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** 显示加载框（可取消） */
	public void showProgressDialog() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			// The dialog is built once with a fixed message and reused; unlike BaseActivity's
			// version, callers cannot change its text.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/** 关闭加载框 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
