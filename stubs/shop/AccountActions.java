/*
 * Part of the shop server replacement: the account endpoints (profile and password changes,
 * messages, feedback, shake counts, regions, addresses).
 */
package shop;

import static shop.ShopServer.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

class AccountActions {

	static void register(final ShopServer server) {

		// profile edit (only the fields sent non-empty change), or a password change
		// (ChangePasswordActivity posts userId, oldPassword, newPassword to this same action)
		server.on("user_updateUser", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject user = server.user(request.param("userId"));
				if (request.params.containsKey("newPassword")) {
					if (!user.get("password").getAsString().equals(request.param("oldPassword"))) {
						throw new ShopServer.Fail("原密码错误");
					}
					if (request.param("newPassword").isEmpty()) {
						throw new ShopServer.Fail("密码不能为空");
					}
					user.addProperty("password", request.param("newPassword"));
					return null;
				}
				set(user, "name", request.param("userName"));
				set(user, "real_name", request.param("realName"));
				set(user, "birthday", request.param("birthday"));
				set(user, "weibo_number", request.param("weiboNumber"));
				set(user, "qq_number", request.param("qqNumber"));
				set(user, "weixin_number", request.param("weixinNumber"));
				set(user, "phone", request.param("phone"));
				set(user, "image", server.upload(request.param("base64Code"),
						"head_" + user.get("id").getAsString() + "_" + System.currentTimeMillis() + ".jpg"));
				set(user, "home_image", server.upload(request.param("homeImage"),
						"home_" + user.get("id").getAsString() + "_" + System.currentTimeMillis() + ".jpg"));
				return null;
			}
		});

		// the user's messages, newest first
		server.on("user_getUserMessage", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String userId = server.user(request.param("userId")).get("id").getAsString();
				JsonArray list = new JsonArray();
				JsonArray messages = server.table("messages");
				for (int i = messages.size() - 1; i >= 0; i--) {
					JsonObject message = messages.get(i).getAsJsonObject();
					if (message.get("user_id").getAsString().equals(userId)) {
						list.add(message);
					}
				}
				return list;
			}
		});

		// empties the user's message list
		server.on("user_deleteUserMessage", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String userId = server.user(request.param("userId")).get("id").getAsString();
				Iterator<JsonElement> it = server.table("messages").iterator();
				while (it.hasNext()) {
					if (it.next().getAsJsonObject().get("user_id").getAsString().equals(userId)) {
						it.remove();
					}
				}
				return null;
			}
		});

		// feedback: contact, text and an optional picture (Base64)
		server.on("user_saveUserCommplant", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String userId = server.user(request.param("userId")).get("id").getAsString();
				if (request.param("content").trim().isEmpty()) {
					throw new ShopServer.Fail("请填写您的意见");
				}
				JsonObject feedback = new JsonObject();
				feedback.addProperty("user_id", userId);
				feedback.addProperty("phone", request.param("phone"));
				feedback.addProperty("content", request.param("content"));
				feedback.addProperty("create_time", now());
				server.insert("feedback", feedback);
				feedback.addProperty("image", server.upload(request.param("image"),
						"feedback_" + feedback.get("id").getAsInt() + ".jpg"));
				return null;
			}
		});

		// type "2": a shake, which uses one of today's chances and adds the points won;
		// type "1": a share (shareType = platform), which gives one more chance
		server.on("user_saveYYYCount", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject user = server.user(request.param("userId"));
				int chances = user.has("yyy_number") ? user.get("yyy_number").getAsInt() : 0;
				if ("2".equals(request.param("type"))) {
					if (chances <= 0) {
						throw new ShopServer.Fail("今天的摇奖机会已经用完了");
					}
					int jf = request.intParam("jf");
					user.addProperty("yyy_number", chances - 1);
					user.addProperty("jf", (user.has("jf") ? user.get("jf").getAsInt() : 0) + jf);
					JsonObject shake = new JsonObject();
					shake.addProperty("user_id", user.get("id").getAsString());
					shake.addProperty("jf", jf);
					shake.addProperty("create_time", now());
					server.insert("shakes", shake);
				} else if ("1".equals(request.param("type"))) {
					user.addProperty("yyy_number", chances + 1);
				} else {
					throw new ShopServer.Fail("参数错误");
				}
				return null;
			}
		});

		// provinces (type 1, fatherId 0), a province's cities (type 2) or a city's counties (type 3)
		server.on("city_getArea", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonArray list = new JsonArray();
				for (JsonElement row : server.table("regions")) {
					JsonObject region = row.getAsJsonObject();
					if (region.get("type").getAsString().equals(request.param("type"))
							&& region.get("father_id").getAsString().equals(request.param("fatherId"))) {
						JsonObject item = new JsonObject();
						item.add("regionID", region.get("regionID"));
						item.add("regionName", region.get("regionName"));
						list.add(item);
					}
				}
				return list;
			}
		});

		server.on("address_saveAddress", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String userId = server.user(request.param("userId")).get("id").getAsString();
				check(request);
				JsonObject address = new JsonObject();
				address.addProperty("user_id", userId);
				address.addProperty("receiver_name", request.param("receiverName"));
				address.addProperty("phone", request.param("phone"));
				address.addProperty("post_code", request.param("postCode"));
				address.addProperty("province_id", request.param("provinceId"));
				address.addProperty("province", request.param("province"));
				address.addProperty("city_id", request.param("cityId"));
				address.addProperty("city", request.param("city"));
				address.addProperty("area_id", request.param("areaId"));
				address.addProperty("area", request.param("area"));
				address.addProperty("community_id", request.param("communityId"));
				address.addProperty("community", request.param("community"));
				address.addProperty("detail_addr", request.param("detailAddr"));
				address.addProperty("is_default", "0");
				address.addProperty("create_time", now());
				server.insert("addresses", address);
				if ("1".equals(request.param("isDefault"))) {
					makeDefault(server, address);
				}
				return null;
			}
		});

		// only the fields sent non-empty change; isDefault "1" makes it the user's default
		server.on("address_updateAddress", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject address = address(server, request.param("addressId"));
				set(address, "receiver_name", request.param("receiverName"));
				set(address, "phone", request.param("phone"));
				set(address, "post_code", request.param("postCode"));
				set(address, "province_id", request.param("provinceId"));
				set(address, "province", request.param("province"));
				set(address, "city_id", request.param("cityId"));
				set(address, "city", request.param("city"));
				set(address, "area_id", request.param("areaId"));
				set(address, "area", request.param("area"));
				set(address, "community_id", request.param("communityId"));
				set(address, "community", request.param("community"));
				set(address, "detail_addr", request.param("detailAddr"));
				if ("1".equals(request.param("isDefault"))) {
					makeDefault(server, address);
				}
				return null;
			}
		});

		server.on("address_delete", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				server.table("addresses").remove(address(server, request.param("addressId")));
				return null;
			}
		});

		server.on("address_getDefaultAddress", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String userId = server.user(request.param("userId")).get("id").getAsString();
				for (JsonElement row : server.table("addresses")) {
					JsonObject address = row.getAsJsonObject();
					if (address.get("user_id").getAsString().equals(userId)
							&& "1".equals(address.get("is_default").getAsString())) {
						return address;
					}
				}
				throw new ShopServer.Fail("暂无默认收货地址");
			}
		});

		server.on("address_getAddressList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String userId = server.user(request.param("userId")).get("id").getAsString();
				JsonArray list = new JsonArray();
				for (JsonElement row : server.table("addresses")) {
					if (row.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
						list.add(row);
					}
				}
				return list;
			}
		});
	}

	/** The address of this id. */
	static JsonObject address(ShopServer server, String addressId) {
		return server.get("addresses", addressId, "收货地址不存在");
	}

	/** A new address needs a receiver, an 11-digit phone, a city and the detail. */
	static void check(ShopServer.Request request) {
		if (request.param("receiverName").trim().isEmpty()) {
			throw new ShopServer.Fail("请填写收货人姓名");
		}
		if (!request.param("phone").matches("\\d{11}")) {
			throw new ShopServer.Fail("请填写正确的收货人手机号");
		}
		if (request.param("city").isEmpty()) {
			throw new ShopServer.Fail("请选择省、市");
		}
		if (request.param("detailAddr").trim().isEmpty()) {
			throw new ShopServer.Fail("请填写详细的收货地址");
		}
	}

	/** Makes the address its user's only default one. */
	static void makeDefault(ShopServer server, JsonObject address) {
		String userId = address.get("user_id").getAsString();
		for (JsonElement row : server.table("addresses")) {
			JsonObject other = row.getAsJsonObject();
			if (other.get("user_id").getAsString().equals(userId)) {
				other.addProperty("is_default", other == address ? "1" : "0");
			}
		}
	}

	/** Sets the field when the value is not empty. */
	static void set(JsonObject row, String field, String value) {
		if (value != null && !value.isEmpty()) {
			row.addProperty(field, value);
		}
	}
}
