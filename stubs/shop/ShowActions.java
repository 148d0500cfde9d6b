/*
 * Part of the shop server replacement: the food show endpoints (the show list, one show, publish
 * with pictures, like, comment) and the shows' comment list.
 */
package shop;

import static shop.ShopServer.PAGE_SIZE;
import static shop.ShopServer.now;
import static shop.ShopServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ShowActions {

	static void register(final ShopServer server) {

		// all shows of a city, newest first, or one user's own (userId); inUserId marks the ones he liked
		server.on("foodshow_getFoodShowList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String cityId = request.param("cityId");
				String userId = request.param("userId");
				List<JsonObject> shows = new ArrayList<JsonObject>();
				for (JsonElement row : server.table("shows")) {
					JsonObject show = row.getAsJsonObject();
					if (!cityId.isEmpty() && !cityId.equals(show.get("city_id").getAsString())) {
						continue;
					}
					if (!userId.isEmpty() && !userId.equals(show.get("user_id").getAsString())) {
						continue;
					}
					shows.add(0, show);
				}
				JsonObject page = page(shows, request.intParam("pageNo"), PAGE_SIZE);
				JsonArray data = new JsonArray();
				for (JsonElement show : page.getAsJsonArray("data")) {
					data.add(answer(server, show.getAsJsonObject(), request.param("inUserId")));
				}
				page.add("data", data);
				return page;
			}
		});

		server.on("foodshow_getFoodShowInfo", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return answer(server, show(server, request.param("id")), request.param("inUserId"));
			}
		});

		// text and up to four pictures (Base64); the pictures are kept and served under /upload/
		server.on("foodshow_saveFoodShow", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				server.user(request.param("userId"));
				if (request.param("content").trim().isEmpty()) {
					throw new ShopServer.Fail("请填写内容");
				}
				JsonObject show = new JsonObject();
				show.addProperty("user_id", request.param("userId"));
				show.addProperty("city_id", request.param("cityId"));
				show.addProperty("title", request.param("title"));
				show.addProperty("content", request.param("content"));
				show.addProperty("create_time", now());
				show.add("top_users", new JsonArray());
				server.insert("shows", show);
				for (int i = 1; i <= 4; i++) {
					String image = request.param("image" + i);
					show.addProperty("image" + i, server.upload(image, "show_" + show.get("id").getAsInt() + "_" + i + ".jpg"));
				}
				return null;
			}
		});

		// like: a user's like counts once
		server.on("foodshow_topFoodShow", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject show = show(server, request.param("id"));
				String userId = server.user(request.param("userId")).get("id").getAsString();
				JsonArray tops = tops(show);
				for (JsonElement top : tops) {
					if (top.getAsString().equals(userId)) {
						throw new ShopServer.Fail("您已经赞过了");
					}
				}
				tops.add(userId);
				return null;
			}
		});

		// comment
		server.on("foodshow_disFoodShow", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject show = show(server, request.param("id"));
				JsonObject user = server.user(request.param("userId"));
				if (request.param("content").trim().isEmpty()) {
					throw new ShopServer.Fail("请输入评价内容！");
				}
				JsonObject comment = new JsonObject();
				comment.addProperty("show_id", show.get("id").getAsString());
				comment.addProperty("user_id", user.get("id").getAsString());
				comment.addProperty("content", request.param("content"));
				comment.addProperty("create_time", now());
				server.insert("show_comments", comment);
				return null;
			}
		});

		// The comment list is shared with the goods (type "1"); a show's comments are type "2".
		final ShopServer.Action goodsComments = server.actions.get("good_getGoodDisList");
		server.on("good_getGoodDisList", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				if (!"2".equals(request.param("type"))) {
					if (goodsComments == null) {
						throw new ShopServer.Fail("暂无评价");
					}
					return goodsComments.run(request);
				}
				String showId = show(server, request.param("targetId")).get("id").getAsString();
				List<JsonObject> comments = comments(server, showId);
				// newest first
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject comment : comments) {
					JsonObject row = new JsonObject();
					row.addProperty("user_name", userName(server, comment.get("user_id").getAsString()));
					row.addProperty("content", comment.get("content").getAsString());
					row.addProperty("create_time", comment.get("create_time").getAsString());
					rows.add(0, row);
				}
				return page(rows, request.intParam("pageNo"),
						request.intParam("pageSize") > 0 ? request.intParam("pageSize") : PAGE_SIZE);
			}
		});
	}

	/** The show as ShowBean reads it: its author, like and comment counts, and is_top for this user. */
	static JsonObject answer(ShopServer server, JsonObject show, String inUserId) {
		JsonObject bean = show.deepCopy();
		bean.remove("top_users");
		JsonObject user = server.find("users", "id", show.get("user_id").getAsString());
		bean.addProperty("user_name", user == null ? "" : user.get("name").getAsString());
		bean.addProperty("user_img", user == null || !user.has("image") ? "" : user.get("image").getAsString());
		JsonArray tops = tops(show);
		String isTop = "0";
		for (JsonElement top : tops) {
			if (top.getAsString().equals(inUserId)) {
				isTop = "1";
			}
		}
		bean.addProperty("is_top", isTop);
		bean.addProperty("top_number", String.valueOf(tops.size()));
		bean.addProperty("comment_num", String.valueOf(comments(server, show.get("id").getAsString()).size()));
		return bean;
	}

	static JsonObject show(ShopServer server, String id) {
		return server.get("shows", id, "该会员秀不存在");
	}

	static String userName(ShopServer server, String id) {
		JsonObject user = server.find("users", "id", id);
		return user == null ? "" : user.get("name").getAsString();
	}

	/** The ids of the users who liked the show. */
	static JsonArray tops(JsonObject show) {
		if (!show.has("top_users")) {
			show.add("top_users", new JsonArray());
		}
		return show.getAsJsonArray("top_users");
	}

	/** The show's comments, oldest first. */
	static List<JsonObject> comments(ShopServer server, String showId) {
		List<JsonObject> comments = new ArrayList<JsonObject>();
		for (JsonElement row : server.table("show_comments")) {
			if (showId.equals(row.getAsJsonObject().get("show_id").getAsString())) {
				comments.add(row.getAsJsonObject());
			}
		}
		return comments;
	}
}
