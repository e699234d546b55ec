// Stand-in for the app's backend server, which cannot be had: a small working replacement.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A small working replacement for the app's backend, whose real server cannot be had.
 * An HTTP server on localhost (JDK com.sun.net.httpserver + Gson) answering every endpoint and cmd
 * that the app sends to app_host (http://localhost:18080/ + endpoint name). Its state lives in
 * memory, seeded from stubs/data/backend.json (path relative to the working directory); nothing is
 * written back. Parameters come from the query string and from a form body alike. Replies are
 * JSON objects {"ret":0,"msg":"..","data":..} whose keys are the ones the app's entities, beans
 * and parsers read; a missing parameter gives ret 1 and a msg. Image URLs it hands out point at
 * itself and are served from stubs/data/img/, the update APK from stubs/data/.
 *
 * In-process: Backend b = Backend.start(18080); ... b.stop();
 * By hand:    java -cp CLASSPATH backend.Backend [port]
 */
public class Backend {

	private static final String DATA = "stubs/data/";
	/** Keys holding URLs (comma lists too): relative values in the data file are made absolute. */
	private static final List<String> URL_KEYS = Arrays.asList("thumburl", "imgUrl", "website", "filePath");
	/** Form values that the app URL-encodes itself before the transport encodes them again. */
	private static final List<String> PRE_ENCODED = Arrays.asList("Content", "Title", "QuYu", "Linked", "KeyWord", "Name", "Address");

	/**
	 * Endpoints sharing cate/list/get: endpoint, rows table, categories table, id parameter of get,
	 * Collect TypeId of its items, then the list filters as Param=field.
	 */
	private static final String[][] KINDS = {
			{ "Zixun", "zixuns", "zixunCates", "ZixunId", "1", "CategoryID=categoryID" },
			{ "Shop", "shops", "shopCates", "ShopId", "3", "CategoryID=categoryID" },
			{ "Product", "products", "productCates", "ProductId", "2", "CategoryID=categoryID", "ShopId=shopID" },
			{ "QuanziW", "quanziW", "quanziCates", "QuanziWId", "1", "TypeId=typeId" },
			{ "QuanziN", "quanziN", null, "QuanziNId", "1" } };
	/** Collect TypeId -> table the favourites point into (1 news, 2 product, 3 shop). */
	private static final String[] COLLECT_TABLES = { null, "zixuns", "products", "shops" };

	private final HttpServer server;
	private final String base;
	private final JsonObject db;

	private Backend(int port) throws IOException {
		base = "http://localhost:" + port + "/";
		db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA + "backend.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		absolutize(db);
		for (String t : new String[] { "users", "collects", "saleCars", "comments", "quanziComments", "orders",
				"orderLines", "feedbacks", "dailis", "devices" }) {
			if (!db.has(t)) {
				db.add(t, new JsonArray());
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on 127.0.0.1:port. */
	public static Backend start(int port) {
		try {
			return new Backend(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port);
		System.out.println("backend on http://localhost:" + port + "/");
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if (path.isEmpty() || path.contains(".")) {
				serveFile(ex, path);
				return;
			}
			Map<String, String> p = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), p);
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			JsonObject reply;
			synchronized (this) {
				reply = answer(path, p);
			}
			send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
					(reply == null ? fail("unknown endpoint " + path) : reply).toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		Path f = Paths.get(DATA, name);
		if (!Files.isRegularFile(f)) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
				? "application/vnd.android.package-archive" : name.endsWith(".html") ? "text/html; charset=utf-8"
				: "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(f));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** a=1&b=2 into p; a value that the app URL-encodes itself is decoded once more. */
	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (PRE_ENCODED.contains(k)) {
				v = decode(v);
			}
			p.put(k, v);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	// ---- endpoints ----

	private JsonObject answer(String endpoint, Map<String, String> p) {
		String cmd = p.containsKey("cmd") ? p.get("cmd") : "";
		for (String[] k : KINDS) {
			if (k[0].equals(endpoint)) {
				return kind(k, cmd, p);
			}
		}
		switch (endpoint) {
		case "Start":
			if (cmd.equals("get")) {
				return item("ads", p.get("AdbannerId"), null, p);
			}
			if (cmd.equals("regist")) {
				JsonObject dev = row(p, "DriveID", "MobileType", "ChannelId", "UserId", "Appid");
				rows("devices").stream().filter(d -> Objects.equals(d.get("DriveID"), dev.get("DriveID")))
						.forEach(d -> db.getAsJsonArray("devices").remove(d));
				insert("devices", dev);
				JsonObject v = db.getAsJsonObject("version").deepCopy();
				return ok("", v);
			}
			JsonObject home = ok("", null);
			home.add("adbanners", page(rows("ads"), "1", "5"));
			home.add("zixuns", page(rows("zixuns"), "1", "5"));
			home.add("shops", page(rows("shops"), "1", "5"));
			return home;
		case "Search":
			String table = "2".equals(p.get("TypeId")) ? "products" : "shops";
			String kw = p.containsKey("KeyWord") ? p.get("KeyWord").trim() : "";
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject r : rows(table)) {
				if (r.get("title").getAsString().contains(kw)) {
					found.add(r);
				}
			}
			return ok("", page(found, p.get("PageNow"), p.get("PageSize")));
		case "User":
			JsonObject missing = need(p, "UerName", "Pwd");
			if (missing != null) {
				return missing;
			}
			JsonObject user = first("users", "uername", p.get("UerName"));
			if (cmd.equals("regist")) {
				if (user != null) {
					return fail("用户名已被注册");
				}
				user = row(p, "UerName=uername", "Pwd=pwd", "DriveID=driveID", "MobileType=mobileType", "UserName=appUsername");
				user.addProperty("registTime", now());
				return ok("注册成功", insert("users", user));
			}
			if (cmd.equals("login")) {
				if (user == null || !user.get("pwd").getAsString().equals(p.get("Pwd"))) {
					return fail("用户名或密码错误");
				}
				return ok("登录成功", user);
			}
			break;
		case "Collect":
			return collect(cmd, p);
		case "SaleCar":
			if (cmd.equals("add")) {
				JsonObject m = need(p, "FromId", "ProductId");
				JsonObject prod = find("products", p.get("ProductId"));
				if (m != null || prod == null) {
					return m != null ? m : fail("商品不存在");
				}
				int amount = Math.max(1, num(p.get("Amount"), 1));
				for (JsonObject r : where("saleCars", p, "FromId=fromId", "ProductId=productId")) {
					r.addProperty("amount", r.get("amount").getAsInt() + amount);
					return ok("已加入购物车", null);
				}
				JsonObject car = row(p, "FromId=fromId", "FromName=fromName", "ProductId=productId");
				JsonObject shop = find("shops", prod.get("shopID").getAsString());
				JsonObject names = new JsonObject();
				names.addProperty("shop_title", shop == null ? "" : shop.get("title").getAsString());
				names.addProperty("product_title", prod.get("title").getAsString());
				names.addProperty("product_id", prod.get("id").getAsInt());
				car.addProperty("amount", amount);
				car.addProperty("userId", prod.get("shopID").getAsInt());
				car.addProperty("userName", names.toString());
				insert("saleCars", car);
				return ok("已加入购物车", null);
			}
			if (cmd.equals("list")) {
				JsonObject m = need(p, "FromId");
				return m != null ? m : ok("", page(where("saleCars", p, "FromId=fromId"), p.get("PageNow"), p.get("PageSize")));
			}
			if (cmd.equals("del")) {
				JsonObject m = need(p, "SaleCarId");
				return m != null ? m : delete("saleCars", where("saleCars", p, "SaleCarId=id"));
			}
			break;
		case "Comment":
			return comments("comments", "BlogId=blogId", cmd, p);
		case "QuanziComment":
			return comments("quanziComments", "QuanziId=quanziId", cmd, p);
		case "OrderAddress":
			return order(p);
		case "OrderList":
			if (cmd.equals("list")) {
				JsonObject m = need(p, "FromId");
				return m != null ? m : ok("", page(where("orders", p, "FromId=fromId"), null, null));
			}
			if (cmd.equals("get")) {
				JsonObject m = need(p, "OrderListId");
				return m != null ? m : ok("", page(where("orderLines", p, "OrderListId=orderid"), null, null));
			}
			break;
		case "Feedback":
			return store("feedbacks", p, "感谢您的反馈", "Content");
		case "DaiLi":
			return store("dailis", p, "申请已提交", "QuYu", "Linked", "LinkTel", "Content");
		case "About":
			return ok("", db.get("about"));
		case "PushMsg":
			if (cmd.equals("get")) {
				return item("pushMsgs", p.get("PushMsgId"), null, p);
			}
			return ok("", page(rows("pushMsgs"), p.get("PageNow"), p.get("PageSize")));
		default:
			return null;
		}
		return fail("unknown cmd " + cmd);
	}

	/** cate / list / get (and add for the circles) of one of KINDS. */
	private JsonObject kind(String[] k, String cmd, Map<String, String> p) {
		switch (cmd) {
		case "cate":
			return ok("", k[2] == null ? new JsonArray() : db.get(k[2]));
		case "list":
			List<JsonObject> list = where(k[1], p, Arrays.copyOfRange(k, 5, k.length));
			JsonArray data = page(list, p.get("PageNow"), p.get("PageSize"));
			// shops: a page past the last has no data (the shop lists then say toast_is_all)
			if (k[0].equals("Shop") && data.size() == 0 && num(p.get("PageNow"), 1) > 1) {
				return fail("已经是全部了");
			}
			for (int i = 0; i < data.size(); i++) {
				data.set(i, decorate(k, data.get(i).getAsJsonObject(), p));
			}
			return ok("", data);
		case "get":
			return item(k[1], p.get(k[3]), k, p);
		case "add":
			if (k[0].startsWith("Quanzi")) {
				JsonObject m = k[0].equals("QuanziW") ? need(p, "Title", "Content", "TypeId") : need(p, "Title", "Content");
				if (m != null) {
					return m;
				}
				JsonObject post = row(p, "Title=title", "Content=content", "TypeId=typeId", "FromId=fromId", "FromName=fromName");
				post.addProperty("isReply", 1);
				insert(k[1], post);
				return ok("发表成功", null);
			}
			break;
		}
		return fail("unknown cmd " + cmd);
	}

	/** Per-user and counted fields: isCollect (FromId), collectCount + shopId (products), commentCount (circles). */
	private JsonObject decorate(String[] k, JsonObject r, Map<String, String> p) {
		String id = r.get("id").getAsString();
		Map<String, String> q = new HashMap<String, String>();
		q.put("TypeId", k[4]);
		q.put("BlogId", id);
		r.addProperty("collectCount", where("collects", q, "TypeId=typeId", "BlogId=blogId").size());
		String from = p.get("FromId");
		q.put("FromId", from);
		r.addProperty("isCollect", from != null && !from.isEmpty()
				&& where("collects", q, "TypeId=typeId", "BlogId=blogId", "FromId=fromId").size() > 0 ? 1 : 0);
		if (r.has("shopID")) {
			r.add("shopId", r.get("shopID"));
		}
		if (k[0].startsWith("Quanzi")) {
			q.put("TypeId", k[0].equals("QuanziN") ? "1" : "2");
			q.put("QuanziId", id);
			r.addProperty("commentCount", where("quanziComments", q, "TypeId=typeId", "QuanziId=quanziId").size());
		}
		return r;
	}

	/** One row of table by id as data (decorated for KINDS), or ret 1. */
	private JsonObject item(String table, String id, String[] k, Map<String, String> p) {
		JsonObject r = find(table, id);
		if (r == null) {
			return fail("没有找到该条目");
		}
		return ok("", k == null ? r : decorate(k, r.deepCopy(), p));
	}

	private JsonObject collect(String cmd, Map<String, String> p) {
		JsonObject m = need(p, "FromId", "TypeId");
		if (m != null) {
			return m;
		}
		int type = num(p.get("TypeId"), 0);
		if (cmd.equals("list")) {
			List<JsonObject> items = new ArrayList<JsonObject>();
			String table = type > 0 && type < COLLECT_TABLES.length ? COLLECT_TABLES[type] : null;
			for (JsonObject c : where("collects", p, "FromId=fromId", "TypeId=typeId")) {
				JsonObject r = table == null ? null : find(table, c.get("blogId").getAsString());
				if (r != null) {
					items.add(r);
				}
			}
			return ok("", page(items, p.get("PageNow"), p.get("PageSize")));
		}
		m = need(p, "BlogId");
		if (m != null) {
			return m;
		}
		List<JsonObject> mine = where("collects", p, "FromId=fromId", "TypeId=typeId", "BlogId=blogId");
		if (cmd.equals("add")) {
			if (mine.isEmpty()) {
				insert("collects", row(p, "FromId=fromId", "FromName=fromName", "TypeId=typeId", "BlogId=blogId"));
			}
			return ok("收藏成功", null);
		}
		if (cmd.equals("del")) {
			return delete("collects", mine);
		}
		return fail("unknown cmd " + cmd);
	}

	/** Comment (BlogId) / QuanziComment (QuanziId): add and list by target and TypeId. */
	private JsonObject comments(String table, String target, String cmd, Map<String, String> p) {
		String param = target.substring(0, target.indexOf('='));
		if (cmd.equals("add")) {
			JsonObject m = need(p, "Content", "TypeId", param);
			if (m != null) {
				return m;
			}
			insert(table, row(p, "Content=content", "TypeId=typeId", target, "FromId=fromId", "FromName=fromName"));
			return ok("评论成功", null);
		}
		if (cmd.equals("list")) {
			JsonObject m = need(p, "TypeId", param);
			return m != null ? m : ok("", page(where(table, p, "TypeId=typeId", target), p.get("PageNow"), p.get("PageSize")));
		}
		return fail("unknown cmd " + cmd);
	}

	/**
	 * OrderAddress: an unpaid order (status 0) from the comma lists ProductIds/Amounts/Prices, with
	 * one line per product. Order userName: JSON array text of {title,thumbUrl,amount} (MyOrder
	 * parses it). Line userName: text that OrderDetail splits on ,"product_title": ,"product_pic":
	 * ,"product_price": (title and picture unquoted, as it shows them verbatim); line price is the
	 * unit price, which OrderDetail multiplies by the amount.
	 */
	private JsonObject order(Map<String, String> p) {
		JsonObject m = need(p, "FromId", "ProductIds", "Name", "Tel", "Address");
		if (m != null) {
			return m;
		}
		String[] ids = p.get("ProductIds").split(",");
		String[] amounts = p.getOrDefault("Amounts", "").split(",");
		String[] prices = p.getOrDefault("Prices", "").split(",");
		JsonObject order = row(p, "FromId=fromId", "FromName=fromName", "Name=name", "Tel=tel", "Address=address");
		order.addProperty("status", 0);
		JsonArray summary = new JsonArray();
		List<JsonObject> lines = new ArrayList<JsonObject>();
		double total = 0;
		for (int i = 0; i < ids.length; i++) {
			JsonObject prod = find("products", ids[i].trim());
			if (prod == null) {
				continue;
			}
			int amount = Math.max(1, i < amounts.length ? num(amounts[i].trim(), 1) : 1);
			double unit = prod.get("price").getAsDouble();
			try {
				unit = Double.parseDouble(prices[i].trim());
			} catch (RuntimeException e) {
				// no price sent: the product's own
			}
			String title = prod.get("title").getAsString();
			String pic = prod.get("imgUrl").getAsString().split(",")[0];
			JsonObject s = new JsonObject();
			s.addProperty("title", title);
			s.addProperty("thumbUrl", pic);
			s.addProperty("amount", amount);
			summary.add(s);
			JsonObject line = row(p, "FromId=fromId", "FromName=fromName");
			line.addProperty("productId", prod.get("id").getAsInt());
			line.addProperty("amount", amount);
			line.addProperty("price", unit);
			line.addProperty("userId", prod.get("shopID").getAsInt());
			line.addProperty("userName", "{\"product_id\":" + prod.get("id").getAsInt() + ",\"product_title\":" + title
					+ ",\"product_pic\":" + pic + ",\"product_price\":\"" + unit + "\"}");
			lines.add(line);
			total += unit * amount;
		}
		if (lines.isEmpty()) {
			return fail("没有可下单的商品");
		}
		order.addProperty("title", summary.get(0).getAsJsonObject().get("title").getAsString()
				+ (lines.size() > 1 ? " 等" + lines.size() + "种商品" : ""));
		order.addProperty("totalPrice", total);
		order.addProperty("userName", summary.toString());
		insert("orders", order);
		int id = order.get("id").getAsInt();
		order.addProperty("orderno", 20140000 + id);
		for (int i = lines.size() - 1; i >= 0; i--) {
			lines.get(i).addProperty("orderid", id);
			insert("orderLines", lines.get(i));
		}
		JsonObject r = ok("下单成功", null);
		r.addProperty("data", id);
		return r;
	}

	/** Feedback / DaiLi: every named field must be there; the request is stored. */
	private JsonObject store(String table, Map<String, String> p, String msg, String... fields) {
		JsonObject m = need(p, fields);
		if (m != null) {
			return m;
		}
		insert(table, row(p, "UserName", "FromId", "FromName", "QuYu", "Linked", "LinkTel", "Content"));
		return ok(msg, null);
	}

	// ---- tables ----

	private List<JsonObject> rows(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray(table)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** Rows of table matching each Param=field whose parameter is given (absent, "" or -1: any). */
	private List<JsonObject> where(String table, Map<String, String> p, String... filters) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		rowLoop: for (JsonObject r : rows(table)) {
			for (String f : filters) {
				String v = p.get(f.substring(0, f.indexOf('=')));
				JsonElement have = r.get(f.substring(f.indexOf('=') + 1));
				if (v != null && !v.isEmpty() && !v.equals("-1") && (have == null || !have.getAsString().equals(v))) {
					continue rowLoop;
				}
			}
			out.add(r);
		}
		return out;
	}

	/** Page PageNow (from 1) of PageSize rows, as copies; all rows when PageSize is not given. */
	private static JsonArray page(List<JsonObject> list, String pageNow, String pageSize) {
		int size = num(pageSize, 0);
		int from = size > 0 ? (Math.max(1, num(pageNow, 1)) - 1) * size : 0;
		int to = size > 0 ? Math.min(list.size(), from + size) : list.size();
		JsonArray a = new JsonArray();
		for (int i = from; i < to; i++) {
			a.add(list.get(i).deepCopy());
		}
		return a;
	}

	private JsonObject find(String table, String id) {
		return first(table, "id", id);
	}

	private JsonObject first(String table, String field, String value) {
		for (JsonObject r : rows(table)) {
			if (r.has(field) && r.get(field).getAsString().equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** Adds row first (newest first) with the next id and publishtime now. */
	private JsonObject insert(String table, JsonObject row) {
		int id = 0;
		for (JsonObject r : rows(table)) {
			id = Math.max(id, r.get("id").getAsInt());
		}
		row.addProperty("id", id + 1);
		row.addProperty("publishtime", now());
		JsonArray a = db.getAsJsonArray(table);
		JsonArray b = new JsonArray();
		b.add(row);
		b.addAll(a);
		db.add(table, b);
		return row;
	}

	private JsonObject delete(String table, List<JsonObject> gone) {
		if (gone.isEmpty()) {
			return fail("没有找到该条目");
		}
		JsonArray a = db.getAsJsonArray(table);
		for (JsonObject r : gone) {
			a.remove(r);
		}
		return ok("删除成功", null);
	}

	/** A new row from parameters, Param=field or Param (same key); numbers stay numbers. */
	private static JsonObject row(Map<String, String> p, String... fields) {
		JsonObject r = new JsonObject();
		for (String f : fields) {
			String param = f.contains("=") ? f.substring(0, f.indexOf('=')) : f;
			String v = p.get(param);
			if (v != null) {
				String key = f.substring(f.indexOf('=') + 1);
				if (v.matches("-?\\d{1,9}") && String.valueOf(Integer.parseInt(v)).equals(v)) {
					r.addProperty(key, Integer.parseInt(v));
				} else {
					r.addProperty(key, v);
				}
			}
		}
		return r;
	}

	// ---- replies ----

	private static JsonObject ok(String msg, JsonElement data) {
		JsonObject r = new JsonObject();
		r.addProperty("ret", 0);
		r.addProperty("msg", msg);
		if (data != null) {
			r.add("data", data);
		}
		return r;
	}

	private static JsonObject fail(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("ret", 1);
		r.addProperty("msg", msg);
		return r;
	}

	/** ret 1 naming the first parameter that is missing or empty, or null when all are there. */
	private static JsonObject need(Map<String, String> p, String... names) {
		for (String n : names) {
			if (p.get(n) == null || p.get(n).trim().isEmpty()) {
				return fail("缺少参数 " + n);
			}
		}
		return null;
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Relative URLs of the data file ("img/red.png", comma lists too) point at this server. */
	private void absolutize(JsonElement e) {
		if (e.isJsonArray()) {
			for (JsonElement c : e.getAsJsonArray()) {
				absolutize(c);
			}
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				JsonElement v = en.getValue();
				if (URL_KEYS.contains(en.getKey()) && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
					StringBuilder sb = new StringBuilder();
					for (String u : v.getAsString().split(",")) {
						sb.append(sb.length() > 0 ? "," : "").append(u.startsWith("http") ? u : base + u);
					}
					en.setValue(new JsonPrimitive(sb.toString()));
				} else {
					absolutize(v);
				}
			}
		}
	}
}
