/*
 * Runs the app from its launcher entry through the welcome screen to the tabs and the home screen,
 * and checks the login gate on the cart and account tabs, in Robolectric against the test server.
 * seedRow reads rows from the server's seed JSON and stores them in the local databases before the
 * screens start. DeviceTabHost moves each tab indicator into the TabWidget so that
 * getChildTabViewAt finds it. print and collect walk a view tree depth-first and gather the text
 * that is on screen. The home test checks what the screen shows against that list.
 */
package com.melladex.jyysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melladex.jyysh.activity.HomeActivity;
import com.melladex.jyysh.activity.ShoppingCartActivity;
import com.melladex.jyysh.activity.TabsActivity;
import com.melladex.jyysh.activity.account.AcountActivity;
import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.ShareDBUtils;
import com.melladex.jyysh.db.UserDBUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import shop.ShopServer;

/**
 * The start: the launcher's welcome screen -> TabsActivity -> the home tab with the server's
 * ads and goods for the chosen city (and what the screens show, printed); Cart and Account ask a
 * logged-out user to log in.
 */
@Config(shadows = StartTest.DeviceTabHost.class)
public class StartTest extends ShopTest {

	/**
	 * Robolectric's TabHost keeps the tab indicators in the TabHost itself; on a phone they are the
	 * TabWidget's children (TabsActivity reads them with getChildTabViewAt), so put them there.
	 */
	@Implements(TabHost.class)
	public static class DeviceTabHost extends ShadowTabHost {
		@Override
		@Implementation
		protected void addTab(TabHost.TabSpec tabSpec) {
			// The parent call creates the indicator and attaches it to the TabHost. It must be
			// removed from there before being added to the widget, because a view can have only
			// one parent and addView throws if it already has one.
			super.addTab(tabSpec);
			View indicator = ((ShadowTabSpec) Shadow.extract(tabSpec)).getIndicatorAsView();
			((ViewGroup) realView).removeView(indicator);
			getTabWidget().addView(indicator);
		}
	}

