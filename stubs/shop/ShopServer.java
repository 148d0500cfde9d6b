/*
 * Small working replacement for the shop's server (not served by any registry): answers the
 * endpoints that the app's api/*.java call under /jinyiyushi/phone/NAME.action with the JSON
 * {code, desc, data} that bean.ResultBaseBean reads, keeping its data in memory from a seed file.
 * Tests start it in-process; `main` starts it alone. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort, which point www.shop.example's requests here.
 */
package shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

	public static final String SEED = "stubs/shop/seed.json";
	static final String UPLOAD_URL = "http://www.shop.example/jinyiyushi/upload/";
	/** Rows a list page holds when the app sends no pageSize. */
	static final int PAGE_SIZE = 10;

	/** One endpoint: returns the answer's data (a JsonElement, a String, a bean, or null). */
	public interface Action {
		Object run(Request request);
	}

	/** An answer with code "002" and this desc. */
	public static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public Fail(String desc) {
			super(desc);
		}
	}

	/** The form fields of a request; uploaded files are kept apart. */
	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public int intParam(String name) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	final Gson gson = new Gson();
	/** All data: each member an array of objects whose fields are the beans' JSON keys. */
	final JsonObject db;
	final Map<String, Action> actions = new HashMap<String, Action>();
	/** Uploaded pictures, served under /jinyiyushi/upload/. */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private HttpServer http;

	public ShopServer(File seed) throws IOException {
		db = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		UserActions.register(this);
		HomeActions.register(this);
		AccountActions.register(this);
		GoodsActions.register(this);
		OrderActions.register(this);
		ShowActions.register(this);
	}

	public void on(String name, Action action) {
		actions.put(name, action);
	}

	/** Starts on 127.0.0.1 at this port (0: any free one) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/jinyiyushi/phone/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		http.createContext("/jinyiyushi/upload/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] body = uploads.get(path.substring(path.lastIndexOf('/') + 1));
				send(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body);
			}
		});
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Points this JVM's plain HTTP requests (the app's www.shop.example) at the server. */
	public static void useFromThisJvm(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
		JsonObject result = new JsonObject();
		synchronized (this) {
			try {
				Action action = actions.get(name);
				if (action == null) {
					throw new Fail("no such action: " + name);
				}
				Object data = action.run(read(exchange));
				result.addProperty("code", "001");
				result.addProperty("desc", "操作成功");
				result.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
			} catch (Fail e) {
				result.addProperty("code", "002");
				result.addProperty("desc", e.getMessage());
			}
		}
		send(exchange, 200, result.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type",
				status == 200 && body.length > 0 && body[0] == '{' ? "application/json;charset=UTF-8" : "image/png");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Request read(HttpExchange exchange) throws IOException {
		Request request = new Request();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			parseForm(query, request);
		}
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), request);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), request);
		}
		return request;
	}

	private static void parseForm(String form, Request request) throws IOException {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	// ---- data helpers for the actions ----

	public JsonArray table(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	/** The row of the table whose field equals the value, or null. */
	public JsonObject find(String table, String field, String value) {
		for (JsonElement row : table(table)) {
			JsonObject object = row.getAsJsonObject();
			if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
				return object;
			}
		}
		return null;
	}

	/** Adds the row with the next free id and returns it. */
	JsonObject insert(String table, JsonObject row) {
		int id = 0;
		for (JsonElement old : table(table)) {
			id = Math.max(id, old.getAsJsonObject().get("id").getAsInt());
		}
		row.addProperty("id", id + 1);
		table(table).add(row);
		return row;
	}

	/** The row of the table with this id; a Fail with the message when there is none. */
	JsonObject get(String table, String id, String missing) {
		JsonObject row = find(table, "id", id);
		if (row == null) {
			throw new Fail(missing);
		}
		return row;
	}

	/** The user of this id. */
	JsonObject user(String id) {
		return get("users", id, "请先登录");
	}

	/** Keeps a Base64 picture under /upload/ and returns its address, or "" when none was sent. */
	String upload(String base64, String name) {
		if (base64.isEmpty()) {
			return "";
		}
		try {
			uploads.put(name, Base64.getMimeDecoder().decode(base64));
		} catch (IllegalArgumentException e) {
			throw new Fail("图片格式不正确");
		}
		return UPLOAD_URL + name;
	}

	/** The field as text, "" when absent or null. */
	static String str(JsonObject row, String field) {
		return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
	}

	/** Page pageNo (from 1) of the rows: {data, total_count, total_page_count}. */
	static JsonObject page(List<JsonObject> rows, int pageNo, int pageSize) {
		int from = (Math.max(pageNo, 1) - 1) * pageSize;
		JsonArray data = new JsonArray();
		for (int i = from; i < rows.size() && i < from + pageSize; i++) {
			data.add(rows.get(i));
		}
		JsonObject page = new JsonObject();
		page.add("data", data);
		page.addProperty("total_count", rows.size());
		page.addProperty("total_page_count", (rows.size() + pageSize - 1) / pageSize);
		return page;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ShopServer server = new ShopServer(new File(args.length > 1 ? args[1] : SEED));
		System.out.println("shop server on 127.0.0.1:" + server.start(port));
	}
}
