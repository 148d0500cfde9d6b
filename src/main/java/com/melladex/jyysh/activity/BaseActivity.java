/*
 * Common base for the app's screens. It registers each screen with AppManager, records the front
 * screen in AppApplication, and passes every message posted to its main-thread handler to the
 * abstract handleMsg; onDestroy undoes all of this. It also offers helpers: page jumps, toasts,
 * one reused progress dialog, a double-Back exit, location setup, pinyin initials for region
 * lists, photo picking by camera or gallery, and Umeng sharing. The photo path runs
 * showBigImgDialog, onActivityResult, setPicToView, then saveFile, which subclasses override. A
 * successful share comes back to the handler as SHARE_SUCC.
 */
package com.melladex.jyysh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.melladex.jyysh.AppApplication;
import com.melladex.jyysh.AppManager;
import com.melladex.jyysh.Contents;
import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.activity.map.MyBDLocationListener;
import com.melladex.jyysh.bean.FreeSend;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.util.LocationUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 所有页面的基类
 * <p>
 * 子类在 onCreate 里先 super.onCreate，再自己 setContentView，然后调用 findViews()、setListeners()。
 * 接口的结果都发到 handler（主线程），交给 handleMsg(Message) 处理。
 * 另外提供：页面跳转、提示、加载框、百度定位、拍照/相册取图、友盟分享、再按一次退出。
 */
public abstract class BaseActivity extends FragmentActivity {

	/** 拍照的请求码 */
	public static final int CAMERA_WITH_DATA = 3023;
	/** 相册的请求码 */
	public static final int PHOTO_PICKED_WITH_DATA = 3021;

	/** 当前页面（即 this） */
	protected Context context_;