	@Test
	public void launcherOpensTheTabsAndHomeShowsTheCitysAdsAndGoods() throws Exception {
		// Storing seed city 0 as the chosen city makes the home screen load that city's ads and
		// goods.
		new CityDBUtils(RuntimeEnvironment.getApplication()).comunityCreateUpdate(true,
				seedRow("cities", 0, RegionBean.class));

		// the launcher's activity, as a phone's launcher finds it
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull("no launcher activity", launch);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(launch.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
		print(welcome, welcome.getWindow().getDecorView());

		// Nothing is started yet: the welcome screen moves on only after a delay.
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
		// Advances the main looper's clock by two seconds, which runs the welcome screen's delayed
		// step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(welcome.isFinishing());
		TabsActivity tabs = next(welcome, TabsActivity.class);
		TabHost tabHost = tabs.getTabHost();
		print(tabs, tabs.getTabWidget());
		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertEquals(0, tabHost.getCurrentTab());

		// The tab's content activity is built separately from the intent in the "home" spec.
		Intent homeIntent = shadowOf(shadowOf(tabHost).getSpecByTag("home")).getContentAsIntent();
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		final ListView goods = (ListView) home.findViewById(R.id.lv_list);
		final ViewPager ads = (ViewPager) home.findViewById(R.id.vp);
		final ViewGroup banners = (ViewGroup) home.findViewById(R.id.lay_activity);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Goods, ads and banners arrive in separate answers, so all three must be filled
				// before the checks.
				return goods.getAdapter().getCount() > 0 && ads.getAdapter() != null && banners.getChildCount() > 0;
			}
		});
		// the seed's city 1: two carousel pictures, one banner (framed by two lines), four goods
		assertEquals(2, ads.getAdapter().getCount());
		// the seed's carousel has no pictures: its page draws the placeholder
		assertNotNull(((ImageView) ads.getChildAt(0).findViewById(R.id.iv_img)).getDrawable());
		assertEquals(3, banners.getChildCount());
		// Lets pending main-looper posts run for 100 ms before the texts are collected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		List<String> shown = print(home, home.getWindow().getDecorView());
		assertTrue(shown.contains("郑州市"));
		assertTrue(shown.contains("有机白菜"));
		assertTrue(shown.contains("西红柿"));
		assertTrue(shown.contains("红富士苹果"));
		assertTrue(shown.contains("东北大米整箱"));
		assertTrue(shown.contains("￥2.50/500g"));
		assertFalse("another city's good", shown.contains("洛阳樱桃"));
		assertFalse("a points good", shown.contains("精美保温杯"));
	}

	@Test
	public void cartAndAccountTabsAskForLoginFirst() throws Exception {
		new CityDBUtils(RuntimeEnvironment.getApplication()).comunityCreateUpdate(true,
				seedRow("cities", 0, RegionBean.class));
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		TabHost tabHost = tabs.getTabHost();

		// logged out: both tabs open the login screen and the tab stays
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		tabs.getTabWidget().getChildTabViewAt(4).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, tabHost.getCurrentTab());

		// logged in: the tabs open
		new UserDBUtils(tabs).userCreateUpdate(true, seedRow("users", 0, UserBean.class), true);
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		assertEquals(2, tabHost.getCurrentTab());
		// The static currentTabIndex_ must follow the tab that was switched to.
		assertEquals(2, TabsActivity.currentTabIndex_);
		assertEquals(null, shadowOf(tabs).getNextStartedActivity());
		Intent cart = shadowOf(shadowOf(tabHost).getSpecByTag("cart")).getContentAsIntent();
		// With a user logged in, the cart screen stays open.
		assertFalse(Robolectric.buildActivity(ShoppingCartActivity.class, cart).setup().get().isFinishing());

		tabs.getTabWidget().getChildTabViewAt(4).performClick();
		assertEquals(4, tabHost.getCurrentTab());
		assertEquals(4, TabsActivity.currentTabIndex_);
		assertEquals(null, shadowOf(tabs).getNextStartedActivity());
		Intent account = shadowOf(shadowOf(tabHost).getSpecByTag("space")).getContentAsIntent();
		AcountActivity acount = Robolectric.buildActivity(AcountActivity.class, account).setup().get();
		// the account screen shows the user as the server has him
		waitForText(acount, R.id.tv_account_name, "小明");
		// The points on the account screen come from the server's copy of the user.
		assertEquals("500", text(acount, R.id.tv_jifen));
	}

	@Test
	public void aFirstStartStoresTheDeliveryFeeBeforeTheShareContent() throws Exception {
		// Calls the API directly, with a main-looper Handler, as a first start would.
		UserApi.getPeisongfei(new Handler(Looper.getMainLooper()), RuntimeEnvironment.getApplication(), URLS.GET_YUNFEI_MONEY);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the answer has been stored in the share database.
				return new ShareDBUtils(RuntimeEnvironment.getApplication()).getDbContentData() != null;
			}
		});
		ContentBean content = new ShareDBUtils(RuntimeEnvironment.getApplication()).getDbContentData();
		// The two fee values the server sent are compared exactly, with a delta of 0.
		assertEquals(5.0f, content.getPeisong_fee(), 0);
		assertEquals(39.0f, content.getPeisong(), 0);
	}

	/** A row of the seed data as a bean. */
	private static <T> T seedRow(String table, int index, Class<T> type) throws Exception {
		// Reads and parses the whole seed file, as UTF-8, on every call.
		String seed = new String(Files.readAllBytes(new File(ShopServer.SEED).toPath()), StandardCharsets.UTF_8);
		JsonObject db = JsonParser.parseString(seed).getAsJsonObject();
		// Gson fills the bean by matching the row's JSON keys to the bean's field names.
		return new Gson().fromJson(db.getAsJsonArray(table).get(index), type);
	}

	/** Prints the texts of the visible TextViews (and Buttons) under the view, and returns them. */
	private static List<String> print(Activity activity, View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		// Prints one line: the activity's simple name in brackets, then the texts joined by " | ".
		System.out.println("[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts));
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews, so their labels are collected too.
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (!text.isEmpty()) {
				texts.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
