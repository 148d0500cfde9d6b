/*
 * Part of the shop server replacement: orders (made from the goods the app sends, by default
 * from the cart), their lists and detail, cancel / confirm receipt / refund / return, comments on
 * received orders, return orders, the recharge amounts, and the points (jf) goods and their
 * exchange orders, which spend the user's points.
 */
package shop;

import static shop.ShopServer.PAGE_SIZE;
import static shop.ShopServer.now;
import static shop.ShopServer.page;
import static shop.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class OrderActions {

	// order status: 1 待付款 2 待发货 3 发货中 4 待评价 5 已完成 6 已取消
	// return order status: 1 退货中 2 退款中 3 退款成功 4 退款失败
	// points order status: 1 未发货 2 已发货 3 已完成

	static void register(final ShopServer server) {

		// OrderAddBean (orderCommitBean) -> the new OrderBean; sum is what is left to pay by the
		// pay method after points and balance
		server.on("order_saveGoodOrder", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject bean = json(request.param("orderCommitBean"));
				JsonObject user = server.get("users", str(bean, "userId"), "用户不存在");
				if (str(bean, "reciverName").isEmpty() && str(bean, "reciverPhone").isEmpty()) {
					throw new ShopServer.Fail("请选择收货地址");
				}
				if (str(bean, "sendTime").trim().isEmpty()) {
					throw new ShopServer.Fail("请选择送货时间");
				}
				String payMethod = str(bean, "payMethod");
				if (!payMethod.matches("[1-4]")) {
					throw new ShopServer.Fail("请选择支付方式");
				}
				JsonArray items = bean.has("comBeans") && bean.get("comBeans").isJsonArray()
						? bean.getAsJsonArray("comBeans") : new JsonArray();
				if (items.size() == 0) {
					throw new ShopServer.Fail("请选择商品");
				}
				// the goods with the shop's prices and the numbers ordered
				JsonArray goods = new JsonArray();
				Set<String> goodIds = new HashSet<String>();
				float total = 0;
				for (JsonElement item : items) {
					JsonObject good = server.find("goods", "id", str(item.getAsJsonObject(), "goodId"));
					int number = number(str(item.getAsJsonObject(), "goodNumber"));
					if (good == null) {
						throw new ShopServer.Fail("商品不存在");
					}
					if (number <= 0) {
						throw new ShopServer.Fail("商品数量有误");
					}
					JsonObject copy = good.deepCopy();
					copy.addProperty("good_number", number);
					goods.add(copy);
					goodIds.add(str(good, "id"));
					total += Float.parseFloat(str(good, "now_price")) * number;
				}
				total = round(total);
				// delivery fee unless the goods pass the free-delivery amount
				JsonObject content = server.table("share_content").get(0).getAsJsonObject();
				float fee = total > content.get("peisong").getAsFloat() ? 0 : content.get("peisong_fee").getAsFloat();
				float sum = round(total + fee);
				// points: 100 a yuan, whole yuan, at most 5 yuan
				int jf = user.get("jf").getAsInt();
				int jfYuan = 0;
				if (bean.has("jfr") && bean.get("jfr").getAsBoolean()) {
					jfYuan = Math.min(Math.min(jf / 100, 5), (int) sum);
					sum = round(sum - jfYuan);
				}
				// balance: as much of the rest as it covers
				float money = user.get("money").getAsFloat();
				float moneyUsed = 0;
				if (bean.has("moneyUsed") && bean.get("moneyUsed").getAsBoolean()) {
					moneyUsed = Math.min(money, sum);
					sum = round(sum - moneyUsed);
				}
				// 余额支付 pays the rest from the balance now
				boolean paid = sum == 0;
				if ("4".equals(payMethod) && sum > 0) {
					if (money - moneyUsed < sum) {
						throw new ShopServer.Fail("账户余额不足");
					}
					paid = true;
				}
				user.addProperty("jf", jf - jfYuan * 100);
				user.addProperty("money", round(money - moneyUsed - ("4".equals(payMethod) ? sum : 0)));

				String now = now();
				JsonObject order = new JsonObject();
				order.addProperty("user_id", str(user, "id"));
				order.addProperty("city_id", str(bean, "cityId"));
				order.addProperty("status", paid || "3".equals(payMethod) ? 2 : 1);
				order.addProperty("sum", sum);
				order.add("goods", goods);
				order.addProperty("pay_method", payMethod);
				order.addProperty("jf", jfYuan * 100);
				order.addProperty("money_used", moneyUsed);
				order.addProperty("wuliu_fee", fee);
				order.addProperty("avtive_content", str(bean, "activContent"));
				order.addProperty("descr", str(bean, "descr"));
				order.addProperty("send_time", str(bean, "sendTime"));
				order.addProperty("reciver_name", str(bean, "reciverName"));
				order.addProperty("reciver_phone", str(bean, "reciverPhone"));
				order.addProperty("reciver_addr", str(bean, "reciverAddr"));
				order.addProperty("create_time", now);
				if (paid) {
					order.addProperty("pay_time", now);
				}
				server.insert("orders", order);
				order.addProperty("order_number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
						+ order.get("id").getAsString());
				// commit type 1: the goods came from the cart and leave it
				if (bean.has("commitType") && bean.get("commitType").getAsInt() == 1) {
					JsonArray cart = server.table("cart");
					for (int i = cart.size() - 1; i >= 0; i--) {
						JsonObject row = cart.get(i).getAsJsonObject();
						if (str(row, "user_id").equals(str(user, "id")) && goodIds.contains(str(row, "good_id"))) {
							cart.remove(i);
						}
					}
				}
				return order;
			}
		});

		// the user's orders in the city, newest first: type 1 all, type 2 those to comment
		server.on("order_getOrderList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String type = request.param("type");
				if (!"1".equals(type) && !"2".equals(type)) {
					throw new ShopServer.Fail("type错误");
				}
				return pageOfMine(server, "orders", request, "1".equals(type) ? null : "4");
			}
		});

		server.on("order_getOrderInfo", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return order(server, request.param("id"));
			}
		});

		// type 1 confirm receipt, 2 refund (paid, not sent), 3 cancel, 4 return goods
		server.on("order_changeOrder", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject order = order(server, request.param("id"));
				int status = order.get("status").getAsInt();
				boolean cash = "3".equals(str(order, "pay_method"));
				String type = request.param("type");
				if ("1".equals(type)) {
					if (status != 3) {
						throw new ShopServer.Fail("订单不在配送中");
					}
					order.addProperty("status", 4);
					order.addProperty("confirm_time", now());
				} else if ("2".equals(type)) {
					if (status != 2 || cash) {
						throw new ShopServer.Fail("该订单不能申请退款");
					}
					returnOrder(server, order, 2);
				} else if ("3".equals(type)) {
					if (status != 1 && !(status == 2 && cash)) {
						throw new ShopServer.Fail("该订单不能取消");
					}
					// the points and balance it used go back to the user
					JsonObject user = server.find("users", "id", str(order, "user_id"));
					user.addProperty("jf", user.get("jf").getAsInt() + order.get("jf").getAsInt());
					user.addProperty("money", round(user.get("money").getAsFloat() + order.get("money_used").getAsFloat()));
					order.addProperty("status", 6);
					order.addProperty("cancel_time", now());
				} else if ("4".equals(type)) {
					if (status != 3 && status != 4) {
						throw new ShopServer.Fail("该订单不能申请退货");
					}
					returnOrder(server, order, 1);
				} else {
					throw new ShopServer.Fail("type错误");
				}
				return null;
			}
		});

		// OrderCommentBean (goodAssess): a comment on each good of a received order, which is then done
		server.on("good_assessGood", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject bean = json(request.param("goodAssess"));
				JsonObject order = order(server, str(bean, "orderId"));
				if (!str(order, "user_id").equals(str(bean, "userId"))) {
					throw new ShopServer.Fail("订单不存在");
				}
				if (order.get("status").getAsInt() != 4) {
					throw new ShopServer.Fail("该订单不能评价");
				}
				JsonObject user = server.find("users", "id", str(bean, "userId"));
				JsonArray comments = bean.has("commentsBeans") && bean.get("commentsBeans").isJsonArray()
						? bean.getAsJsonArray("commentsBeans") : new JsonArray();
				for (JsonElement element : comments) {
					JsonObject item = element.getAsJsonObject();
					// rows of good_getGoodDisList: type 1 a good's comments, target_id the good
					JsonObject comment = new JsonObject();
					comment.addProperty("type", "1");
					comment.addProperty("target_id", str(item, "goodId"));
					comment.addProperty("user_id", str(user, "id"));
					comment.addProperty("user_name", str(user, "name"));
					comment.addProperty("content", str(item, "content"));
					comment.addProperty("star", item.has("star") ? item.get("star").getAsInt() : 0);
					comment.addProperty("create_time", now());
					server.insert("comments", comment);
				}
				order.addProperty("peisong_star", bean.has("peisongStar") ? bean.get("peisongStar").getAsInt() : 0);
				order.addProperty("status", 5);
				return null;
			}
		});

		// the user's return orders in the city, newest first
		server.on("order_getReturnOrderList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return pageOfMine(server, "return_orders", request, null);
			}
		});

		server.on("order_getReturnOrderInfo", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return server.get("return_orders", request.param("id"), "退货单不存在");
			}
		});

		// MoneyBean list: the amounts one can recharge and their prices
		server.on("user_getAllMoney", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return server.table("recharge_money");
			}
		});

		// GoodsListResp: the city's points goods (jf_price above 0)
		server.on("jf_getJFGoodList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonElement element : server.table("goods")) {
					JsonObject good = element.getAsJsonObject();
					if (str(good, "city_id").equals(request.param("cityId")) && jfPrice(good) > 0) {
						rows.add(good);
					}
				}
				return page(rows, request.intParam("pageNo"), PAGE_SIZE);
			}
		});

		// JFOrderAddBean (jfOrderBean) -> the new JFOrderBean; the points leave the user
		server.on("jf_saveJFOrder", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject bean = json(request.param("jfOrderBean"));
				JsonObject user = server.get("users", str(bean, "userId"), "用户不存在");
				if (str(bean, "reciveName").isEmpty() && str(bean, "recivePhone").isEmpty()) {
					throw new ShopServer.Fail("请选择收货地址");
				}
				if (str(bean, "sendTime").trim().isEmpty()) {
					throw new ShopServer.Fail("请选择送货时间");
				}
				JsonObject good = server.find("goods", "id", str(bean, "goodId"));
				if (good == null || jfPrice(good) <= 0) {
					throw new ShopServer.Fail("积分商品不存在");
				}
				int number = number(str(bean, "goodNumber"));
				if (number <= 0) {
					throw new ShopServer.Fail("商品数量有误");
				}
				int cost = jfPrice(good) * number;
				int jf = user.get("jf").getAsInt();
				if (cost > jf) {
					throw new ShopServer.Fail("剩余积分不足");
				}
				user.addProperty("jf", jf - cost);
				String now = now();
				JsonObject goods = good.deepCopy();
				goods.addProperty("good_number", number);
				// the list shows the goods' create_time as the exchange time
				goods.addProperty("create_time", now);
				JsonObject order = new JsonObject();
				order.addProperty("user_id", str(user, "id"));
				order.addProperty("city_id", str(bean, "cityId"));
				order.addProperty("status", 1);
				order.addProperty("sum", cost);
				order.addProperty("good_number", number);
				order.add("goods", goods);
				order.addProperty("recive_name", str(bean, "reciveName"));
				order.addProperty("recive_phone", str(bean, "recivePhone"));
				order.addProperty("recive_addr", str(bean, "reciveAddr"));
				order.addProperty("send_time", str(bean, "sendTime"));
				order.addProperty("bak", str(bean, "bak"));
				order.addProperty("create_time", now);
				return server.insert("jf_orders", order);
			}
		});

		// the user's points orders in the city of one status (type 1 未发货, 2 已发货, 3 已完成)
		server.on("jf_getUserJFGoodList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return pageOfMine(server, "jf_orders", request, request.param("type"));
			}
		});

		server.on("jf_getJFOrderInfo", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return jfOrder(server, request.param("id"));
			}
		});

		// confirm receipt of a sent points order
		server.on("jf_getJFGood", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject order = jfOrder(server, request.param("id"));
				if (order.get("status").getAsInt() != 2) {
					throw new ShopServer.Fail("该兑换尚未发货");
				}
				order.addProperty("status", 3);
				order.addProperty("end_time", now());
				return null;
			}
		});
	}

	/**
	 * Page pageNo of the request's user's rows of the table in its city, newest first; with a
	 * status, only the rows of that status.
	 */
	static JsonObject pageOfMine(ShopServer server, String table, ShopServer.Request request, String status) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		JsonArray all = server.table(table);
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject row = all.get(i).getAsJsonObject();
			if (str(row, "user_id").equals(request.param("userId"))
					&& str(row, "city_id").equals(request.param("cityId"))
					&& (status == null || str(row, "status").equals(status))) {
				rows.add(row);
			}
		}
		return page(rows, request.intParam("pageNo"), PAGE_SIZE);
	}

	/** The order of this id. */
	static JsonObject order(ShopServer server, String id) {
		return server.get("orders", id, "订单不存在");
	}

	/** The points order of this id. */
	static JsonObject jfOrder(ShopServer server, String id) {
		return server.get("jf_orders", id, "兑换订单不存在");
	}

	/** Makes the return order (status 1 退货中, 2 退款中) of the order, which then goes no further. */
	static void returnOrder(ShopServer server, JsonObject order, int status) {
		String now = now();
		float paid = order.get("sum").getAsFloat();
		boolean balance = "4".equals(str(order, "pay_method"));
		JsonObject row = new JsonObject();
		row.addProperty("user_id", str(order, "user_id"));
		row.addProperty("city_id", str(order, "city_id"));
		row.addProperty("order_id", str(order, "id"));
		row.addProperty("status", status);
		row.addProperty("pay_method", Integer.parseInt(str(order, "pay_method")));
		row.addProperty("pay_number", str(order, "order_number"));
		row.addProperty("pay_money", balance ? 0 : paid);
		row.addProperty("user_money", round(order.get("money_used").getAsFloat() + (balance ? paid : 0)));
		row.addProperty("create_time", now);
		row.add("good_beans", order.get("goods").deepCopy());
		server.insert("return_orders", row);
		row.addProperty("return_number", "T" + str(order, "order_number"));
		order.addProperty("status", 6);
		order.addProperty("cancel_time", now);
	}

	/** The JSON object the app sent in a form field. */
	static JsonObject json(String text) {
		try {
			return JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new ShopServer.Fail("参数错误");
		}
	}

	/** The points a good costs, 0 for an ordinary good. */
	static int jfPrice(JsonObject good) {
		return number(str(good, "jf_price"));
	}

	/** The whole number of the text, 0 if it is none. */
	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static float round(float value) {
		return Math.round(value * 100) / 100f;
	}
}
