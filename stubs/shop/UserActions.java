/*
 * Part of the shop server replacement: the user endpoints (sms codes, register, log in,
 * passwords, the user's own data).
 */
package shop;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class UserActions {

	static void register(final ShopServer server) {
		// the last sms code sent to each phone, by type ("1" register, "2" find password)
		final Map<String, String> codes = new HashMap<String, String>();
		final Random random = new Random();

		server.on("user_getCode", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String phone = request.param("phone");
				String type = request.param("type");
				if (!phone.matches("1\\d{10}")) {
					throw new ShopServer.Fail("手机号码格式不正确");
				}
				boolean known = server.find("users", "phone", phone) != null;
				if ("1".equals(type) && known) {
					throw new ShopServer.Fail("该手机号已注册");
				}
				if ("2".equals(type) && !known) {
					throw new ShopServer.Fail("该手机号未注册");
				}
				String code = String.valueOf(100000 + random.nextInt(900000));
				codes.put(type + ":" + phone, code);
				JsonObject data = new JsonObject();
				data.addProperty("smscode", code);
				return data;
			}
		});

		server.on("user_registerUser", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String phone = request.param("phone");
				if (!codes.containsKey("1:" + phone)) {
					throw new ShopServer.Fail("请先获取验证码");
				}
				if (server.find("users", "phone", phone) != null) {
					throw new ShopServer.Fail("该手机号已注册");
				}
				if (request.param("password").isEmpty()) {
					throw new ShopServer.Fail("密码不能为空");
				}
				JsonObject user = new JsonObject();
				user.addProperty("phone", phone);
				user.addProperty("password", request.param("password"));
				user.addProperty("name", phone);
				user.addProperty("image", "");
				user.addProperty("jf", 0);
				user.addProperty("money", 0);
				server.insert("users", user);
				codes.remove("1:" + phone);
				return null;
			}
		});

		server.on("user_login", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				JsonObject user = server.find("users", "phone", request.param("phone"));
				if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
					throw new ShopServer.Fail("用户名或密码错误");
				}
				return user;
			}
		});

		// find password (after a type 2 code), or change it (with the old one)
		server.on("user_updatePassword", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String phone = request.param("phone");
				JsonObject user = server.find("users", "phone", phone);
				if (user == null) {
					throw new ShopServer.Fail("该手机号未注册");
				}
				String old = request.param("oldPassword");
				if (old.isEmpty() ? codes.remove("2:" + phone) == null
						: !user.get("password").getAsString().equals(old)) {
					throw new ShopServer.Fail(old.isEmpty() ? "请先获取验证码" : "原密码错误");
				}
				if (request.param("password").isEmpty()) {
					throw new ShopServer.Fail("密码不能为空");
				}
				user.addProperty("password", request.param("password"));
				return null;
			}
		});

		server.on("user_refreshUser", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				return user(server, request);
			}
		});
	}

	/** The user of the request's userId and password. */
	static JsonObject user(ShopServer server, ShopServer.Request request) {
		JsonObject user = server.find("users", "id", request.param("userId"));
		if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
			throw new ShopServer.Fail("用户不存在或密码已修改，请重新登录");
		}
		return user;
	}
}
