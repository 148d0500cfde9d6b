/*
 * Part of the shop server replacement: the food show endpoints (the show list, one show, publish
 * with pictures, like, comment) and the shows' comment list.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

class ShowActions {

	/** Shows a list page holds (the app sends only pageNo). */
	static final int PAGE_SIZE = 10;
	/** Where the server serves the uploaded pictures. */
	static final String UPLOAD_URL = "http://www.shop.example/jinyiyushi/upload/";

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
				int page = Math.max(request.intParam("pageNo"), 1);
				JsonArray data = new JsonArray();
				for (int i = (page - 1) * PAGE_SIZE; i < shows.size() && i < page * PAGE_SIZE; i++) {
					data.add(answer(server, shows.get(i), request.param("inUserId")));
				}
				JsonObject resp = new JsonObject();
				resp.add("data", data);
				resp.addProperty("total_count", shows.size());
				resp.addProperty("total_page_count", (shows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
				return resp;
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
				user(server, request.param("userId"));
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
					if (image.isEmpty()) {
						show.addProperty("image" + i, "");
						continue;
					}
					byte[] bytes;
					try {
						bytes = Base64.getMimeDecoder().decode(image);
					} catch (IllegalArgumentException e) {
						throw new ShopServer.Fail("图片格式不正确");
					}
					String name = "show_" + show.get("id").getAsInt() + "_" + i + ".jpg";
					server.uploads.put(name, bytes);
					show.addProperty("image" + i, UPLOAD_URL + name);
				}
				return null;
			}
		});

		// like: a user's like counts once
		server.on("foodshow_topFoodShow", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject show = show(server, request.param("id"));
				String userId = user(server, request.param("userId")).get("id").getAsString();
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
				JsonObject user = user(server, request.param("userId"));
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
				int page = Math.max(request.intParam("pageNo"), 1);
				int size = request.intParam("pageSize") > 0 ? request.intParam("pageSize") : PAGE_SIZE;
				JsonArray data = new JsonArray();
				// newest first
				for (int i = (page - 1) * size; i < comments.size() && i < page * size; i++) {
					JsonObject comment = comments.get(comments.size() - 1 - i);
					JsonObject row = new JsonObject();
					row.addProperty("user_name", userName(server, comment.get("user_id").getAsString()));
					row.addProperty("content", comment.get("content").getAsString());
					row.addProperty("create_time", comment.get("create_time").getAsString());
					data.add(row);
				}
				JsonObject resp = new JsonObject();
				resp.add("data", data);
				resp.addProperty("total_count", comments.size());
				resp.addProperty("total_page_count", (comments.size() + size - 1) / size);
				return resp;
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
		JsonObject show = server.find("shows", "id", id);
		if (show == null) {
			throw new ShopServer.Fail("该会员秀不存在");
		}
		return show;
	}

	static JsonObject user(ShopServer server, String id) {
		JsonObject user = server.find("users", "id", id);
		if (user == null) {
			throw new ShopServer.Fail("请先登录");
		}
		return user;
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

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
