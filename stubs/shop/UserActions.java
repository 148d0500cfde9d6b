/*
 * Part of the shop server replacement: the user endpoints (sms codes, register, log in,
 * passwords, the user's own data).
 */
package shop;

import com.google.gson.JsonObject;

import java.util.Random;

class UserActions {

	static void register(final ShopServer server) {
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
				// the sms sent to the phone: the last code of each type ("1" register, "2" find password)
				JsonObject sms = server.find("sms", "key", type + ":" + phone);
				if (sms == null) {
					sms = new JsonObject();
					sms.addProperty("key", type + ":" + phone);
					server.table("sms").add(sms);
				}
				sms.addProperty("smscode", String.valueOf(100000 + random.nextInt(900000)));
				return sms;
			}
		});

		server.on("user_registerUser", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String phone = request.param("phone");
				JsonObject sms = server.find("sms", "key", "1:" + phone);
				if (sms == null) {
					throw new ShopServer.Fail("请先获取验证码");
				}
				if (!sms.get("smscode").getAsString().equals(request.param("smscode"))) {
					throw new ShopServer.Fail("验证码错误");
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
				server.table("sms").remove(sms);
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

		// find password (with the type 2 code sent), or change it (with the old one)
		server.on("user_updatePassword", new ShopServer.Action() {
			@Override
			public Object run(ShopServer.Request request) {
				String phone = request.param("phone");
				JsonObject user = server.find("users", "phone", phone);
				if (user == null) {
					throw new ShopServer.Fail("该手机号未注册");
				}
				String old = request.param("oldPassword");
				JsonObject sms = server.find("sms", "key", "2:" + phone);
				if (old.isEmpty() ? sms == null : !user.get("password").getAsString().equals(old)) {
					throw new ShopServer.Fail(old.isEmpty() ? "请先获取验证码" : "原密码错误");
				}
				if (old.isEmpty() && !sms.get("smscode").getAsString().equals(request.param("smscode"))) {
					throw new ShopServer.Fail("验证码错误");
				}
				if (request.param("password").isEmpty()) {
					throw new ShopServer.Fail("密码不能为空");
				}
				user.addProperty("password", request.param("password"));
				server.table("sms").remove(sms);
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
