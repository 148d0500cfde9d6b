/*
 * Drives the shop app's cart, checkout, payment, order list, comment, return, recharge and
 * points-exchange screens under Robolectric against the ShopServer that ShopTest starts, checking
 * both what the screens show and what the server's JSON tables hold afterwards. Before each test,
 * user 1 is logged in, city 410100 is stored and delivery settings are written locally. Each test
 * then seeds server rows directly or through ask() and steps through screens by building the
 * activity each one started. Waits poll the main looper because server answers arrive on a
 * background thread. The helpers at the end find pager pages, unwrap list adapters, load further
 * pages and pick delivery times, and checkOut keeps its intent in lastOrder for reuse.
 */
package com.melladex.jyysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melladex.jyysh.activity.RechargeActivity;
import com.melladex.jyysh.activity.ShoppingCartActivity;
import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.activity.account.address.MyAddressListActivity;
import com.melladex.jyysh.activity.goods.JFGoodsDetailsActivity;
import com.melladex.jyysh.activity.goods.JFGoodsListActivity;
import com.melladex.jyysh.activity.order.AddOrderActivity;
import com.melladex.jyysh.activity.order.GoodsCommentActivity;
import com.melladex.jyysh.activity.order.JFAddOrderActivity;
import com.melladex.jyysh.activity.order.JFOrderActivity;
import com.melladex.jyysh.activity.order.JFOrderFragment;
import com.melladex.jyysh.activity.order.NeedCommentOrdersActivity;
import com.melladex.jyysh.activity.order.OrderActivity;
import com.melladex.jyysh.activity.order.OrderRetunDetailActivity;
import com.melladex.jyysh.alipay.AlixDemo;
import com.melladex.jyysh.alipay.wx.WeiXinPayActivity;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.bean.PaymentBean;
import com.melladex.jyysh.bean.WeiXinPayBean;
import com.melladex.jyysh.db.ShareDBUtils;
import com.melladex.jyysh.widget.XListView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

/** The cart, placing and paying an order, my orders, comments, returns, recharge, points goods. */
public class OrdersTest extends ShopTest {

	@Before
	public void logInInTheCity() {
		logIn(1);
		inCity("410100");
		// the delivery fee the app keeps from the shop (free above 39)
		ContentBean content = new ContentBean();
		content.setPeisong(39f);
		content.setPeisong_fee(5f);
		new ShareDBUtils(app()).contentCreateUpdate(true, content);
	}

	@Test
	public void changeACartNumberThenDeleteALine() throws Exception {
		// Two of good 1 and one of good 2; the totals below imply unit prices of 2.5 and 9.0
		// (2×2.5+9.0=14.0, and after one more of good 1, 3×2.5+9.0=16.5).
		putInCart("1", 2);
		putInCart("2", 1);
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		final ListView lv = (ListView) cart.findViewById(R.id.lv_goods);
		waitForRows(lv, 2);
		assertEquals("合计：￥14.0", text(cart, R.id.tv_zongjia));

		// Tapping the first line's number opens a popup, and idle lets it appear before
		// latestPopup is read; plus and OK then raise the count from 2 to 3 on screen and in the
		// server's cart row.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_good_number).performClick();
		idle();
		latestPopup().getContentView().findViewById(R.id.iv_add).performClick();
		latestPopup().getContentView().findViewById(R.id.tv_ok).performClick();
		waitForText(cart, R.id.tv_zongjia, "合计：￥16.5");
		assertEquals(3, cartRow("1").get("good_number").getAsInt());

		// the row built for the first line, scrolled to show the second
		View row = lv.getAdapter().getView(0, null, lv);
		// Rebinding the row to position 1 checks that its delete menu acts on the line the row
		// shows now, the second one, and not on the line it was built for, leaving one line in the
		// server cart.
		lv.getAdapter().getView(1, row, lv);
		row.findViewById(R.id.ll_menu).performClick();
		waitForRows(lv, 1);
		assertEquals(1, server.table("cart").size());
		assertEquals("有机白菜", ((GoodsBean) lv.getAdapter().getItem(0)).getName());
	}

