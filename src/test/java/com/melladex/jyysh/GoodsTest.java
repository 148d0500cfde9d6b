/*
 * Exercises the shop's goods screens end to end under Robolectric, against the server fixture
 * inherited from ShopTest, which the tests also seed and query directly. Each test sets the user
 * and city through inherited helpers and builds an activity. Because answers arrive
 * asynchronously, it then polls with waitUntil until the UI or the server's data matches before
 * asserting. Cart and favourite state is checked on both sides, in the views and in the server's
 * own answers. The private helpers find rows, pages and popups, and Changes counts adapter
 * notifications against the main looper's clock to time the free-send countdown.
 */
package com.melladex.jyysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melladex.jyysh.activity.ClassifyActivity;
import com.melladex.jyysh.activity.HomeActivity;
import com.melladex.jyysh.activity.SearchActivity;
import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.activity.account.address.MyAddressListActivity;
import com.melladex.jyysh.activity.account.address.OpenCityListActivity;
import com.melladex.jyysh.activity.free.FreeSendActivity;
import com.melladex.jyysh.activity.goods.GoodListActivity;
import com.melladex.jyysh.activity.goods.GoodsDetailsActivity;
import com.melladex.jyysh.activity.goods.GoodsListActivity;
import com.melladex.jyysh.activity.goods.HotGoodsListActivity;
import com.melladex.jyysh.activity.goods.JFGoodsListActivity;
import com.melladex.jyysh.activity.goods.MyGoodsCollectListActivity;
import com.melladex.jyysh.activity.goods.PacageGoodsListActivity;
import com.melladex.jyysh.activity.order.AddOrderActivity;
import com.melladex.jyysh.bean.Category;
import com.melladex.jyysh.bean.FreeSend;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsListResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ResultBaseBean;
import com.melladex.jyysh.bean.SearchHisBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.SearchHisDBUtils;
import com.melladex.jyysh.widget.XListView;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

/** The city, goods by category, search, a good's details, the goods lists, free send and share. */
public class GoodsTest extends ShopTest {

	@Test
	public void theLocatedCityShowsAndAPickedOpenCityIsKept() throws Exception {
		// The location is delivered before the screen is built, and the list's header is then
		// expected to show its city.
		locateIn("郑州市");
		OpenCityListActivity screen = Robolectric.buildActivity(OpenCityListActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.list_view);
		waitForText((TextView) header(list).findViewById(R.id.name), "郑州市");
		// The view argument is null, so the screen's item listener must work from the position
		// alone; position gives -1 when the name is absent.
		list.performItemClick(null, position(list, "洛阳市"), 0);
		RegionBean kept = new CityDBUtils(app()).getDbCommunityData();
		assertEquals("410300", kept.getId());
		assertEquals("洛阳市", kept.getCity());
		assertTrue(screen.isFinishing());
		// Result code 1 is a custom code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
		assertEquals(1, shadowOf(screen).getResultCode());
	}

