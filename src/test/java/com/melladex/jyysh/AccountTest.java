/*
 * Drives the account screens end to end in Robolectric. Each test builds an activity, works its
 * views through inherited helpers, follows the activities it starts, and then checks what the
 * screen shows and what the server's tables hold. Answers arrive asynchronously, so the tests wait
 * on conditions, texts and toasts instead of asserting at once. The private helpers at the end
 * build the shake screen with an accelerometer, send sensor readings, pick regions from picker
 * lists, and read the data rows of lists that carry a header.
 */
package com.melladex.jyysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.melladex.jyysh.activity.Feadback;
import com.melladex.jyysh.activity.MoreActivity;
import com.melladex.jyysh.activity.ShakeActivity;
import com.melladex.jyysh.activity.TWActivity;
import com.melladex.jyysh.activity.account.AcountActivity;
import com.melladex.jyysh.activity.account.ChangePasswordActivity;
import com.melladex.jyysh.activity.account.EditNameActivity;
import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.activity.account.MessageListActivity;
import com.melladex.jyysh.activity.account.MyInformationActivity;
import com.melladex.jyysh.activity.account.address.AlterAddressActivity;
import com.melladex.jyysh.activity.account.address.ManageAddressActivity;
import com.melladex.jyysh.activity.account.address.OpenCityListActivity;
import com.melladex.jyysh.activity.account.address.MyAddressListActivity;
import com.melladex.jyysh.activity.account.address.Region_City_Activity;
import com.melladex.jyysh.activity.account.address.Region_Sheng_Activity;
import com.melladex.jyysh.activity.account.address.Region_Xian_Activity;
import com.melladex.jyysh.activity.map.MapAddressActivity;
import com.melladex.jyysh.activity.show.MyShowAcountActivity;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.bean.AddressBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ShowBean;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The account page, profile, password, messages, feedback, web pages, addresses, map, shake. */
public class AccountTest extends ShopTest {

	@Test
	public void editTheNameFromTheAccountPageAndSeeItAfterARefresh() throws Exception {
		logIn(1);
		ActivityController<AcountActivity> accountPage = Robolectric.buildActivity(AcountActivity.class).setup();
		AcountActivity account = accountPage.get();
		waitForText(account, R.id.tv_account_name, "小明");
		assertEquals("500", text(account, R.id.tv_jifen));
		click(account, R.id.iv_account_img);
		MyInformationActivity info = next(account, MyInformationActivity.class);
		click(info, R.id.ll_information_name);
		EditNameActivity edit = next(info, EditNameActivity.class);

		// The empty-name toast is read at once, with no wait, before a valid name is saved and the
		// editor closes.
		click(edit, R.id.btn_queren);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.et_name, "大明");
		click(edit, R.id.btn_queren);
		waitUntilFinishing(edit);
		assertEquals("大明", server.find("users", "id", "1").get("name").getAsString());