	@Test
	public void theCartWithNoStoredCityOrLoggedOutLeavesNoLoadingDialog() throws Exception {
		// Without the city database file the app has no stored city; the check is only that the
		// cart leaves no loading dialog showing.
		app().deleteDatabase("jyysh_city.db");
		Robolectric.buildActivity(ShoppingCartActivity.class).setup();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		inCity("410100");
		// Next, with a city but no stored user, the cart must start LoginActivity and still hide
		// its dialog.
		app().deleteDatabase("jyysh_user.db");
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void checkOutMakesTheOrderShowsItInMyOrdersAndAlipayLeavesItUnpaid() throws Exception {
		putInCart("1", 2);
		putInCart("2", 1);
		// The seed holds two orders, so the order this checkout creates gets id 3.
		AddOrderActivity order = checkOut();
		waitForText(order, R.id.tv_receivername, "王小明");
		assertEquals("14.0元", text(order, R.id.tv_price));
		pickDeliveryTime(order);
		click(order, R.id.btn_post);
		// waitForNext polls because the payment screen starts only once the server's answer to the
		// post arrives.
		AlixDemo alipay = waitForNext(order, AlixDemo.class);

		JsonObject made = server.find("orders", "id", "3");
		assertEquals(14.0f, made.get("sum").getAsFloat(), 0);
		assertEquals(2, made.getAsJsonArray("goods").size());
		assertEquals("王小明", made.get("reciver_name").getAsString());
		// Placing the order empties the server cart and finishes the checkout screen.
		assertEquals(0, server.table("cart").size());
		assertTrue(order.isFinishing());

		// The Alipay screen reports an unfinished payment and finishes; the order keeps status 1,
		// which the list then shows with the pay button on its left.
		waitForToast("支付未完成");
		assertTrue(alipay.isFinishing());
		assertEquals(1, made.get("status").getAsInt());

		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		// Page 0 of the order pager lists the two seeded orders and the new one, with the new one
		// first.
		ListView list = page(orders, 0);
		waitForRows(list, 3);
		OrderBean first = (OrderBean) rows(list).getItem(0);
		assertEquals(made.get("order_number").getAsString(), first.getOrder_number());
		View row = rows(list).getView(0, null, list);
		assertEquals("￥14.0", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("付款", ((TextView) row.findViewById(R.id.btn_order_left)).getText().toString());
	}

	@Test
	public void payByWeChatLeavesTheOrderUnpaidAndItsDetailCancelsIt() throws Exception {
		putInCart("3", 1);
		AddOrderActivity order = checkOut();
		waitForText(order, R.id.tv_receivername, "王小明");
		pickDeliveryTime(order);
		// The pay-method popup's second entry switches payment to WeChat; idle lets the choice
		// reach the screen's label.
		click(order, R.id.lay_pay_method);
		latestPopup().getContentView().findViewById(R.id.tv_2).performClick();
		idle();
		assertEquals("微信", text(order, R.id.tv_zhifufangshi));
		click(order, R.id.btn_post);
		WeiXinPayActivity weixin = waitForNext(order, WeiXinPayActivity.class);
		assertTrue(order.isFinishing());
		WeiXinPayBean pay = (WeiXinPayBean) weixin.getIntent().getSerializableExtra("pay");
		// The price reaches the WeChat screen as a string inside the serialized bean under the
		// extra "pay".
		assertEquals("1180", pay.getPrice());
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertTrue(weixin.isFinishing());
		JsonObject made = server.find("orders", "id", "3");
		assertEquals(1, made.get("status").getAsInt());

		// Extra type "2" with an order id opens AddOrderActivity on the existing order 3; deleting
		// it and confirming with the dialog's left button sets its server status to 6.
		Intent detail = new Intent(app(), AddOrderActivity.class).putExtra("type", "2").putExtra("orderId", "3");
		AddOrderActivity shown = Robolectric.buildActivity(AddOrderActivity.class, detail).setup().get();
		waitForText(shown, R.id.tv_order_status, "订单状态：待付款");
		assertEquals("微信", text(shown, R.id.tv_zhifufangshi));
		click(shown, R.id.btn_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		waitUntilFinishing(shown);
		assertEquals(6, made.get("status").getAsInt());
	}

	@Test
	public void checkoutNamesTheGiftAndTheCitysThresholdToTheTenth() throws Exception {
		// The gift and threshold go on the server's city before inCity, because inCity copies that
		// row into the app; eight of good 2 make 72.0, above 29.9, and the threshold must show as
		// written, to one decimal.
		JsonObject city = server.find("cities", "id", "410100");
		city.addProperty("gift", "保温杯");
		city.addProperty("money", "29.9");
		inCity("410100");
		putInCart("2", 8);
		AddOrderActivity order = checkOut();
		waitForText(order, R.id.tv_huodong, "满29.9元赠送“保温杯”商品一份");
	}

	@Test
	public void checkingOutWithNoAddressAsksForOne() throws Exception {
		// With user 1's address removed, checkout asks for one in a dialog; posting anyway opens a
		// new dialog with the same text and creates no order, so the server keeps its two seeded
		// orders.
		server.table("addresses").remove(server.find("addresses", "user_id", "1"));
		putInCart("1", 1);
		AddOrderActivity order = checkOut();
		waitForDialogWith(R.id.tv_content);
		Dialog asked = ShadowDialog.getLatestDialog();
		assertEquals("暂无默认收货地址，快去选择一个吧", dialogText(R.id.tv_content));
		pickDeliveryTime(order);
		click(order, R.id.btn_post);
		assertTrue(ShadowDialog.getLatestDialog() != asked);
		assertEquals("暂无默认收货地址，快去选择一个吧", dialogText(R.id.tv_content));
		assertEquals(2, server.table("orders").size());

		// its button opens the address list; back from there, no loading dialog stays
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		// The dialog's left button starts the address list; coming back with RESULT_CANCELED and
		// no data must not leave a loading dialog showing.
		Intent pick = shadowOf(order).getNextStartedActivity();
		assertEquals(MyAddressListActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(order).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void checkingOutNeedsADeliveryTimeAndAnAddressInTheCity() throws Exception {
		putInCart("1", 1);
		AddOrderActivity order = checkOut();
		waitForText(order, R.id.tv_receivername, "王小明");
		// Posting before a delivery time is picked ends in a toast.
		click(order, R.id.btn_post);
		assertEquals("请选择送货时间", ShadowToast.getTextOfLatestToast());

		// The address moves to city 410300 and checkout reopens from the same intent kept in
		// lastOrder; the post then ends in the cannot-deliver toast, and the order count stays at
		// the seed's two.
		server.find("addresses", "user_id", "1").addProperty("city_id", "410300");
		AddOrderActivity elsewhere = Robolectric.buildActivity(AddOrderActivity.class, lastOrder).setup().get();
		waitForText(elsewhere, R.id.tv_receivername, "王小明");
		pickDeliveryTime(elsewhere);
		click(elsewhere, R.id.btn_post);
		assertEquals("您选择的商品,无法送往该地址", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.table("orders").size());
	}

	@Test
	public void confirmTheReceiptThenCommentTheOrder() throws Exception {
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = page(orders, 0);
		waitForRows(list, 2);
		// Order 1's left button confirms receipt, which the server records as status 4; the order
		// then lists among those needing a comment, and commenting on it moves it to status 5.
		row(list, "1").findViewById(R.id.btn_order_left).performClick();
		waitForStatus(server.find("orders", "id", "1"), 4);

		NeedCommentOrdersActivity toComment = Robolectric.buildActivity(NeedCommentOrdersActivity.class).setup().get();
		ListView needed = (ListView) toComment.findViewById(R.id.lv_myposts);
		waitForRows(needed, 2);
		View row = row(needed, "1");
		assertEquals("去评价", ((TextView) row.findViewById(R.id.btn_order_left)).getText().toString());
		row.findViewById(R.id.btn_order_left).performClick();
		// The comment screen holds one input per good of the order, and order 1 has one good.
		GoodsCommentActivity comment = next(toComment, GoodsCommentActivity.class);
		LinearLayout goods = (LinearLayout) comment.findViewById(R.id.goods_lay);
		assertEquals(1, goods.getChildCount());
		((TextView) goods.getChildAt(0).findViewById(R.id.et_content)).setText("很新鲜");
		click(comment, R.id.btn_post);
		waitUntilFinishing(comment);

		// The comment is stored against target 2, under user 1's name as the server has it.
		JsonObject said = server.find("comments", "content", "很新鲜");
		assertEquals("2", said.get("target_id").getAsString());
		assertEquals("小明", said.get("user_name").getAsString());
		assertEquals(5, server.find("orders", "id", "1").get("status").getAsInt());
	}

	@Test
	public void returnAReceivedOrderThenSeeTheReturnDetail() throws Exception {
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = page(orders, 0);
		waitForRows(list, 2);
		// Order 2's right button asks for a return; polling the server table shows when that
		// request has landed.
		row(list, "2").findViewById(R.id.btn_order_right).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.table("return_orders").size() == 1;
			}
		});

		// The int extra type 1 opens the pager with its returns page, whose list is fragment index
		// 1.
		Intent returnsTab = new Intent(app(), OrderActivity.class).putExtra("type", 1);
		OrderActivity returns = Robolectric.buildActivity(OrderActivity.class, returnsTab).setup().get();
		ListView returned = page(returns, 1);
		waitForRows(returned, 1);
		rows(returned).getView(0, null, returned).performClick();
		OrderRetunDetailActivity detail = next(returns, OrderRetunDetailActivity.class);
		waitForText(detail, R.id.tv_status, "退货中");
		// The return detail shows the refund amount and the two goods of order 2, and order 2 now
		// has status 6.
		assertEquals("支付宝退款：16.8元", text(detail, R.id.tv_pay_name));
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_goods)).getChildCount());
		assertEquals(6, server.find("orders", "id", "2").get("status").getAsInt());
	}

	@Test
	public void orderListsLoadedFurtherShowTheirFirstPageAloneOnReturn() throws Exception {
		// Eleven copies of order 2 make 13 orders, one page of 10 plus 3. The copies are made
		// before order_changeOrder changes order 2 itself, so they keep its former status. That
		// request also makes the return whose id 1 the next copyRows needs, so returns total 11,
		// and one saved exchange plus 10 copies give 11 points orders.
		copyRows("orders", "2", 11);
		ask("order_changeOrder", "id=2&type=4");
		copyRows("return_orders", "1", 10);
		ask("jf_saveJFOrder", "jfOrderBean={\"userId\":\"1\",\"cityId\":\"410100\",\"reciveName\":\"wang\","
				+ "\"sendTime\":\"9:00\",\"goodId\":\"6\",\"goodNumber\":\"1\"}");
		copyRows("jf_orders", "1", 10);

		ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class).setup();
		ListView all = loadMore(orders.get(), 0, 13);
		ListView returns = loadMore(orders.get(), 1, 11);
		// Pausing and resuming reloads each list, which must then hold only its first page of 10
		// rows, not the rows loaded further.
		orders.pause().resume();
		waitForRows(all, 10);
		waitForRows(returns, 10);

		ActivityController<NeedCommentOrdersActivity> toComment = Robolectric.buildActivity(
				NeedCommentOrdersActivity.class).setup();
		ListView needed = (ListView) toComment.get().findViewById(R.id.lv_myposts);
		// The comment list belongs to the activity, not to a pager page, so the activity itself is
		// passed as the load-more listener.
		loadMore(needed, toComment.get(), 11);
		toComment.pause().resume();
		waitForRows(needed, 10);

		ActivityController<JFOrderActivity> points = Robolectric.buildActivity(JFOrderActivity.class).setup();
		ListView exchanged = loadMore(points.get(), 0, 11);
		points.pause().resume();
		waitForRows(exchanged, 10);
	}

	@Test
	public void orderListsWithNoStoredCityOpenEmptyWithNoLoadingDialog() throws Exception {
		// With no stored city, the lists of every page open empty and no loading dialog stays
		// shown, for orders, comments and points alike.
		app().deleteDatabase("jyysh_city.db");
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		assertEquals(0, rows(page(orders, 0)).getCount());
		assertEquals(0, rows(page(orders, 1)).getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Robolectric.buildActivity(NeedCommentOrdersActivity.class).setup();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		JFOrderActivity points = Robolectric.buildActivity(JFOrderActivity.class).setup().get();
		assertEquals(0, rows(page(points, 0)).getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
		// Thirteen orders, so a second page of 3 rows exists.
		copyRows("orders", "2", 11);
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = page(orders, 0);
		waitForRows(list, 10);
		// answered runs first so both page-1 requests are done before the server stops.
		answered();
		// With the server stopped the next page request fails, and the loading dialog must still
		// close.
		server.stop();
		XListView.IXListViewListener pages = (XListView.IXListViewListener) fragment(orders, 0);
		pages.onLoadMore();
		waitForNoLoadingDialog();
		// The server starts again on port 0 and is registered again; the next load must ask for
		// page 2 again and end with all 13 rows.
		ShopServer.useFromThisJvm(server.start(0));
		pages.onLoadMore();
		waitForRows(list, 13);
	}

	@Test
	public void rechargeShowsTheAmountsAndGoesToPayment() throws Exception {
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		final GridView amounts = (GridView) recharge.findViewById(R.id.gv_numbers);
		// The amounts come from the server; the grid holds three, and the price shows the first,
		// 50, before any pick.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return amounts.getAdapter().getCount() == 3;
			}
		});
		assertEquals("50元", text(recharge, R.id.tv_price));
		assertEquals("100元", ((TextView) amounts.getAdapter().getView(1, null, amounts)
				.findViewById(R.id.tv_money)).getText().toString());
		// Picking the second amount, 100, shows 98 as the price, which reaches the Alipay screen
		// as the price with payment type "0".
		amounts.performItemClick(null, 1, 1);
		assertEquals("98", text(recharge, R.id.tv_price));
		click(recharge, R.id.lay_zhifubao);
		click(recharge, R.id.btn_post);
		AlixDemo alipay = next(recharge, AlixDemo.class);
		PaymentBean payment = (PaymentBean) alipay.getIntent().getSerializableExtra("data");
		assertEquals("0", payment.getType());
		assertEquals("98", payment.getAlipayData_().get("price"));
		waitForToast("支付未完成");
		assertTrue(alipay.isFinishing());
	}

	@Test
	public void exchangeAPointsGoodThenConfirmItsReceipt() throws Exception {
		JFGoodsListActivity goods = Robolectric.buildActivity(JFGoodsListActivity.class).setup().get();
		// The points goods list hides top_title and sets its own title and the link to my
		// exchanges.
		assertEquals(View.GONE, goods.findViewById(R.id.top_title).getVisibility());
		assertEquals("积分商城", text(goods, R.id.title_center_txt));
		assertEquals("我的兑换", text(goods, R.id.my_point));
		ListView list = (ListView) goods.findViewById(R.id.lv_myposts);
		waitForRows(list, 1);
		rows(list).getView(0, null, list).performClick();
		JFGoodsDetailsActivity details = next(goods, JFGoodsDetailsActivity.class);
		// The good costs 200 points; user 1 has 300 left after the exchange, so he started with
		// 500.
		waitForText(details, R.id.tv_price, "200/个");
		click(details, R.id.btn_post);
		latestPopup().getContentView().findViewById(R.id.tv_ok).performClick();
		JFAddOrderActivity exchange = next(details, JFAddOrderActivity.class);
		waitForText(exchange, R.id.tv_receivername, "王小明");
		assertEquals("200", text(exchange, R.id.tv_jf));
		pickDeliveryTime(exchange);
		click(exchange, R.id.btn_post);
		waitForDialogWith(R.id.tv_content);
		assertEquals("恭喜您兑换到精美保温杯,请在我的兑换中查看详情", dialogText(R.id.tv_content));
		assertEquals(1, server.table("jf_orders").size());
		assertEquals(300, server.find("users", "id", "1").get("jf").getAsInt());

		// the shop sends it
		JsonObject made = server.find("jf_orders", "id", "1");
		// Setting status 2 directly in the server table plays the shop sending the good; the sent
		// page, index 1, then lists it, and its detail's button confirms receipt, which sets
		// status 3.
		made.addProperty("status", 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		JFOrderActivity mine = next(exchange, JFOrderActivity.class);
		ListView sent = page(mine, 1);
		waitForRows(sent, 1);
		rows(sent).getView(0, null, sent).performClick();
		JFAddOrderActivity detail = next(mine, JFAddOrderActivity.class);
		waitForText(detail, R.id.btn_post, "确认收货");
		click(detail, R.id.btn_post);
		waitUntilFinishing(detail);
		assertEquals(3, made.get("status").getAsInt());
	}

	@Test
	public void exchangingNeedsEnoughPoints() throws Exception {
		// Only 100 points, under the good's 200; logIn runs again because the setup stored the
		// user before this change.
		server.find("users", "id", "1").addProperty("jf", 100);
		logIn(1);
		JFAddOrderActivity exchange = exchangeGood6();
		click(exchange, R.id.btn_post);
		assertEquals("剩余积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.table("jf_orders").size());
	}

	@Test
	public void anExchangeMadeCannotBeSentAgainFromItsScreen() throws Exception {
		JFAddOrderActivity exchange = exchangeGood6();
		click(exchange, R.id.btn_post);
		waitForDialogWith(R.id.btn_right);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		// After the success dialog's right button the post button stops being clickable, so the
		// one exchange cannot be sent twice.
		assertFalse(exchange.findViewById(R.id.btn_post).isClickable());
		assertEquals(1, server.table("jf_orders").size());
	}

	@Test
	public void thePointsOrderListAnswersAnOrderOperation() throws Exception {
		JFOrderActivity mine = Robolectric.buildActivity(JFOrderActivity.class).setup().get();
		page(mine, 0);
		// A bare bean carrying only id 1 is passed to deleteOrder; the answer is a cannot-cancel
		// toast, and the loading dialog must close.
		OrderBean onItsWay = new OrderBean();
		onItsWay.setId("1");
		((JFOrderFragment) fragment(mine, 0)).deleteOrder(onItsWay);
		waitForToast("该订单不能取消");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---- helpers ----

	/** The intent of the last check-out. */
	private Intent lastOrder;

	private static void idle() {
		// Runs only the work already posted to the main looper, without waiting for background
		// answers; waitUntil is for those.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void putInCart(String goodId, int number) throws Exception {
		// Adds through the same endpoint the app uses, for user 1 in city 410100, so the cart rows
		// get the server's own fields.
		ask("car_addCar", "goodId=" + goodId + "&userId=1&goodNumber=" + number + "&cityId=410100&type=1");
	}

	private JsonObject cartRow(String goodId) {
		for (JsonElement row : server.table("cart")) {
			if (goodId.equals(row.getAsJsonObject().get("good_id").getAsString())) {
				return row.getAsJsonObject();
			}
		}
		// A good with no cart row gives null, so a caller's get fails at once.
		return null;
	}

	/** Opens the cart and taps its check-out button once the goods show. */
	private AddOrderActivity checkOut() throws Exception {
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		final ListView lv = (ListView) cart.findViewById(R.id.lv_goods);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for the goods so the buy button acts on a loaded cart.
				return lv.getAdapter().getCount() > 0;
			}
		});
		click(cart, R.id.btn_goumai);
		// Kept so a test can reopen checkout with the same goods after changing server data.
		lastOrder = shadowOf(cart).getNextStartedActivity();
		assertEquals(AddOrderActivity.class.getName(), lastOrder.getComponent().getClassName());
		return Robolectric.buildActivity(AddOrderActivity.class, lastOrder).setup().get();
	}

	/** Picks the first delivery time of the popup. */
	private static void pickDeliveryTime(Activity order) {
		click(order, R.id.ll_peisong_time);
		ListView days = (ListView) latestPopup().getContentView().findViewById(R.id.lv_day);
		// Clicks position 0 of the popup's day list, and idle applies the choice to the screen.
		days.performItemClick(null, 0, 0);
		idle();
	}

	/** Opens the exchange of the points good 6 from its details and picks the delivery time. */
	private static JFAddOrderActivity exchangeGood6() throws Exception {
		JFGoodsDetailsActivity details = Robolectric.buildActivity(JFGoodsDetailsActivity.class,
				new Intent(app(), JFGoodsDetailsActivity.class).putExtra("id", "6")).setup().get();
		waitForText(details, R.id.tv_price, "200/个");
		click(details, R.id.btn_post);
		latestPopup().getContentView().findViewById(R.id.tv_ok).performClick();
		JFAddOrderActivity exchange = next(details, JFAddOrderActivity.class);
		waitForText(exchange, R.id.tv_receivername, "王小明");
		pickDeliveryTime(exchange);
		return exchange;
	}

	/** More rows of the table, copies of its row of this id, each with an id of its own. */
	private void copyRows(String table, String id, int count) {
		for (int i = 0; i < count; i++) {
			// A deep copy keeps the source row apart from its copies; the new id is 100 plus the
			// table size before adding, so a table of 2 rows gets ids 102, 103 and onward.
			JsonObject row = server.find(table, "id", id).deepCopy();
			row.addProperty("id", 100 + server.table(table).size());
			server.table(table).add(row);
		}
	}

	/**
	 * Lets in the answers to the requests sent so far: a list asks twice for page 1 as it opens,
	 * and the server answers one request at a time.
	 */
	private static void answered() throws Exception {
		// The server answers one request at a time, so this request's answer means the requests
		// sent before it are answered; the sleep and idle let their callbacks run on the main
		// looper.
		ask("user_getAllMoney", "");
		Thread.sleep(100);
		idle();
	}

	/** Once page 1 of the list stands, loads the next page until the list holds all rows. */
	private static void loadMore(ListView list, XListView.IXListViewListener pages, int all) throws Exception {
		// Page 1 must be shown and its requests answered before onLoadMore, so the next-page
		// request is not queued behind a page-1 request.
		waitForRows(list, 10);
		answered();
		pages.onLoadMore();
		waitForRows(list, all);
	}

	/** The same for the list of page index of the activity's fragment pager; returns the list. */
	private static ListView loadMore(Activity activity, int index, int all) throws Exception {
		ListView list = page(activity, index);
		// The page's fragment serves as its load-more listener.
		loadMore(list, (XListView.IXListViewListener) fragment(activity, index), all);
		return list;
	}

	private static Fragment fragment(Activity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pvr_user_pager);
		// Takes the pager's adapter as a FragmentPagerAdapter and its getItem as the fragment of
		// that page.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	/** Waits until the latest dialog holds the view id. */
	private static void waitForDialogWith(final int id) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Checks for null first, since no dialog may have been shown yet.
				return ShadowDialog.getLatestDialog() != null
						&& ShadowDialog.getLatestDialog().findViewById(id) != null;
			}
		});
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/** The list of page index of the activity's fragment pager. */
	private static ListView page(Activity activity, final int index) throws Exception {
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pvr_user_pager);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The fragment has a view only once the pager has attached it on the main looper,
				// hence the polling.
				return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null;
			}
		});
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView()
				.findViewById(R.id.lv_myposts);
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// The unwrapped adapter counts only data rows, so its positions match the order beans.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter()
				: adapter;
	}

	/** The row of the order of this id. */
	private static View row(ListView list, String orderId) {
		for (int i = 0; i < rows(list).getCount(); i++) {
			if (orderId.equals(((OrderBean) rows(list).getItem(i)).getId())) {
				// Builds a new row view with no view to reuse, bound to that order, so its buttons
				// act on it.
				return rows(list).getView(i, null, list);
			}
		}
		// Fails the test naming the order that is not listed.
		throw new AssertionError("order " + orderId + " not listed");
	}

	private static void waitForStatus(final JsonObject order, final int status) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Compares the current status of the JsonObject row held by the caller.
				return order.get("status").getAsInt() == status;
			}
		});
	}

	/** Waits until the activity started the screen of this type, then starts it. */
	private static <T extends Activity> T waitForNext(final Activity from, Class<T> type) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peek leaves the intent in place, so next can take it and check its class.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return next(from, type);
	}
}