	/** 主线程的 handler，收到的消息都交给 handleMsg */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Every message goes to handleMsg whatever its what code, so the subclass decides
			// which codes to act on.
			handleMsg(msg);
		}
	};

	/** 加载框 */
	private ProgressDialog progressDialog;

	// 定位相关：startBaiduLocation() 之后可用
	protected MyBDLocationListener baiDuLocationListener;
	protected LocationManager lm;
	protected LocationUtil.LocationInfo locationInfo_;

	// 分享相关：子类在分享前填好
	/** 分享的图片地址 */
	protected String sharaImgUrl;
	/** 分享的文字 */
	protected String mShareContent;
	/** 分享的链接 */
	protected String shareTargetUrl;
	/** 正在分享的免费送活动（分享成功后随 SHARE_SUCC 发回），可为 null */
	protected FreeSend temBean;
	/** 最近一次分享的平台：1 QQ空间，2 新浪微博，3 微信朋友圈，0 没有 */
	protected int sharetype = 0;
	/**
	 * One Umeng service per activity is reused across shares; postShare overwrites its text and
	 * media each time.
	 */
	private UMSocialService shareController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/** 最近取到的图片（拍照或相册） */
	protected Bitmap picPhoto;

	/** 再按一次退出 */
	private boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context_ = this;
		// 加入页面栈，AppManager.finishActivity(Class) 才能关掉它
		AppManager.getAppManager().addActivity(this);
		// Set in both onCreate and onResume so it names whichever screen is in front; onDestroy
		// clears it only if it still points here.
		AppApplication.currentActivity_ = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppApplication.currentActivity_ = this;
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before destruction so its window does not outlive the activity.
		dismissProgressDialog();
		// 页面关掉后不再处理还没到的消息和延时任务
		handler.removeCallbacksAndMessages(null);
		AppManager.getAppManager().removeActivity(this);
		if (AppApplication.currentActivity_ == this) {
			AppApplication.currentActivity_ = null;
		}
		super.onDestroy();
	}

	/** 取控件 */
	protected abstract void findViews();

	/** 设置监听 */
	protected abstract void setListeners();

	/** 处理 handler 收到的消息（主线程） */
	protected abstract void handleMsg(Message msg);

	/* ---------------- 页面跳转 ---------------- */

	/** 跳转页面 */
	public void jumpToPage(Class<?> cls) {
		jumpToPage(cls, null, false);
	}

	/**
	 * 跳转页面
	 * 
	 * @param cls
	 *            目标页面
	 * @param bundle
	 *            传递的数据，可为 null
	 * @param isFinish
	 *            是否关闭当前页面
	 */
	public void jumpToPage(Class<?> cls, Bundle bundle, boolean isFinish) {
		jumpToPage(cls, bundle, false, 0, isFinish);
	}

	/**
	 * 跳转页面
	 * 
	 * @param cls
	 *            目标页面
	 * @param bundle
	 *            传递的数据，可为 null
	 * @param isReturn
	 *            是否要返回结果（startActivityForResult）
	 * @param requestCode
	 *            请求码，isReturn 为 true 时有效
	 * @param isFinish
	 *            是否关闭当前页面
	 */
	public void jumpToPage(Class<?> cls, Bundle bundle, boolean isReturn,
			int requestCode, boolean isFinish) {
		// Extras are added only when a bundle is given; finish runs after the new page has been
		// started.
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (isReturn) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
		if (isFinish) {
			finish();
		}
	}

	/* ---------------- 提示与加载框 ---------------- */

	/** 提示信息（短） */
	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 提示信息（长） */
	public void showToastMsgLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/** 显示加载框（可取消） */
	public void showProgressDialog() {
		showProgressDialog(null, null, true);
	}

	/** 显示加载框（可取消） */
	public void showProgressDialog(String title, String message) {
		showProgressDialog(title, message, true);
	}

	/**
	 * 显示加载框；已在显示时只更新标题和内容
	 * 
	 * @param title
	 *            标题，可为 null
	 * @param message
	 *            内容，为 null 或空时显示“加载中...”
	 * @param cancelable
	 *            能否按返回键取消
	 */
	public void showProgressDialog(String title, String message,
			boolean cancelable) {
		// A finishing activity can no longer show a window, so the call does nothing.
		if (isFinishing()) {
			return;
		}
		// One dialog is created lazily and reused, so repeated calls update its text instead of
		// stacking dialogs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(message == null || message.length() == 0 ? "加载中..."
				: message);
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(false);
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

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5
		// px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 再按一次退出：两秒内按两次返回键，关闭本页面和它所在的 Tab 页面
	 */
	protected void exitBy2Click() {
		// The first press sets isExit and posts a 2000 ms reset to the handler. A second press
		// inside that window finishes the parent activity, if there is one, and then this page.
		// onDestroy drops a pending reset through removeCallbacksAndMessages.
		if (!isExit) {
			isExit = true;
			showToastMsg("再按一次退出程序");
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			Activity parent = getParent();
			if (parent != null) {
				parent.finish();
			}
			finish();
		}
	}

	/* ---------------- 定位 ---------------- */

	/**
	 * 开启百度定位：取应用里已启动的定位监听和系统的 LocationManager，之后用
	 * LocationUtil.getLocationInfo(baiDuLocationListener, this, lm) 取结果
	 */
	protected void startBaiduLocation() {
		// Only the listener held by AppApplication and the system LocationManager are fetched
		// here; later reads go through these two fields.
		baiDuLocationListener = AppApplication.getInstance()
				.getBaiDuLocationListener();
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	/* ---------------- 地区拼音 ---------------- */

	/** GB2312 一级汉字每个声母开始的区位码（按拼音排序），最后一个是一级汉字的结束 */
	private static final int[] SEC_POS_VALUE = { 1601, 1637, 1833, 2078, 2274,
			2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
			4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	/**
	 * There are 23 letters for 24 bounds: letter i covers codes from SEC_POS_VALUE[i] up to, but
	 * not including, SEC_POS_VALUE[i + 1]. This is why the bound array is one longer and the loop
	 * never indexes past its end.
	 */
	private static final String[] FIRST_LETTER = { "a", "b", "c", "d", "e",
			"f", "g", "h", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
			"t", "w", "x", "y", "z" };

	/**
	 * 给地区填上拼音首字母（pinyi），如“北京” -> “bj”，用于排序和字母分组。
	 * 非汉字原样保留；查不到的汉字（GB2312 二级字等）记作“#”。
	 * 
	 * @return 同一个 list
	 */
	protected List<RegionBean> getRegionPinYin(List<RegionBean> list) {
		for (RegionBean region : list) {
			// Each bean's pinyi is overwritten in place; a null region name gives an empty string.
			region.setPinyi(getFirstLetters(region.getRegionName()));
		}
		return list;
	}

	/** 每个字的拼音首字母 */
	private static String getFirstLetters(String name) {
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// ASCII characters are kept, lowercased, so digits and Latin letters pass through;
			// every other char adds exactly one letter or #.
			if (c < 128) {
				sb.append(Character.toLowerCase(c));
			} else {
				sb.append(getFirstLetter(c));
			}
		}
		return sb.toString();
	}

	private static String getFirstLetter(char c) {
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return "#";
		}
		// Only a two-byte GB2312 encoding is looked up; any other result, such as an unmappable
		// character, returns #.
		if (bytes.length != 2) {
			return "#";
		}
		// Each byte minus 160 gives the zone and the position, combined as zone * 100 + position.
		// For bytes 0xB1 0xB1 that is 17 * 100 + 17 = 1717, which lies in [1637, 1833), so the
		// result is b.
		int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < FIRST_LETTER.length; i++) {
			// Codes below the first bound or at or past the last one match no range and fall
			// through to #.
			if (secPos >= SEC_POS_VALUE[i] && secPos < SEC_POS_VALUE[i + 1]) {
				return FIRST_LETTER[i];
			}
		}
		return "#";
	}

	/* ---------------- 取图片 ---------------- */

	/** 选图片：拍照或相册 */
	protected void showBigImgDialog() {
		new AlertDialog.Builder(this).setTitle("选择图片")
				.setItems(new String[] { "拍照", "相册" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Index 0 is the camera entry; any other index opens the album.
								if (which == 0) {
									OpenCamera();
								} else {
									OpenAlbum();
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	/** 调用相机拍照，结果回到 onActivityResult -> setPicToView */
	protected void OpenCamera() {
		// No output file is given, so the camera returns only a small bitmap in the result extras
		// under data, which setPicToView reads.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	/** 打开相册选图，结果回到 onActivityResult -> setPicToView */
	protected void OpenAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without data stop here with no message; other request codes
		// are left to super and to subclasses.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == CAMERA_WITH_DATA
				|| requestCode == PHOTO_PICKED_WITH_DATA) {
			setPicToView(data);
		}
	}

	/**
	 * 取到图片后：拍照的结果在 extras 的 "data"，相册的结果是 data.getData() 的地址。
	 * 图片放到 picPhoto，并存到临时图片目录，再交给 saveFile(图片, 文件路径)。
	 */
	public void setPicToView(Intent picdata) {
		Bitmap bm = null;
		Bundle extras = picdata.getExtras();
		// The camera bitmap is checked first; a gallery result has no such bitmap and is decoded
		// from its content URI instead.
		if (extras != null && extras.get("data") instanceof Bitmap) {
			bm = (Bitmap) extras.get("data");
		} else if (picdata.getData() != null) {
			bm = decodeUri(picdata.getData());
		}
		// picPhoto is assigned even when the result is null, so a failed pick clears the previous
		// picture.
		picPhoto = bm;
		if (bm == null) {
			showToastMsg("图片获取失败");
			return;
		}
		// The current time in milliseconds gives each pick a new file name under
		// Contents.TEMP_PIC_PATH.
		String fileName = Contents.TEMP_PIC_PATH + System.currentTimeMillis()
				+ ".jpg";
		try {
			saveFile(bm, fileName);
		} catch (IOException e) {
			e.printStackTrace();
			showToastMsg("图片保存失败");
		}
	}

	/** 从相册地址读图，长边缩到 800 像素以内 */
	private Bitmap decodeUri(Uri uri) {
		InputStream in = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the size; the stream is opened again for the real decode
			// because the first read has consumed it.
			opts.inJustDecodeBounds = true;
			in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			int max = Math.max(opts.outWidth, opts.outHeight);
			opts.inSampleSize = 1;
			// inSampleSize doubles until the long side fits in 800 px. For 4000 px, 4000 / 4 =
			// 1000 is still too large and 4000 / 8 = 500 fits, so the image is decoded at one
			// eighth.
			while (max / opts.inSampleSize > 800) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, opts);
		} catch (Exception e) {
			// Any failure returns null, which setPicToView reports with a toast as a failed pick.
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 把图片存成 JPEG 文件（fileName 是完整路径）。子类覆盖它来使用图片（上传、显示等）。
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		if (bm == null || fileName == null) {
			return;
		}
		File file = new File(fileName);
		File dir = file.getParentFile();
		// If the folders cannot be created, the FileOutputStream constructor throws IOException to
		// the caller.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// The image is saved as JPEG at quality 80; close runs in finally even when compress
			// throws.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/* ---------------- 分享 ---------------- */

	/** 分享到 QQ 空间 */
	public void sharekongjian() {
		sharetype = 1;
		postShare(SHARE_MEDIA.QZONE);
	}

	/** 分享到新浪微博 */
	public void shareXinlang() {
		sharetype = 2;
		postShare(SHARE_MEDIA.SINA);
	}

	/** 分享到微信朋友圈 */
	public void sharePenyou() {
		sharetype = 3;
		postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	/**
	 * 通过友盟分享 mShareContent（附 shareTargetUrl）和 sharaImgUrl 的图片；成功时调 shareOk()
	 */
	private void postShare(SHARE_MEDIA platform) {
		// A null text becomes empty, and a non-empty target URL is appended after a space: text Hi
		// with URL U gives "Hi U".
		String text = mShareContent != null ? mShareContent : "";
		if (shareTargetUrl != null && shareTargetUrl.length() > 0) {
			text = text + " " + shareTargetUrl;
		}
		shareController.setShareContent(text);
		// 没有图片时清掉上一次分享的图片
		shareController.setShareMedia(sharaImgUrl != null && sharaImgUrl.length() > 0 ? new UMImage(
				this, sharaImgUrl) : null);
		// The result arrives in onComplete; only eCode 200 counts as success and triggers shareOk.
		shareController.postShare(this, platform,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							showToastMsg("分享成功");
							shareOk();
						} else {
							showToastMsg("分享失败");
						}
					}
				});
	}

	/**
	 * 分享成功：发 SHARE_SUCC（8024）给 handler，obj 是 temBean（免费送分享成功后去领取）
	 */
	public void shareOk() {
		// temBean travels as obj and may be null; the subclass's handleMsg receives it on the main
		// thread.
		Message msg = handler.obtainMessage(HandlerCode.SHARE_SUCC, temBean);
		msg.sendToTarget();
	}

}