		// Pausing and resuming the account page makes it load the profile again, so the wait shows
		// that the stored name reaches the screen.
		accountPage.pause().resume();
		waitForText(account, R.id.tv_account_name, "大明");
	}

	@Test
	public void myShowPageShowsTheUserAndHisShows() throws Exception {
		logIn(1);
		inCity("410100");
		MyShowAcountActivity myShow = Robolectric.buildActivity(MyShowAcountActivity.class).setup().get();
		final GridView grid = (GridView) myShow.findViewById(R.id.gv_showimg_img);
		// The grid fills asynchronously, so its count is polled rather than read once.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getAdapter().getCount() == 1;
			}
		});
		assertEquals("今天做的红烧肉", ((ShowBean) grid.getAdapter().getItem(0)).getContent());
		waitForText(myShow, R.id.tv_account_name, "小明");
	}

	@Test
	public void changeThePasswordThenLogInWithTheNewOne() throws Exception {
		logIn(1);
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// The first attempt has mismatched new passwords and gets a toast at once. The second has
		// a wrong old password and is refused after a wait. The third succeeds and closes the
		// screen.
		type(change, R.id.input_old_password_edt, "000000");
		type(change, R.id.input_new_password_edt, "654321");
		type(change, R.id.input_new_password_again_edt, "654320");
		click(change, R.id.change_password_btn);
		assertEquals("两次输入的新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		type(change, R.id.input_new_password_again_edt, "654321");
		click(change, R.id.change_password_btn);
		waitForToast("原密码错误");

		type(change, R.id.input_old_password_edt, "123456");
		click(change, R.id.change_password_btn);
		waitForToast("密码修改成功");
		assertTrue(change.isFinishing());

		// Logging in with the new password shows that the server stored it, not only that the
		// screen reported success.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone_edt, "13800000001");
		type(login, R.id.login_password_edt, "654321");
		click(login, R.id.login_btn);
		waitForToast("登录成功");
		assertTrue(UserUtil.isLogin(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void addAnAddressThroughTheRegionPickersMakeItDefaultEditAndDeleteIt() throws Exception {
		logIn(9);
		Intent manage = new Intent(RuntimeEnvironment.getApplication(), MyAddressListActivity.class).putExtra("type", 1);
		ActivityController<MyAddressListActivity> listPage = Robolectric.buildActivity(MyAddressListActivity.class, manage).setup();
		MyAddressListActivity list = listPage.get();
		click(list, R.id.iv_post);
		AlterAddressActivity add = next(list, AlterAddressActivity.class);

		// Each picker opens the next level. After the district is picked, all three pickers have
		// finished and the form shows the area text.
		click(add, R.id.ll_area);
		Region_Sheng_Activity sheng = next(add, Region_Sheng_Activity.class);
		pick(sheng, "河南省");
		Region_City_Activity city = next(sheng, Region_City_Activity.class);
		pick(city, "郑州市");
		Region_Xian_Activity xian = next(city, Region_Xian_Activity.class);
		pick(xian, "金水区");
		waitForText(add, R.id.tv_area, "河南省郑州市");
		assertTrue(sheng.isFinishing() && city.isFinishing() && xian.isFinishing());

		type(add, R.id.et_name, "王五");
		type(add, R.id.et_address, "花园路2号");
		// The first save has no phone number and is refused with a toast, so the form stays open.
		save(add);
		assertEquals("请填写收货人手机号", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_mobile, "13900000009");
		save(add);
		waitUntilFinishing(add);

		listPage.pause().resume();
		final ListView lv = (ListView) list.findViewById(R.id.lv);
		// The wait needs exactly one row with default flag '0', so the new address must be this
		// user's only one and must not start as the default.
		AddressBean added = waitForAddress(lv, "0");
		assertEquals("河南省", added.getProvince());
		assertEquals("410100", added.getCity_id());
		((HeaderViewListAdapter) lv.getAdapter()).getView(1, null, lv).findViewById(R.id.cb).performClick();
		// The checkbox clicked above sits at position 1 of the full adapter, the first data row
		// after the header row. Clicking it made this address the default, which shows here as
		// '1'.
		waitForAddress(lv, "1");

		// performItemClick at position 1 opens the details screen for that address.
		lv.performItemClick(null, 1, 1);
		ManageAddressActivity details = next(list, ManageAddressActivity.class);
		((MyTitleView) details.findViewById(R.id.top_title)).iv_right.performClick();
		// The started intent is kept so that receiveResult below can hand the editor's result back
		// to the details screen under request code 12, as if the editor had returned.
		Intent editIntent = shadowOf(details).peekNextStartedActivity();
		AlterAddressActivity edit = next(details, AlterAddressActivity.class);
		type(edit, R.id.et_address, "花园路3号");
		save(edit);
		waitUntilFinishing(edit);
		shadowOf(details).receiveResult(editIntent, 12, shadowOf(edit).getResultIntent());
		assertEquals("花园路3号", text(details, R.id.tv_address));
		assertEquals("花园路3号", server.find("addresses", "id", added.getId()).get("detail_addr").getAsString());

		// Deleting from the details screen closes it and removes the row from the server.
		click(details, R.id.ll_shanchu);
		waitUntilFinishing(details);
		assertNull(server.find("addresses", "id", added.getId()));
	}

	@Test
	public void aNewAddressIsSavedWithItsArea() throws Exception {
		// Calls the save API directly, with no screen, to check that the district id and name
		// reach the stored row.
		AddressApi.saveAddress(new Handler(Looper.getMainLooper()), app(), "9", "13900000009", "", "410000", "410100",
				"410105", "", "0", "花园路2号", "王五", "河南省", "郑州市", "金水区", "", URLS.SAVE_ADDRESS);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.find("addresses", "detail_addr", "花园路2号") != null;
			}
		});
		assertEquals("410105", server.find("addresses", "detail_addr", "花园路2号").get("area_id").getAsString());
		assertEquals("金水区", server.find("addresses", "detail_addr", "花园路2号").get("area").getAsString());
	}

	@Test
	public void aReusedAddressRowActsOnTheAddressItShows() throws Exception {
		logIn(1);
		// A second address is made by copying the first and changing its id and default flag, so
		// the list shows two rows.
		JsonObject second = server.find("addresses", "id", "1").deepCopy();
		second.addProperty("id", 2);
		second.addProperty("is_default", "0");
		server.table("addresses").add(second);
		MyAddressListActivity list = Robolectric.buildActivity(MyAddressListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyAddressListActivity.class).putExtra("type", 1)).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.lv);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(lv).getCount() == 2;
			}
		});
		// the row built for the first address, scrolled to show the second
		View row = lv.getAdapter().getView(1, null, lv);
		// Binding the same row to position 2 copies how a list reuses rows. The clicks below must
		// then act on address 2, not on the address the row was first built for.
		lv.getAdapter().getView(2, row, lv);
		row.findViewById(R.id.cb).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "1".equals(server.find("addresses", "id", "2").get("is_default").getAsString());
			}
		});
		row.findViewById(R.id.ll_menu).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.find("addresses", "id", "2") == null;
			}
		});
		// Address 1 is still present, so the delete went to the address the row now shows.
		assertNotNull(server.find("addresses", "id", "1"));
	}

	@Test
	public void listTheMessagesThenEmptyTheList() throws Exception {
		logIn(1);
		inCity("410100");
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		final ListView lv = (ListView) messages.findViewById(R.id.lv_myposts);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(lv).getCount() == 2;
			}
		});

		((MyTitleView) messages.findViewById(R.id.top_title)).iv_right.performClick();
		// The title bar's right view opens a confirm dialog. Its left button empties the list,
		// after which the empty-list text shows and the table is empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		waitForText(messages, R.id.list_no_data_tv, "暂无消息");
		assertTrue(server.table("messages").isEmpty());
	}

	@Test
	public void touchingTheLetterBarBeforeTheCitiesHaveComeDoesNothing() {
		// With the server stopped, the city list never arrives. A touch on the letter bar must
		// then leave the screen open without throwing.
		server.stop();
		OpenCityListActivity cities = Robolectric.buildActivity(OpenCityListActivity.class).setup().get();
		cities.findViewById(R.id.MyLetterListView01).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(cities.isFinishing());
	}

	@Test
	public void theMessagesWithNoCityStoredCloseTheLoadingDialog() {
		logIn(1);
		// No city is stored, so the screen closes its loading dialog instead of leaving it
		// showing.
		Robolectric.buildActivity(MessageListActivity.class).setup();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sendFeedbackWithAContactAndAText() throws Exception {
		logIn(1);
		Feadback feedback = Robolectric.buildActivity(Feadback.class).setup().get();
		// Each missing field gets its own toast, checked in order: the contact first, then the
		// content.
		click(feedback, R.id.tv_post);
		assertEquals("请填写联系方式和电话", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.et_name, "13800000001");
		click(feedback, R.id.tv_post);
		assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.et_content, "送货再快一点");
		click(feedback, R.id.tv_post);
		waitUntilFinishing(feedback);
		// Reads the first stored feedback row, which is the one this test posted.
		JsonObject stored = server.table("feedback").get(0).getAsJsonObject();
		assertEquals("送货再快一点", stored.get("content").getAsString());
		assertEquals("13800000001", stored.get("phone").getAsString());
	}

	@Test
	public void openAWebPageFromTheAccountPageAndCallItsJavaScriptInterface() throws Exception {
		logIn(1);
		AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
		click(account, R.id.downlode_imv);
		TWActivity page = next(account, TWActivity.class);
		WebView webView = (WebView) page.findViewById(R.id.webview);
		assertEquals(URLS.WEBVIEW_URL + "saomaxiazai.html", shadowOf(webView).getLastLoadedUrl());
		// The page registers a JavaScript interface under the name 'android'; the test calls
		// jumpToAppAndroid on it directly instead of through the page's script.
		TWActivity.JavaScript js = (TWActivity.JavaScript) shadowOf(webView).getJavascriptInterface("android");
		js.jumpToAppAndroid("0");
		assertFalse(page.isFinishing());
		js.jumpToAppAndroid("1");
		assertTrue(page.isFinishing());

		// The account package has its own TWActivity. With the pay page loaded, '0' closes it,
		// while the other class stays open on '0'.
		Intent paid = new Intent(RuntimeEnvironment.getApplication(), com.melladex.jyysh.activity.account.TWActivity.class)
				.putExtra("url", URLS.WEBVIEW_URL + "pay.html");
		com.melladex.jyysh.activity.account.TWActivity payPage = Robolectric
				.buildActivity(com.melladex.jyysh.activity.account.TWActivity.class, paid).setup().get();
		webView = (WebView) payPage.findViewById(R.id.webview);
		assertEquals(URLS.WEBVIEW_URL + "pay.html", shadowOf(webView).getLastLoadedUrl());
		((com.melladex.jyysh.activity.account.TWActivity.JavaScript) shadowOf(webView).getJavascriptInterface("android"))
				.jumpToAppAndroid("0");
		assertTrue(payPage.isFinishing());
	}

	@Test
	public void theMapAddressScreenMarksTheLocatedPlace() {
		AppApplication app = AppApplication.getInstance();
		// The location client is given a fix before the map screen is built, so the screen has a
		// place to mark as soon as it starts.
		app.getBaiDuLocationListener();
		app.getmLocationClient().receive(new BDLocation(34.7466, 113.6253, "郑州市"));
		MapAddressActivity map = Robolectric.buildActivity(MapAddressActivity.class).setup().get();
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
		assertEquals(1, baiduMap.getOverlays().size());
		// The only overlay is a marker at the map's centre, and the zoom is 16.
		assertEquals(((Marker) baiduMap.getOverlays().get(0)).getPosition(), baiduMap.getTarget());
		assertEquals(16, baiduMap.getZoom(), 0);
	}

	@Test
	public void aShakeIsCountedAndSaved() throws Exception {
		logIn(9);
		ShakeActivity shake = shake();
		// User 9 starts with three chances. One shake uses one chance and stores one shake row.
		waitForText(shake, R.id.btn_login, "今天还剩下3次机会");
		shakePhone(shake);
		waitForText(shake, R.id.btn_login, "今天还剩下2次机会");
		TextView tv_jiangli = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_jiangli);
		String won = tv_jiangli.getText().toString();
		// the dialog is wide enough for its text
		assertTrue(tv_jiangli.getPaint().measureText(won) <= tv_jiangli.getWidth() - tv_jiangli.getTotalPaddingLeft()
				- tv_jiangli.getTotalPaddingRight());
		// The points in the message must equal the user's stored total after the shake.
		int jf = server.find("users", "id", "9").get("jf").getAsInt();
		assertEquals("恭喜您获得" + jf + "个积分", won);
		assertEquals(1, server.table("shakes").size());
	}

	@Test
	public void aShakeWithNoChanceLeftOnlyTellsSo() throws Exception {
		logIn(1);
		ShakeActivity shake = shake();
		// User 1 has no chances left, so the shake only shows a dialog saying so and stores
		// nothing.
		waitForText(shake, R.id.btn_login, "今天还剩下0次机会");
		shakePhone(shake);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("机会已经用完了"));
		assertTrue(server.table("shakes").isEmpty());
	}

	@Test
	public void theShakeScreenWithNoUserStoredOpensAndIgnoresAShake() throws Exception {
		// With no one logged in, the screen must still open, and a shake must store nothing.
		ShakeActivity shake = shake();
		shakePhone(shake);
		assertTrue(server.table("shakes").isEmpty());
	}

	@Test
	public void theMoreScreensBackArrowClosesIt() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// iv_left is the title bar's back view.
		click(more, R.id.iv_left);
		assertTrue(more.isFinishing());
	}

	@Test
	public void logOut() throws Exception {
		logIn(1);
		MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
		assertEquals("小明", text(info, R.id.tv_information_name));
		// Logging out clears the stored login and closes the profile screen.
		click(info, R.id.btn_information_tuichu);
		assertFalse(UserUtil.isLogin(RuntimeEnvironment.getApplication()));
		assertTrue(info.isFinishing());
	}

	@Test
	public void aWeiboInfoFetchWithNoServiceLeavesTheProfileAsItIs() {
		logIn(1);
		MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
		// the stand-in has no Weibo service: its answer is not 200 and carries no info
		info.getSinnaInfo();
		assertEquals("小明", text(info, R.id.tv_information_name));
		assertFalse(info.isFinishing());
	}

	/**
	 * The shake screen on a phone with an accelerometer (the sound plays through Robolectric's
	 * player). Robolectric draws each frame at once, so the hand's endless swing would keep the
	 * looper busy for good: it is stopped before the screen shows.
	 */
	private static ShakeActivity shake() {
		// Every data source gets an empty MediaInfo, so Robolectric's player can prepare and play
		// the shake sound without a real file.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo();
			}
		});
		ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class);
		// The accelerometer is added before the activity is created, so it is present from the
		// screen's first lifecycle step.
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Only create runs at first, so the swing animation can be cleared before start, resume
		// and visible let frames run.
		controller.create().get().findViewById(R.id.iv_shake).clearAnimation();
		return controller.start().postCreate(null).resume().visible().get();
	}

	/** A hard shake, then the phone at rest. */
	private static void shakePhone(Activity activity) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The first reading is far above gravity on the x axis and the second is the phone at
		// rest, so the pair reads as one shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 20f, 3f, 9.8f }).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0f, 0f, 9.8f }).build());
	}

	/** Taps the region of this name once the picker has its list. */
	private static void pick(final Activity picker, final String name) throws Exception {
		final ListView list = (ListView) picker.findViewById(R.id.list_view);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		// Region names must match exactly. The index is passed as both the position and the id. If
		// no name matches, the test fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((RegionBean) list.getAdapter().getItem(i)).getRegionName().equals(name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** The list's one address, once it shows with this default flag. */
	private static AddressBean waitForAddress(final ListView lv, final String isDefault) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The count and the flag are both polled, since the list reloads asynchronously
				// after each change.
				return rows(lv).getCount() == 1 && isDefault.equals(((AddressBean) rows(lv).getItem(0)).getIs_default());
			}
		});
		return (AddressBean) rows(lv).getItem(0);
	}

	private static Adapter rows(ListView lv) {
		// The list's adapter wraps the data adapter together with header rows; the wrapped adapter
		// gives data indices from 0. The result is null until an adapter is set.
		return lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** The title bar's "保存". */
	private static void save(Activity address) {
		((MyTitleView) address.findViewById(R.id.top_title)).iv_right.performClick();
	}
}
