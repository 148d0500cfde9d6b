/*
 * Part of the shop server replacement: the goods endpoints (lists by category, keyword and city,
 * packaged goods, a good's details and comments), the user's collections and cart, the free-send
 * activities.
 * Tables: "goods", "comments" {type "1" a good's, target_id, user_name, content, create_time},
 * "collects" {user_id, good_id, city_id}, "cart" {user_id, good_id,
 * good_number, city_id}, "free_sends" and "free_send_applies" {user_id, active_id, receiver_*}.
 */
package shop;

import static shop.ShopServer.PAGE_SIZE;
import static shop.ShopServer.page;
import static shop.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class GoodsActions {

	static void register(final ShopServer server) {

		// goods of a city: by category, keyword in the name, and type (1 all, 2 new, 3 hot,
		// 4 price low to high, 5 price high to low), paged by pageNo
		server.on("good_getGoodList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String categoryId = request.param("categoryId");
				String keyword = request.param("keyword").trim();
				String type = request.param("type");
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject good : cityGoods(server, request.param("cityId"))) {
					if (!categoryId.isEmpty() && !categoryId.equals(str(good, "category_id"))) {
						continue;
					}
					if (!keyword.isEmpty() && !str(good, "name").contains(keyword)) {
						continue;
					}
					if ("2".equals(type) && good.get("tag").getAsInt() != 1
							|| "3".equals(type) && good.get("tag").getAsInt() != 2) {
						continue;
					}
					found.add(listed(server, good, request.param("userId")));
				}
				if ("4".equals(type) || "5".equals(type)) {
					final int order = "4".equals(type) ? 1 : -1;
					Collections.sort(found, new Comparator<JsonObject>() {
						@Override
						public int compare(JsonObject a, JsonObject b) {
							return order * Double.compare(a.get("now_price").getAsDouble(),
									b.get("now_price").getAsDouble());
						}
					});
				}
				return page(found, request.intParam("pageNo"), PAGE_SIZE);
			}
		});

		// packaged goods (good_type other than 1) of a city, paged
		server.on("good_getFCLGoodList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject good : cityGoods(server, request.param("cityId"))) {
					if (good.get("good_type").getAsInt() != 1) {
						found.add(listed(server, good, request.param("userId")));
					}
				}
				return page(found, request.intParam("pageNo"), PAGE_SIZE);
			}
		});

		server.on("good_getGoodInfo", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return listed(server, good(server, request.param("goodId")), request.param("userId"));
			}
		});

		// comments of a good (type 1; ShowActions answers type 2, a show's), newest first, paged by
		// pageSize
		server.on("good_getGoodDisList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonElement row : server.table("comments")) {
					JsonObject comment = row.getAsJsonObject();
					if (str(comment, "type").equals(request.param("type"))
							&& str(comment, "target_id").equals(request.param("targetId"))) {
						found.add(0, comment);
					}
				}
				int pageSize = request.intParam("pageSize");
				return page(found, request.intParam("pageNo"), pageSize > 0 ? pageSize : PAGE_SIZE);
			}
		});

		// ---- collections ----

		server.on("good_isCollectGood", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				if (collect(server, request.param("userId"), request.param("goodId")) == null) {
					throw new ShopServer.Fail("未收藏");
				}
				return null;
			}
		});

		server.on("good_collectGood", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject user = server.user(request.param("userId"));
				JsonObject good = good(server, request.param("goodId"));
				if (collect(server, request.param("userId"), request.param("goodId")) != null) {
					throw new ShopServer.Fail("已收藏过该商品");
				}
				JsonObject row = new JsonObject();
				row.add("user_id", user.get("id"));
				row.add("good_id", good.get("id"));
				row.addProperty("city_id", request.param("cityId"));
				server.insert("collects", row);
				return null;
			}
		});

		server.on("good_deleteCollectGood", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject row = collect(server, request.param("userId"), request.param("goodId"));
				if (row == null) {
					throw new ShopServer.Fail("未收藏该商品");
				}
				server.table("collects").remove(row);
				return null;
			}
		});

		// the user's collected goods of the city, in the order collected
		server.on("good_getUserCollects", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String userId = server.user(request.param("userId")).get("id").getAsString();
				String cityId = request.param("cityId");
				JsonArray goods = new JsonArray();
				for (JsonElement row : server.table("collects")) {
					JsonObject collect = row.getAsJsonObject();
					JsonObject good = server.find("goods", "id", str(collect, "good_id"));
					if (str(collect, "user_id").equals(userId) && good != null
							&& (cityId.isEmpty() || cityId.equals(str(good, "city_id")))) {
						goods.add(listed(server, good, userId));
					}
				}
				return goods;
			}
		});

		// ---- the cart ----

		// adds goodNumber of the good; a good already in the cart adds to its number
		server.on("car_addCar", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject user = server.user(request.param("userId"));
				JsonObject good = good(server, request.param("goodId"));
				int number = number(request);
				JsonObject row = cartRow(server, user.get("id").getAsString(), good.get("id").getAsString());
				if (row != null) {
					row.addProperty("good_number", row.get("good_number").getAsInt() + number);
				} else {
					row = new JsonObject();
					row.add("user_id", user.get("id"));
					row.add("good_id", good.get("id"));
					row.addProperty("good_number", number);
					row.addProperty("city_id", request.param("cityId"));
					server.insert("cart", row);
				}
				return null;
			}
		});

		server.on("car_updateGoodNumber", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject user = server.user(request.param("userId"));
				int number = number(request);
				JsonObject row = cartRow(server, user.get("id").getAsString(), request.param("goodId"));
				if (row == null) {
					throw new ShopServer.Fail("购物车中没有该商品");
				}
				row.addProperty("good_number", number);
				return null;
			}
		});

		// the user's cart in the city: goods (good_type 1) in car_beans, packaged goods in beans,
		// each with its number and cart_id
		server.on("car_getUserCarList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String userId = server.user(request.param("userId")).get("id").getAsString();
				String cityId = request.param("cityId");
				JsonArray carBeans = new JsonArray();
				JsonArray beans = new JsonArray();
				for (JsonElement element : server.table("cart")) {
					JsonObject row = element.getAsJsonObject();
					JsonObject good = server.find("goods", "id", str(row, "good_id"));
					if (!str(row, "user_id").equals(userId) || good == null
							|| !cityId.isEmpty() && !cityId.equals(str(good, "city_id"))) {
						continue;
					}
					JsonObject item = listed(server, good, userId);
					item.add("good_number", row.get("good_number"));
					item.addProperty("cart_id", str(row, "id"));
					(good.get("good_type").getAsInt() == 1 ? carBeans : beans).add(item);
				}
				JsonObject data = new JsonObject();
				data.add("car_beans", carBeans);
				data.add("beans", beans);
				return data;
			}
		});

		server.on("car_deleteCar", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject row = server.find("cart", "id", request.param("carId"));
				if (row == null || !str(row, "user_id").equals(request.param("userId"))) {
					throw new ShopServer.Fail("购物车中没有该商品");
				}
				server.table("cart").remove(row);
				return null;
			}
		});

		// ---- free send ----

		// the city's free-send activities, each with its status for the user
		server.on("active_getActiveList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonElement row : server.table("free_sends")) {
					JsonObject active = row.getAsJsonObject();
					if (str(active, "city_id").equals(request.param("cityId"))) {
						JsonObject item = active.deepCopy();
						item.addProperty("status", status(server, active, request.param("userId")));
						found.add(item);
					}
				}
				return page(found, request.intParam("pageNo"), PAGE_SIZE);
			}
		});

		// applies for an activity that is on, once a user, while places are left
		server.on("active_addActive", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject user = server.user(request.param("userId"));
				JsonObject active = server.get("free_sends", request.param("activityId"), "活动不存在");
				int status = status(server, active, user.get("id").getAsString());
				if (status == 1) {
					throw new ShopServer.Fail("活动未开始");
				}
				if (status == 3) {
					throw new ShopServer.Fail("您已报名");
				}
				if (status == 4) {
					throw new ShopServer.Fail("活动已结束");
				}
				int applied = active.get("apply_number").getAsInt();
				if (applied >= active.get("max_number").getAsInt()) {
					throw new ShopServer.Fail("名额已满");
				}
				if (request.param("receiverName").isEmpty() || request.param("receiverPhone").isEmpty()
						|| request.param("receiverAddr").isEmpty()) {
					throw new ShopServer.Fail("请填写收货信息");
				}
				JsonObject row = new JsonObject();
				row.add("user_id", user.get("id"));
				row.add("active_id", active.get("id"));
				row.addProperty("receiver_addr", request.param("receiverAddr"));
				row.addProperty("receiver_name", request.param("receiverName"));
				row.addProperty("receiver_phone", request.param("receiverPhone"));
				server.insert("free_send_applies", row);
				active.addProperty("apply_number", applied + 1);
				return null;
			}
		});
	}

	static JsonObject good(ShopServer server, String id) {
		return server.get("goods", id, "商品不存在");
	}

	/** The city's goods (all goods when no city is given). */
	static List<JsonObject> cityGoods(ShopServer server, String cityId) {
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonElement row : server.table("goods")) {
			if (cityId.isEmpty() || cityId.equals(str(row.getAsJsonObject(), "city_id"))) {
				goods.add(row.getAsJsonObject());
			}
		}
		return goods;
	}

	/** A copy of the good as a list shows it: the user's number in the cart and its comment count. */
	static JsonObject listed(ShopServer server, JsonObject good, String userId) {
		JsonObject item = good.deepCopy();
		JsonObject row = cartRow(server, userId, str(good, "id"));
		item.addProperty("good_number", row == null ? 0 : row.get("good_number").getAsInt());
		int comments = 0;
		for (JsonElement comment : server.table("comments")) {
			if ("1".equals(str(comment.getAsJsonObject(), "type"))
					&& str(good, "id").equals(str(comment.getAsJsonObject(), "target_id"))) {
				comments++;
			}
		}
		item.addProperty("dis_count", comments);
		return item;
	}

	static JsonObject collect(ShopServer server, String userId, String goodId) {
		for (JsonElement row : server.table("collects")) {
			JsonObject collect = row.getAsJsonObject();
			if (str(collect, "user_id").equals(userId) && str(collect, "good_id").equals(goodId)) {
				return collect;
			}
		}
		return null;
	}

	static JsonObject cartRow(ShopServer server, String userId, String goodId) {
		for (JsonElement element : server.table("cart")) {
			JsonObject row = element.getAsJsonObject();
			if (str(row, "user_id").equals(userId) && str(row, "good_id").equals(goodId)) {
				return row;
			}
		}
		return null;
	}

	/** The request's goodNumber, at least 1. */
	static int number(ShopServer.Request request) {
		int number = request.intParam("goodNumber");
		if (number < 1) {
			throw new ShopServer.Fail("数量不正确");
		}
		return number;
	}

	/** 1 not started, 2 open to apply, 3 the user has applied, 4 ended. */
	static int status(ShopServer server, JsonObject active, String userId) {
		Date now = new Date();
		if (now.before(date(str(active, "start_time")))) {
			return 1;
		}
		if (now.after(date(str(active, "end_time")))) {
			return 4;
		}
		for (JsonElement row : server.table("free_send_applies")) {
			JsonObject apply = row.getAsJsonObject();
			if (str(apply, "active_id").equals(str(active, "id")) && str(apply, "user_id").equals(userId)) {
				return 3;
			}
		}
		return 2;
	}

	static Date date(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			throw new IllegalStateException("bad time in the data: " + time, e);
		}
	}
}