	@Test
	public void aCityNotOpenYetCannotBePicked() throws Exception {
		locateIn("开封市");
		OpenCityListActivity screen = Robolectric.buildActivity(OpenCityListActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.list_view);
		// For a city outside the open list the header shows the not-open notice instead of the
		// name, and the tap below must store nothing and leave the screen open.
		waitForText((TextView) header(list).findViewById(R.id.name), "当前城市未开通");
		list.performItemClick(null, position(list, "开封市"), 0);
		assertNull(new CityDBUtils(app()).getDbCommunityData());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aCategoryShowsItsGoodsOfTheCityByTabAndOneGoesToTheCart() throws Exception {
		logIn(1);
		inCity("410100");
		ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		final ListView categories = (ListView) classify.findViewById(R.id.lv_myposts);
		// Polls until the categories load; the condition needs 蔬菜 past the first row, since
		// position gives -1 while it is missing.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return position(categories, "蔬菜") > 0;
			}
		});
		categories.performItemClick(null, position(categories, "蔬菜"), 0);
		GoodListActivity goods = next(classify, GoodListActivity.class);
		ViewPager pager = (ViewPager) goods.findViewById(R.id.pvr_user_pager);
		// Page 0 holds every good of the category; the hot tab below moves the pager to page 2,
		// and page 3 is the price page.
		XListView all = page(pager, 0);
		waitForNames(all, "有机白菜", "西红柿");

		click(goods, R.id.ll_hot);
		assertEquals(2, pager.getCurrentItem());
		waitForNames(page(pager, 2), "西红柿");
		waitForNames(page(pager, 3), "有机白菜", "西红柿"); // under "价格 ↑", low to high before any tap

		// Row 0 of the unwrapped adapter is the first good, 有机白菜, since adapter() strips the
		// list's header rows.
		View row = adapter(all).getView(0, null, all);
		row.findViewById(R.id.tv_good_number).performClick();
		waitForCart("有机白菜", 1);
	}

	@Test
	public void aKeywordFindsOnlyMatchingGoodsWhichGoToTheCartAndTheKeywordStaysInTheHistory() throws Exception {
		logIn(1);
		inCity("410100");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		type(search, R.id.et_sousuo, "苹果");
		click(search, R.id.im_title_right);
		GoodsListActivity found = next(search, GoodsListActivity.class);
		XListView list = (XListView) found.findViewById(R.id.lv_myposts);
		waitForNames(list, "红富士苹果");
		// getAdapter here includes the XListView's header rows, so the single found good sits at
		// position 1.
		addThenRaiseToTwo(list, 1, "红富士苹果");

		// A new search screen reads the saved history: the keyword is stored once, as the only
		// entry.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridView history = (GridView) again.findViewById(R.id.gv_hot_word);
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("苹果", ((SearchHisBean) history.getAdapter().getItem(0)).getKey_word());
	}

	@Test
	public void fromTheHomeListAGoodGoesToTheCartAndItsNumberChanges() throws Exception {
		logIn(1);
		inCity("410100");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ListView goods = (ListView) home.findViewById(R.id.lv_list);
		waitForNames(goods, "有机白菜", "西红柿", "红富士苹果", "东北大米整箱");
		addThenRaiseToTwo(goods, 0, "有机白菜");
	}

	@Test
	public void anEmptyOrUnmatchedKeywordFindsNothing() throws Exception {
		inCity("410100");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// With the keyword box empty, the search tap starts nothing and writes no history.
		click(search, R.id.im_title_right);
		assertNull(shadowOf(search).getNextStartedActivity());
		assertTrue(new SearchHisDBUtils(app()).getSearchHisList().isEmpty());

		type(search, R.id.et_sousuo, "榴莲");
		click(search, R.id.im_title_right);
		// An unmatched keyword still opens the results screen, which must show the no-data layout
		// and message.
		final GoodsListActivity found = next(search, GoodsListActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return found.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("尚无该类型的商品", ((TextView) found.findViewById(R.id.list_no_data_tv)).getText().toString());

		type(found, R.id.et_sousuo, "");
		click(found, R.id.im_title_right);
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGoodIsCollectedUncollectedAddedToTheCartAndBought() throws Exception {
		logIn(1);
		inCity("410100");
		final GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent(app(), GoodsDetailsActivity.class).putExtra("id", "1")).setup().get();
		// Comments are inflated as children of a LinearLayout, not a list; two children means the
		// detail answer has been applied, so the name checks below need no wait.
		final LinearLayout comments = (LinearLayout) detail.findViewById(R.id.lv_goods_comment);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return comments.getChildCount() == 2;
			}
		});
		assertEquals("有机白菜", ((TextView) detail.findViewById(R.id.tv_goodsname)).getText().toString());
		assertEquals("送货很快",
				((TextView) comments.getChildAt(0).findViewById(R.id.tv_miaoshu)).getText().toString());

		ImageView collect = (ImageView) detail.findViewById(R.id.iv_goods_collect);
		// Each tap toggles the favourite, checked both by the icon and by a freshly built
		// favourites screen that loads the list again.
		collect.performClick();
		waitForIcon(collect, R.drawable.goods_collect_press);
		MyGoodsCollectListActivity collects = Robolectric.buildActivity(MyGoodsCollectListActivity.class).setup().get();
		waitForNames((XListView) collects.findViewById(R.id.lv_myposts), "有机白菜");
		collect.performClick();
		waitForIcon(collect, R.drawable.goods_collect);
		final MyGoodsCollectListActivity none = Robolectric.buildActivity(MyGoodsCollectListActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return none.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE;
			}
		});

		click(detail, R.id.iv_goods_cart);
		waitForText(detail, R.id.iv_goods_cart, "加入购物车(1)");
		waitForCart("有机白菜", 1);

		// once in the cart, the standards popup chooses the number
		click(detail, R.id.iv_goods_cart);
		// latestPopup gives the standards popup just opened; iv_add raises the number by one and
		// tv_ok applies it, taking the cart from 1 to 2.
		View standards = latestPopup().getContentView();
		standards.findViewById(R.id.iv_add).performClick();
		standards.findViewById(R.id.tv_ok).performClick();
		waitForCart("有机白菜", 2);

		// Buying opens a popup too; its confirm starts AddOrderActivity with the chosen good
		// inside a GoodsListResp under the extra "list".
		click(detail, R.id.iv_gooods_buy);
		latestPopup().getContentView().findViewById(R.id.tv_ok).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("有机白菜", ((GoodsListResp) order.getSerializableExtra("list")).getData().get(0).getName());
	}

	@Test
	public void collectingNeedsALogin() throws Exception {
		// No logIn here, so a collect tap must open LoginActivity.
		inCity("410100");
		GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent(app(), GoodsDetailsActivity.class).putExtra("id", "1")).setup().get();
		click(detail, R.id.iv_goods_collect);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHotAndThePackagedListsShowTheirGoods() throws Exception {
		inCity("410100");
		HotGoodsListActivity hot = Robolectric.buildActivity(HotGoodsListActivity.class).setup().get();
		waitForNames((XListView) hot.findViewById(R.id.lv_myposts), "有机白菜", "红富士苹果");
		PacageGoodsListActivity packaged = Robolectric.buildActivity(PacageGoodsListActivity.class).setup().get();
		waitForNames((XListView) packaged.findViewById(R.id.lv_myposts), "东北大米整箱");
	}

	@Test
	public void applyingForAFreeSendGoesThroughAShareAndTheDefaultAddress() throws Exception {
		logIn(1);
		inCity("410100");
		// ask sends a form query string, so each Chinese value is percent-encoded as UTF-8; the
		// address is stored for user 1 with isDefault=1 before the free-send screen opens.
		ask("address_saveAddress", "userId=1&receiverName=" + URLEncoder.encode("王小明", "UTF-8")
				+ "&phone=13800000001&province=" + URLEncoder.encode("河南省", "UTF-8") + "&city="
				+ URLEncoder.encode("郑州市", "UTF-8") + "&detailAddr=" + URLEncoder.encode("金水路1号", "UTF-8")
				+ "&isDefault=1");
		FreeSendActivity free = Robolectric.buildActivity(FreeSendActivity.class).setup().get();
		View first = freeSendRow(free);
		assertEquals("申请免费送", ((Button) first.findViewById(R.id.btn_post)).getText().toString());
		first.findViewById(R.id.btn_post).performClick();
		// idle runs the work the click posted to the main looper, so the share popup exists when
		// latestPopup looks for it.
		shadowOf(Looper.getMainLooper()).idle();

		PopupWindow share = latestPopup();
		assertTrue(share.isShowing());
		assertEquals("分享后即可申请免费送",
				((TextView) share.getContentView().findViewById(R.id.title)).getText().toString());
		// The share must succeed, with its toast, before the address list starts; idling again
		// runs the posted start.
		share.getContentView().findViewById(R.id.kongjian).performClick();
		waitForToast("分享成功");
		shadowOf(Looper.getMainLooper()).idle();

		final MyAddressListActivity addresses = next(free, MyAddressListActivity.class);
		assertEquals(1, ((FreeSend) addresses.getIntent().getSerializableExtra("send")).getId());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return addresses.findViewById(R.id.lv).getVisibility() == View.VISIBLE;
			}
		});
		// Finishing is polled because the screen closes only after its submit is answered.
		click(addresses, R.id.iv_post);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return addresses.isFinishing();
			}
		});

		// A fresh screen reloads the row: its button now reads applied and the count text shows
		// the server's updated number of sign-ups.
		FreeSendActivity after = Robolectric.buildActivity(FreeSendActivity.class).setup().get();
		View applied = freeSendRow(after);
		assertEquals("已报名", ((Button) applied.findViewById(R.id.btn_post)).getText().toString());
		assertEquals("限10份，已有4人报名",
				((TextView) applied.findViewById(R.id.tv_goods_numbers)).getText().toString());
	}

	@Test
	public void applyingForAFreeSendNeedsALogin() throws Exception {
		inCity("410100");
		FreeSendActivity free = Robolectric.buildActivity(FreeSendActivity.class).setup().get();
		freeSendRow(free).findViewById(R.id.btn_post).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(free).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRecreatedCategoryListKeepsItsPagesAndThePriceTabSortsTheShownOne() throws Exception {
		inCity("410100");
		// Built with a category id and name as extras, then recreated as on a configuration
		// change, which rebuilds the activity and its fragments from saved state.
		ActivityController<GoodListActivity> controller = Robolectric.buildActivity(GoodListActivity.class,
				new Intent(app(), GoodListActivity.class).putExtra("id", "1").putExtra("name", "蔬菜")).setup();
		controller.recreate();
		GoodListActivity goods = controller.get();
		// After recreation the pages come from the fragment manager, so shownPage finds them by
		// tag; page 2 still shows the hot good.
		waitForNames(shownPage(goods, 2), "西红柿");
		// Two taps on the price tab flip the order, so page 3 lists 西红柿 before 有机白菜, the reverse
		// of the order before any tap.
		click(goods, R.id.ll_price);
		click(goods, R.id.ll_price); // "价格 ↓", high to low
		waitForNames(shownPage(goods, 3), "西红柿", "有机白菜");
	}

	@Test
	public void withNoCityAGoodIsCollectedAndUncollectedAndAFailedCollectCanBeTappedAgain() throws Exception {
		// No inCity call: collecting and uncollecting must still work without a chosen city.
		logIn(1);
		GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent(app(), GoodsDetailsActivity.class).putExtra("id", "1")).setup().get();
		ImageView collect = (ImageView) detail.findViewById(R.id.iv_goods_collect);
		collect.performClick();
		waitForIcon(collect, R.drawable.goods_collect_press);
		collect.performClick();
		waitForIcon(collect, R.drawable.goods_collect);

		ask("good_collectGood", "goodId=1&userId=1&cityId=410100"); // from another phone
		// The icon shows uncollected, so this tap tries to collect again and the server refuses
		// with its message; the icon must stay clickable for another try.
		collect.performClick();
		waitForToast("已收藏过该商品");
		assertTrue(collect.isClickable());
	}

	@Test
	public void withNoCityTheFavouritesAndPointsGoodsScreensCloseTheirLoadingDialog() throws Exception {
		logIn(1);
		// Each screen must reach its no-data layout and also dismiss its loading dialog.
		waitForNoDataAndNoDialog(Robolectric.buildActivity(MyGoodsCollectListActivity.class).setup().get());
		waitForNoDataAndNoDialog(Robolectric.buildActivity(JFGoodsListActivity.class).setup().get());
	}

	@Test
	public void theFreeSendCountdownTicksOnceASecondAndNotAfterTheScreenCloses() throws Exception {
		inCity("410100");
		// create alone already loads the list, as the two rows awaited before start show.
		ActivityController<FreeSendActivity> controller = Robolectric.buildActivity(FreeSendActivity.class).create();
		ListView list = (ListView) controller.get().findViewById(R.id.lv_myposts);
		waitForRows(list, 2);
		// Counting starts after the first load, so only the reload's change and later ticks are
		// seen.
		Changes changes = new Changes(adapter(list));
		controller.start().resume(); // loads the list again
		changes.waitForOne();
		// Two loads have run, yet a second of looper time must bring exactly one change: one tick
		// per second, not one per load.
		assertEquals(1, changes.inASecond());

		// A second screen is torn down straight after create.
		ActivityController<FreeSendActivity> left = Robolectric.buildActivity(FreeSendActivity.class).create();
		Changes late = new Changes(adapter((ListView) left.get().findViewById(R.id.lv_myposts)));
		left.get().finish();
		left.destroy(); // before the list's answer arrives
		// The late answer still reaches the adapter once, but afterwards no tick may fire, so the
		// countdown must not run for a closed screen.
		late.waitForOne();
		assertEquals(0, late.inASecond());
	}

	@Test
	public void aFreeSendPageThatFailedToLoadComesWithTheNextPull() throws Exception {
		inCity("410100");
		// Copies row 1 as ids 3 to 12; with the two seeded rows that makes 12, so the first load
		// stops at 10 and one further page holds the last 2.
		for (int id = 3; id <= 12; id++) {
			// deepCopy keeps each added row separate from row 1, so setting its id leaves row 1
			// unchanged.
			JsonObject more = server.find("free_sends", "id", "1").deepCopy();
			more.addProperty("id", id);
			server.table("free_sends").add(more);
		}
		FreeSendActivity free = Robolectric.buildActivity(FreeSendActivity.class).create().get();
		ListView list = (ListView) free.findViewById(R.id.lv_myposts);
		waitForRows(list, 10);
		// With the server stopped, this pull fails and must still close its loading dialog.
		server.stop();
		free.onLoadMore();
		waitForNoLoadingDialog();
		// Restarts the server and points the app at it; the next pull must fetch the page the
		// failed one missed, giving 12 rows.
		ShopServer.useFromThisJvm(server.start(0));
		free.onLoadMore();
		waitForRows(list, 12);
	}

	// ---- helpers ----

	/** The page of GoodListActivity's pager that the pager shows at this index. */
	private static XListView shownPage(GoodListActivity goods, int index) {
		// FragmentPagerAdapter tags the fragments it adds as android:switcher:<pager id>:<index>,
		// so a tag lookup returns the fragment the manager restored after recreation, not whatever
		// the adapter's getItem returns.
		return (XListView) goods.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pvr_user_pager + ":" + index).getView()
				.findViewById(R.id.lv_myposts);
	}

	private static void waitForNoDataAndNoDialog(final Activity screen) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE
						&& !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	/** Counts the changes that an adapter announces. */
	private static class Changes extends DataSetObserver {
		private int count;

		Changes(ListAdapter adapter) {
			adapter.registerDataSetObserver(this);
		}

		@Override
		public void onChanged() {
			count++;
		}

		void waitForOne() throws Exception {
			waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return count > 0;
				}
			});
		}

		/** The changes in the next second of the main looper's clock. */
		int inASecond() {
			// Resetting first makes the result count only changes inside the window; idleFor
			// advances the main looper's clock one second and runs what falls due, so one
			// countdown tick gives 1.
			count = 0;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return count;
		}
	}

	/** The Baidu client hands the app a fix in this city. */
	private static void locateIn(String city) {
		// The listener is fetched before the location is handed over; the coordinates are fixed
		// and the assertions depend only on the city name.
		AppApplication.getInstance().getBaiDuLocationListener();
		AppApplication.getInstance().getmLocationClient().receive(new BDLocation(34.7, 113.6, city));
	}

	/** The list's first header view, once the list has its adapter. */
	private static View header(final ListView list) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		return list.getAdapter().getView(0, null, list);
	}

	/** The list position of the city or category of this name, -1 if none. */
	private static int position(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// && binds tighter than ||, so a RegionBean matches by city and a Category by name;
			// any other item, such as a null header entry, never matches.
			if (item instanceof RegionBean && name.equals(((RegionBean) item).getCity())
					|| item instanceof Category && name.equals(((Category) item).getName())) {
				return i;
			}
		}
		return -1;
	}

	/** The goods list of a page of GoodListActivity's pager. */
	private static XListView page(ViewPager pager, int index) {
		return (XListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView()
				.findViewById(R.id.lv_myposts);
	}

	private static ListAdapter adapter(ListView list) {
		// Strips the header and footer wrapper so index 0 is the first data row; the list must
		// already be wrapped or the cast fails.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Waits until the list shows exactly these goods. */
	private static void waitForNames(final ListView list, String... expected) throws Exception {
		// Items other than GoodsBean are skipped, and the names must equal the expected list in
		// order and count: a list holding 有机白菜 then 西红柿 matches ("有机白菜", "西红柿") but not ("有机白菜")
		// alone.
		final List<String> names = Arrays.asList(expected);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<String> shown = new ArrayList<String>();
				ListAdapter adapter = list.getAdapter();
				for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
					if (adapter.getItem(i) instanceof GoodsBean) {
						shown.add(((GoodsBean) adapter.getItem(i)).getName());
					}
				}
				return shown.equals(names);
			}
		});
	}

	/** Waits until the image view shows this drawable. */
	private static void waitForIcon(final ImageView view, final int drawable) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
			}
		});
	}

	/** Waits until the server's cart (city 1) holds this good in this number. */
	private static void waitForCart(final String name, final int number) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Asks the server directly for user 1 in city 410100 and decodes twice, first the
				// envelope, then its data; it passes only with exactly one cart line of this name
				// and number.
				ResultBaseBean result = new Gson().fromJson(ask("car_getUserCarList", "userId=1&cityId=410100"),
						ResultBaseBean.class);
				GoodsListResp cart = new Gson().fromJson(result.getData(), GoodsListResp.class);
				return cart.getCar_beans().size() == 1 && name.equals(cart.getCar_beans().get(0).getName())
						&& cart.getCar_beans().get(0).getGood_number() == number;
			}
		});
	}

	/**
	 * Taps the number of the good on this row: once to put it in the cart, then again to raise it
	 * to 2 in the popup. Each answer closes the loading dialog.
	 */
	private static void addThenRaiseToTwo(ListView list, int position, String name) throws Exception {
		list.getAdapter().getView(position, null, list).findViewById(R.id.tv_good_number).performClick();
		waitForCart(name, 1);
		waitForNoLoadingDialog();
		// The row is rebuilt for the second tap so it reflects the good now in the cart; that tap
		// opens the popup, where iv_add and tv_ok take the number from 1 to 2.
		list.getAdapter().getView(position, null, list).findViewById(R.id.tv_good_number).performClick();
		latestPopup().getContentView().findViewById(R.id.iv_add).performClick();
		latestPopup().getContentView().findViewById(R.id.tv_ok).performClick();
		waitForCart(name, 2);
		waitForNoLoadingDialog();
	}

	/** The first free-send row, once the list has loaded. */
	private static View freeSendRow(FreeSendActivity free) throws Exception {
		final ListView list = (ListView) free.findViewById(R.id.lv_myposts);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && adapter(list).getCount() > 0;
			}
		});
		// The row view is built from the unwrapped adapter, so index 0 is the first free send, not
		// a header.
		return adapter(list).getView(0, null, list);
	}
}
