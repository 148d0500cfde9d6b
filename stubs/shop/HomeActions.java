/*
 * Part of the shop server replacement: what the start screens ask for (open cities and the city's
 * info, the home carousel and ads, the home goods of a city, goods categories, the share texts
 * and the delivery fee).
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeActions {

	static void register(final ShopServer server) {

		// OpenCityResp: city_beans the open cities (is_open "2"), beans the coming ones
		server.on("city_getAllOpenCity", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonArray open = new JsonArray();
				JsonArray coming = new JsonArray();
				for (JsonElement row : server.table("cities")) {
					JsonObject city = row.getAsJsonObject();
					if ("2".equals(city.get("is_open").getAsString())) {
						open.add(city);
					} else {
						coming.add(city);
					}
				}
				JsonObject data = new JsonObject();
				data.add("city_beans", open);
				data.add("beans", coming);
				return data;
			}
		});

		// the open city of this name (the located city), else a "002" answer
		server.on("city_getIsOpenCity", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject city = server.find("cities", "city", request.param("cityName"));
				if (city == null || !"2".equals(city.get("is_open").getAsString())) {
					throw new ShopServer.Fail("当前城市未开通");
				}
				return city;
			}
		});

		// the city's row (RegionBean), which the app stores as the chosen city
		server.on("city_getCityInfo", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return city(server, request);
			}
		});

		// ScrollAdResp: the city's carousel (place lunbo) and ad banners (place adv)
		server.on("index_getIndexList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String cityId = city(server, request).get("id").getAsString();
				JsonArray lunbo = new JsonArray();
				JsonArray adv = new JsonArray();
				for (JsonElement row : server.table("ads")) {
					JsonObject ad = row.getAsJsonObject();
					if (cityId.equals(ad.get("city_id").getAsString())) {
						if ("lunbo".equals(ad.get("place").getAsString())) {
							lunbo.add(ad);
						} else if ("adv".equals(ad.get("place").getAsString())) {
							adv.add(ad);
						}
					}
				}
				JsonObject data = new JsonObject();
				data.add("lunbo_pic_beans", lunbo);
				data.add("adv_pic_beans", adv);
				return data;
			}
		});

		// the city's goods (not its points goods): type 1 all of them (home), type 2 the hot ones;
		// each with the number of it in the cart of the user (userId, may be empty) and its
		// comment count
		server.on("index_getIndexGoodList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String cityId = city(server, request).get("id").getAsString();
				String type = request.param("type");
				if (!"1".equals(type) && !"2".equals(type)) {
					throw new ShopServer.Fail("type错误");
				}
				String userId = request.param("userId");
				JsonArray goods = new JsonArray();
				for (JsonElement row : server.table("goods")) {
					JsonObject good = row.getAsJsonObject();
					// points goods (jf_price) have their own list
					if (!cityId.equals(good.get("city_id").getAsString()) || OrderActions.jfPrice(good) > 0) {
						continue;
					}
					if ("2".equals(type) && !(good.has("hot") && good.get("hot").getAsBoolean())) {
						continue;
					}
					goods.add(GoodsActions.listed(server, good, userId));
				}
				return goods;
			}
		});

		// goods categories (ClassifyActivity sends type 2 and no parentId)
		server.on("good_getCategoryList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return server.table("categories");
			}
		});

		// ContentBean: share texts and links, service phone, register protocol
		server.on("user_getShareContent", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return server.table("share_content").get(0);
			}
		});

		// ContentBean with only the delivery fee (peisong_fee) and the free-delivery amount (peisong)
		server.on("user_getpeisongfei", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject content = server.table("share_content").get(0).getAsJsonObject();
				JsonObject data = new JsonObject();
				data.add("peisong", content.get("peisong"));
				data.add("peisong_fee", content.get("peisong_fee"));
				return data;
			}
		});
	}

	/** The city of the request's cityId. */
	static JsonObject city(ShopServer server, ShopServer.Request request) {
		return server.get("cities", request.param("cityId"), "城市不存在");
	}
}
