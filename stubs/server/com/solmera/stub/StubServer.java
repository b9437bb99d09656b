// Stand-in for the game center's servers (api.gamecenter.example, apk.interface.example and the
// statistics hosts), which can't be had. Runs in-process on a free loopback port; the app reaches it
// through http.proxyHost/http.proxyPort and sends absolute-form requests, routed here by host + path.
package com.solmera.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubServer implements AutoCloseable {
	/** "METHOD absolute-url host=..." of every request, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<>();

	private final HttpServer server;
	private final ExecutorService executor;

	public StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Base of the URLs the server hands out for files and images (its own loopback address). */
	public String base() {
		return "http://127.0.0.1:" + port();
	}

	@Override
	public void close() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** One parsed request. */
	static final class Req {
		String method, host, path, url;
		final Map<String, String> params = new LinkedHashMap<>();
		byte[] body = new byte[0];
		HttpExchange ex;

		String p(String name) {
			return params.get(name);
		}

		int i(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (Exception e) {
				return def;
			}
		}
	}

	/** An answer: status, content type, bytes. */
	static final class Res {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		Map<String, String> headers = Collections.emptyMap();

		static Res json(int status, String json) {
			Res r = new Res();
			r.status = status;
			r.body = json.getBytes(StandardCharsets.UTF_8);
			return r;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Req q = new Req();
			q.ex = ex;
			q.method = ex.getRequestMethod();
			URI uri = ex.getRequestURI();
			String hostHeader = ex.getRequestHeaders().getFirst("Host");
			if (uri.getHost() != null) {
				q.host = uri.getHost();
				q.url = uri.toString();
			} else {
				q.host = hostHeader == null ? "127.0.0.1" : hostHeader.replaceAll(":\\d+$", "");
				q.url = "http://" + (hostHeader == null ? "127.0.0.1:" + port() : hostHeader) + uri;
			}
			q.path = uri.getRawPath();
			parseQuery(uri.getRawQuery(), q.params);
			q.body = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (q.body.length > 0 && (ct == null || ct.startsWith("application/x-www-form-urlencoded"))) {
				parseQuery(new String(q.body, StandardCharsets.UTF_8), q.params);
			}
			requests.add(q.method + " " + q.url + " host=" + q.host);
			Res r;
			try {
				r = route(q);
			} catch (RuntimeException e) {
				e.printStackTrace();
				r = Res.json(500, o("code", 500, "msg", e.toString()).toJSONString());
			}
			if (r == null) {
				r = Res.json(404, "{\"code\":404,\"msg\":\"not found\"}");
			}
			ex.getResponseHeaders().set("Content-Type", r.type);
			for (Map.Entry<String, String> h : r.headers.entrySet()) {
				ex.getResponseHeaders().set(h.getKey(), h.getValue());
			}
			boolean head = "HEAD".equals(q.method);
			ex.sendResponseHeaders(r.status, head ? -1 : r.body.length == 0 ? -1 : r.body.length);
			if (!head && r.body.length > 0) {
				try (OutputStream os = ex.getResponseBody()) {
					os.write(r.body);
				}
			}
		} finally {
			ex.close();
		}
	}

	// ---- what tests can check: state the answers are computed from and change ----

	/** Favourite package names per device id (favorites?method=c adds, d removes). */
	public final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
	/** Installed catalogue packages per device id, as uploaded (app/getMyPackagename, app/upgrade). */
	public final Map<String, Set<String>> installed = new ConcurrentHashMap<>();
	/** Gift codes handed out: gift id -> device id -> code. */
	public final Map<String, Map<String, String>> giftCodes = new ConcurrentHashMap<>();
	/** Feedback (system/advice): the posted fields of each. */
	public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
	/** Statistics events: the posted fields of each, plus "host". */
	public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
	/** Downloads counted per package (app/increaseAppDownloadNum). */
	public final Map<String, Integer> downloadCounts = new ConcurrentHashMap<>();
	/** News praised: news id -> device ids. */
	public final Map<String, Set<String>> newsPraise = new ConcurrentHashMap<>();

	/** Whether system/upgrade offers the client self-update to an older client (tests may turn it off). */
	public volatile boolean offerClientUpdate = true;
	/** Whether that offer is a forced update (isupgrade 1: ForceUpdateDialog) rather than optional. */
	public volatile boolean forceClientUpdate = false;

	/** Codes of a gift still in stock. */
	public int giftStock(String giftId) {
		Catalog.Gift g = Catalog.gift(giftId);
		return g == null ? 0 : g.stock - codesOf(giftId).size();
	}

	private Map<String, String> codesOf(String giftId) {
		return giftCodes.computeIfAbsent(giftId, k -> new ConcurrentHashMap<>());
	}

	private Set<String> setOf(Map<String, Set<String>> map, String key) {
		return map.computeIfAbsent(key, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
	}

	private static final String API = "/apk/1.7.0/";
	private static final int HOME_PAGE = 10, RANK_PAGE = 10, LIST_PAGE = 10;
	/** "Now" in seconds, fixed at start: release dates, gift and activity times count from it. */
	private final long now = System.currentTimeMillis() / 1000;

	/** Routes a request by host and path. */
	Res route(Req q) {
		String h = q.host;
		if (h.startsWith("stats.") || h.startsWith("logstat.") || h.startsWith("events.") || h.startsWith("collect.")) {
			return stat(q);
		}
		if (q.path.startsWith("/files/")) {
			return file(q, q.path.substring(7));
		}
		if (q.path.startsWith("/img/")) {
			return image(q.path.substring(5));
		}
		if (h.equals("apk.interface.example")) {
			return page(q);
		}
		if (q.path.startsWith(API)) {
			JSONObject o = api(q, q.path.substring(API.length()));
			if (o != null) {
				Res r = Res.json(200, o.toJSONString());
				r.headers = Collections.singletonMap("Cache-Control", "no-cache");
				return r;
			}
		}
		return null;
	}

	/** The game center API. Codes the listeners check travel in the body ("code": 404 ends a list); HTTP is 200. */
	JSONObject api(Req q, String path) {
		String dev = q.p("deviceimei") == null ? "" : q.p("deviceimei");
		int page = Math.max(1, q.i("page", q.i("p", 1)));
		List<Catalog.Game> all = Catalog.GAMES;
		switch (path) {
		case "homepage": {
			List<Catalog.Game> apps = page(all, page, HOME_PAGE);
			if (apps.isEmpty()) {
				return o("code", 404);
			}
			JSONObject data = o("applist", apps(apps), "info", o("total", apps.size()), "banner_app_num", 3,
					"standalone_update_version", 2);
			if (page == 1) {
				data.put("recommend", arr(
						banner("2", "龙之传说今日首发", "dragonlegend", "com.example.dragonlegend"),
						banner("3", Catalog.TOPICS.get(0).title, "topic11", "11"),
						banner("7", Catalog.ACTIVITIES.get(1).title, "act22", "22"),
						banner("10", Catalog.H5_GAMES.get(0).title, "h5_31", h5Url(Catalog.H5_GAMES.get(0)))));
				data.put("banner", arr(
						card("2", "编辑推荐", "rec_app", "com.example.speedracer", "com.example.speedracer"),
						card("3", Catalog.TOPICS.get(1).title, "topic12", "12", Catalog.TOPICS.get(1).pkgs),
						card("7", Catalog.ACTIVITIES.get(0).title, "act21", "21"),
						card("8", "大型游戏", "large", "", "com.example.magicworld", "com.example.dragonlegend", "com.example.kingdomwar", "com.example.starshooter", "com.example.swordsky")));
			}
			return o("code", 200, "data", data);
		}
		case "menus/newgame": {
			List<Catalog.Game> apps = page(sorted(all, Comparator.comparingInt(g -> g.daysAgo)), page, LIST_PAGE);
			if (apps.isEmpty()) {
				return o("code", 404);
			}
			JSONObject res = o("code", 200, "apps", apps(apps));
			if (page == 1) {
				res.put("banner", o("header", arr(banner("2", "新游：喵星拼图", "new1", "com.example.puzzlecat"),
						banner("2", "新游：水果连连看", "new2", "com.example.fruitlink"),
						banner("2", "新游：王国战争", "new3", "com.example.kingdomwar")),
						"header_sub", arr(banner("2", "暗影之刃", "sub1", "com.example.shadowblade"),
								banner("2", "极速赛车", "sub2", "com.example.speedracer"))));
			}
			return res;
		}
		case "menus/necessary": {
			JSONArray sections = new JSONArray();
			if (page == 1) {
				for (Catalog.Item s : Catalog.ESSENTIALS) {
					sections.add(o("title", s.title, "apps", apps(games(s.pkgs))));
				}
			}
			return o("code", sections.isEmpty() ? 404 : 200, "data", sections);
		}
		case "menus/standalone": {
			List<String> tables = new ArrayList<>();
			for (String cat : Catalog.CATEGORIES.keySet()) {
				if (all.stream().anyMatch(g -> g.standalone && g.cat.equals(cat))) {
					tables.add(cat);
				}
			}
			String code = empty(q.p("code")) ? tables.get(0) : q.p("code");
			List<Catalog.Game> table = filter(all, g -> g.standalone && g.cat.equals(code));
			int size = q.i("page_size", 20);
			List<Catalog.Game> apps = page(table, page, size);
			JSONObject data = o("table_list", tables);
			if (apps.isEmpty()) {
				return o("code", 404, "data", data);
			}
			data.put("table_app", o("title", Catalog.CATEGORIES.get(code), "applist", apps(apps), "page_cnt", table.size()));
			data.put("select", apps(games(Catalog.WEEKLY_STANDALONE)));
			return o("code", 200, "data", data);
		}
		case "rank/bs": case "rank/dj": case "rank/wy": case "rank/zb": {
			String code = path.substring(5);
			List<Catalog.Game> list = code.equals("dj") ? filter(all, g -> g.standalone)
					: code.equals("wy") ? filter(all, g -> !g.standalone) : all;
			// bs (soaring): downloads per day since release; the others by downloads
			list = sorted(list, code.equals("bs") ? Comparator.comparingDouble(g -> -g.downloads / (g.daysAgo + 1.0))
					: Comparator.comparingInt(g -> -downloads(g)));
			List<Catalog.Game> apps = page(list, page, RANK_PAGE);
			if (apps.isEmpty()) {
				return o("code", 404);
			}
			return o("code", 200, "data", o("result", apps(apps), "info", o("total", apps.size())));
		}
		case "category":
			return o("code", 200, "data", o("hot", arr(
					o("code", "bigapp", "title", "大型游戏", "icon", img("icon", "hot_big"), "type", 1, "isbig", 1),
					o("code", "h5", "title", "H5游戏", "icon", img("icon", "hot_h5"), "type", 2, "isbig", 0),
					o("code", "hot", "title", "热门游戏", "icon", img("icon", "hot_hot"), "type", 0, "isbig", 0),
					o("code", "new", "title", "最新上架", "icon", img("icon", "hot_new"), "type", 0, "isbig", 0)),
					"game", categories(all, true)));
		case "category/hotInfo": {
			String code = q.p("code");
			List<Catalog.Game> list = "hot".equals(code) ? sorted(all, Comparator.comparingInt(g -> -downloads(g))).subList(0, 8)
					: "new".equals(code) ? sorted(all, Comparator.comparingInt(g -> g.daysAgo)).subList(0, 8)
					: filter(all, g -> g.cat.equals(code) || g.sub.equals(code));
			return o("code", 200, "data", o("apps", apps(list)));
		}
		case "category/gameInfo": {
			String code = q.p("code");
			List<Catalog.Game> list = page(filter(all, g -> g.cat.equals(code) || g.sub.equals(code)), page, q.i("page_size", 20));
			return o("code", list.isEmpty() ? 404 : 200, "data", o("apps", apps(list)));
		}
		case "bigapp/select": {
			List<Catalog.Game> apps = page(filter(all, g -> g.big), page, q.i("page_size", 20));
			if (apps.isEmpty()) {
				return o("code", 404);
			}
			return o("code", 200, "data", o("applist", apps(apps), "banner", arr(
					banner("2", "龙之传说", "big1", "com.example.dragonlegend"), banner("2", "魔幻世界", "big2", "com.example.magicworld"))));
		}
		case "bigapp": {
			String cat = q.p("category_code"), company = q.p("company");
			List<Catalog.Game> big = filter(all, g -> g.big);
			List<Catalog.Game> apps = page(filter(big, g -> (empty(cat) || g.cat.equals(cat) || g.sub.equals(cat))
					&& (empty(company) || g.company.equals(company))), page, q.i("page_size", 20));
			if (apps.isEmpty()) {
				return o("code", 404);
			}
			Set<String> companies = new LinkedHashSet<>();
			big.forEach(g -> companies.add(g.company));
			return o("code", 200, "data", o("applist", apps(apps), "category", categories(big, false), "company", companies));
		}
		case "h5": {
			List<Catalog.Item> list = page(Catalog.H5_GAMES, page, q.i("page_size", 20));
			if (list.isEmpty()) {
				return o("code", 404);
			}
			JSONArray items = new JSONArray();
			for (Catalog.Item h : list) {
				items.add(o("h5_id", h.id, "h5_name", h.title, "h5_desc", h.desc, "h5_icon", img("icon", "h5_" + h.id),
						"h5_num", "" + (1000 + 37 * Integer.parseInt(h.id)), "h5_url", h5Url(h), "h5_pop", "好玩,再来一局,手速真快",
						"h5_open_mode", h.id.equals("32") ? 2 : 1));
			}
			return o("code", 200, "data", o("h5list", items));
		}
		case "app": {
			Catalog.Game g = Catalog.game(q.p("packagename"));
			if (g == null) {
				return o("code", "404");
			}
			JSONArray relateds = apps(filter(all, x -> x != g && x.cat.equals(g.cat)));
			return o("code", "200", "data", o("apps", detail(g), "gifts", gifts(g, dev), "relateds", relateds,
					"favorites", setOf(favourites, dev).contains(g.pkg) ? 1 : 0));
		}
		case "app/find": {
			JSONArray list = new JSONArray();
			int i = 0;
			for (Catalog.Game g : sorted(all, Comparator.comparingInt(x -> x.daysAgo)).subList(0, 5)) {
				JSONObject a = app(g);
				a.putAll(o("f_content", g.desc, "find_id", "" + (51 + i), "find_apptitle", g.name, "find_img", img("shot", g.pkg + "_1"),
						"find_title", "发现好游戏：" + g.name, "find_intro", g.desc, "find_addtime", date(now - 86400L * i),
						"find_week", "" + (i % 7 + 1), "find_background_color", String.format("#%06x", color(g.pkg))));
				list.add(a);
				i++;
			}
			return o("code", 200, "data", list);
		}
		case "app/increaseAppDownloadNum":
			downloadCounts.merge(q.p("f_packagename") == null ? "" : q.p("f_packagename"), 1, Integer::sum);
			return o("code", 200);
		case "app/upgrade": {
			// arr_packagename = urlencoded "pkg#!#versionCode#@#versionName@@..."
			String arr = decode(q.p("arr_packagename"));
			JSONArray updates = new JSONArray();
			for (String one : arr == null ? new String[0] : arr.split("@@")) {
				String[] pv = one.split("#!#|#@#");
				Catalog.Game g = Catalog.game(pv[0]);
				if (g != null) {
					setOf(installed, dev).add(g.pkg);
					int vc = pv.length > 1 ? parseInt(pv[1]) : 0;
					if (vc < g.vc) {
						JSONObject a = app(g);
						a.put("f_old_version", pv.length > 2 ? pv[2] : "");
						a.put("f_old_version_code", vc);
						a.put("f_newfeatures", "新版本 " + g.vn + "：" + g.desc);
						updates.add(a);
					}
				}
			}
			return o("code", 200, "data", updates);
		}
		case "app/getMyPackagename":
		case "system/clientapp": {
			List<Catalog.Game> mine = new ArrayList<>();
			for (String pkg : (q.p("packagename") == null ? "" : q.p("packagename")).split(",")) {
				Catalog.Game g = Catalog.game(pkg.trim());
				if (g != null) {
					mine.add(g);
					setOf(installed, dev).add(g.pkg);
				}
			}
			return o("code", 200, "data", apps(mine));
		}
		case "system/upgrade": {
			String v = q.p("clientversion");
			boolean current = v != null && (v.contains(".") ? compareVersions(v, Catalog.CLIENT_VERSION) >= 0
					: parseInt(v) >= Catalog.CLIENT_VERSION_CODE);
			if (current || !offerClientUpdate) {
				return o("code", 404);
			}
			return o("code", 200, "data", o("version", Catalog.CLIENT_VERSION, "url",
					base() + "/files/com.solmera.gamecenter_" + Catalog.CLIENT_VERSION_CODE + ".apk",
					"isupgrade", forceClientUpdate ? 1 : 0, "content", Catalog.CLIENT_NOTES));
		}
		case "system/advice": {
			if (empty(q.p("content"))) {
				return o("code", 400, "msg", "content is empty");
			}
			// the client URL-encodes content and contact before they are form-encoded
			Map<String, String> f = new LinkedHashMap<>(q.params);
			f.put("content", decode(f.get("content")));
			f.put("contact", decode(f.get("contact")));
			feedback.add(f);
			return o("code", 200, "msg", "ok");
		}
		case "search/keyword": {
			List<Catalog.Game> hot = sorted(all, Comparator.comparingInt(g -> -downloads(g)));
			return o("code", 200, "data", o("word", arr(o("title", "大家都在搜", "words", words(hot.subList(0, 5))),
					o("title", "热门搜索", "words", words(hot.subList(0, 8))))));
		}
		case "search/suggest": {
			List<Catalog.Game> found = search(q.p("keyword"));
			List<String> names = new ArrayList<>();
			found.stream().limit(5).forEach(g -> names.add(g.name));
			return o("code", found.isEmpty() ? "404" : "200", "data", o("sepllcheck", names, "app", found.isEmpty() ? null : app(found.get(0))));
		}
		case "search/result": {
			List<Catalog.Game> found = page(search(q.p("keyword")), page, 20);
			if (found.isEmpty()) {
				return o("code", 404, "data", o("result", new JSONArray(), "noresult",
						apps(sorted(all, Comparator.comparingInt(g -> -downloads(g))).subList(0, 4))));
			}
			return o("code", 200, "data", o("result", apps(found), "info", o("total", found.size())));
		}
		case "gift/appGiftList": {
			Set<String> mine = setOf(installed, dev);
			List<Catalog.Game> withGifts = filter(all, g -> !g.gifts.isEmpty());
			List<Catalog.Game> others = filter(withGifts, g -> !mine.contains(g.pkg));
			List<Catalog.Game> pageOthers = page(others, page, LIST_PAGE);
			JSONObject data = o("gifts", giftApps(pageOthers), "page", page, "page_cnt", (others.size() + LIST_PAGE - 1) / LIST_PAGE);
			if (page == 1) {
				data.put("installed_gifts", giftApps(filter(withGifts, g -> mine.contains(g.pkg))));
			}
			return o("code", 200, "data", data);
		}
		case "gift/myGiftList": {
			JSONArray apps = new JSONArray();
			for (Catalog.Game g : all) {
				JSONArray gifts = new JSONArray();
				for (Catalog.Gift gift : g.gifts) {
					if (codesOf(gift.id).containsKey(dev)) {
						gifts.add(gift(gift, dev));
					}
				}
				if (!gifts.isEmpty()) {
					apps.add(o("f_appname", g.name, "f_packagename", g.pkg, "f_icon", img("icon", g.pkg), "gifts", gifts));
				}
			}
			return o("code", 200, "data", o("apps", apps));
		}
		case "gift/oneAppGiftList": {
			Catalog.Game g = Catalog.game(q.p("packagename"));
			if (g == null) {
				return o("code", "404");
			}
			return o("code", "200", "data", o("apps", detail(g), "gifts", gifts(g, dev)));
		}
		case "gift/getGiftInfo": {
			Catalog.Gift gift = Catalog.gift(q.p("gift_id"));
			if (gift == null) {
				return o("code", "404");
			}
			return o("code", "200", "data", o("apps", detail(gift.game), "gifts", gift(gift, dev)));
		}
		case "gift/getGiftCode": {
			Catalog.Gift gift = Catalog.gift(q.p("gift_id"));
			if (gift == null || gift.daysLeft < 0) {
				return o("code", 404, "msg", "no such gift");
			}
			synchronized (this) {
				Map<String, String> codes = codesOf(gift.id);
				String code = codes.get(dev);
				if (code == null) {
					if (codes.size() >= gift.stock) {
						return o("code", 404, "msg", "gift codes used up");
					}
					code = String.format("%s-%s-%04d", gift.game.pkg.substring(12).toUpperCase(), gift.id, codes.size() + 1);
					codes.put(dev, code);
				}
				return o("code", 200, "data", o("code", code));
			}
		}
		case "news": {
			String type = q.p("type");
			List<Catalog.Item> list = filter(Catalog.NEWS, n -> empty(type) || "0".equals(type) || n.pkgs[0].equals(type));
			JSONArray news = new JSONArray();
			for (Catalog.Item n : page(list, page, LIST_PAGE)) {
				news.add(o("news_id", Integer.parseInt(n.id), "news_title", n.title, "news_icon", img("icon", "news" + n.id), "news_cus_desc", n.desc));
			}
			return o("code", 200, "data", o("news", news, "page", page, "page_cnt", (list.size() + LIST_PAGE - 1) / LIST_PAGE));
		}
		case "news/detail": {
			Catalog.Item n = item(Catalog.NEWS, q.p("news_id"));
			if (n == null) {
				return o("code", 404);
			}
			Set<String> praised = setOf(newsPraise, n.id);
			return o("code", 200, "data", o("news", o("news_id", Integer.parseInt(n.id), "news_title", n.title,
					"news_icon", img("icon", "news" + n.id), "news_cus_desc", n.desc, "news_update_time", date(now - 3600L * Integer.parseInt(n.id)),
					"news_source", "游戏中心", "news_content", "<p>" + n.title + "</p><p>" + n.desc + "。</p>",
					"news_good_cnt", praised.size(), "news_good_status", praised.contains(dev) ? 1 : 0)));
		}
		case "news/addGood": {
			Catalog.Item n = item(Catalog.NEWS, q.p("news_id"));
			if (n == null) {
				return o("code", 404);
			}
			return o("code", setOf(newsPraise, n.id).add(dev) ? 200 : 403);
		}
		case "special": {
			JSONArray list = new JSONArray();
			for (Catalog.Item t : page(Catalog.TOPICS, page, LIST_PAGE)) {
				list.add(o("special_id", t.id, "special_title", t.title, "special_dec", t.desc, "special_img", img("banner", "topic" + t.id)));
			}
			return o("code", 200, "data", o("page_size", LIST_PAGE, "page_cnt", (Catalog.TOPICS.size() + LIST_PAGE - 1) / LIST_PAGE,
					"speciallist", list));
		}
		case "special/info": {
			Catalog.Item t = item(Catalog.TOPICS, q.p("special_id"));
			if (t == null) {
				return o("code", 404);
			}
			return o("code", 200, "data", o("special_id", t.id, "special_title", t.title, "special_dec", t.desc,
					"special_img", img("banner", "topic" + t.id), "applist", apps(games(t.pkgs))));
		}
		case "activity": {
			List<Catalog.Item> acts = page(Catalog.ACTIVITIES, page, LIST_PAGE);
			if (acts.isEmpty()) {
				return o("code", 404);
			}
			JSONArray list = new JSONArray();
			for (Catalog.Item a : acts) {
				long end = now + 86400L * Catalog.ACTIVITY_DAYS_LEFT[Catalog.ACTIVITIES.indexOf(a)];
				list.add(o("act_id", a.id, "act_title", a.title, "act_desc", a.desc, "act_img", img("banner", "act" + a.id), "act_end_time", "" + end));
			}
			return o("code", 200, "data", o("page_cnt", (Catalog.ACTIVITIES.size() + LIST_PAGE - 1) / LIST_PAGE, "actlist", list));
		}
		case "necessary/first":
			return o("code", 200, "data", o("apps", apps(games(Catalog.MUST_PLAY))));
		case "gamespeed": {
			List<String> names = new ArrayList<>();
			all.forEach(g -> names.add(g.pkg));
			return o("code", 200, "data", o("packagename", names));
		}
		case "favorites": {
			Set<String> fav = setOf(favourites, dev);
			String method = q.p("method"), pkg = q.p("packagename");
			if (method != null) {
				if (Catalog.game(pkg) == null) {
					return o("code", 404, "msg", "no such app");
				}
				if ("c".equals(method)) {
					fav.add(pkg);
				} else if ("d".equals(method)) {
					fav.remove(pkg);
				} else {
					return o("code", 400, "msg", "method must be c or d");
				}
				return o("code", 200);
			}
			List<Catalog.Game> list;
			synchronized (fav) {
				list = games(fav.toArray(new String[0]));
			}
			List<Catalog.Game> apps = page(list, page, q.i("page_size", 20));
			return apps.isEmpty() ? o("code", 404) : o("code", 200, "data", apps(apps));
		}
		default:
			return null;
		}
	}

	// ---- JSON pieces ----

	JSONObject app(Catalog.Game g) {
		return o("f_appid", "" + (1000 + g.index), "f_packagename", g.pkg, "f_appname", g.name, "f_version", g.vn,
				"f_version_code", "" + g.vc, "f_downloadurl", base() + "/files/" + g.fileName(), "f_size", size(g),
				"f_icon", img("icon", g.pkg), "f_and_sys_min", "4.0", "f_apptype", g.apptype, "f_senddate", date(now - 86400L * g.daysAgo),
				"addtime", "" + (now - 86400L * g.daysAgo), "f_claw_score", "" + (6 + g.index % 5), "f_author", g.company,
				"f_cus_desc", g.desc, "f_childid", g.sub, "f_gift_type", g.gifts.isEmpty() ? "0" : "1", "f_is_gift", g.gifts.isEmpty() ? 0 : 1,
				"fenlei", Catalog.CATEGORIES.get(g.cat), "fenlei_sub", Catalog.SUBCATEGORIES.get(g.sub),
				"f_downloadnum", "" + downloads(g), "f_newfeatures", "版本 " + g.vn, "re_desc", g.desc, "package_key", g.pkg + g.vc,
				"f_icon_mark", g.daysAgo <= 7 ? "new" : "");
	}

	JSONArray apps(List<Catalog.Game> games) {
		JSONArray a = new JSONArray();
		games.forEach(g -> a.add(app(g)));
		return a;
	}

	JSONObject detail(Catalog.Game g) {
		JSONObject a = app(g);
		a.putAll(o("f_img", new String[] {img("shot", g.pkg + "_1"), img("shot", g.pkg + "_2"), img("shot", g.pkg + "_3")},
				"f_content", g.desc + " 由 " + g.company + " 出品。", "f_webversion", g.standalone ? "0" : "1", "equipmenttype", "android"));
		return a;
	}

	JSONObject gift(Catalog.Gift gift, String dev) {
		String code = codesOf(gift.id).get(dev);
		int left = gift.stock - codesOf(gift.id).size();
		int status = code != null ? 1 : gift.daysLeft < 0 ? 3 : left <= 0 ? 2 : 0;
		return o("gift_id", gift.id, "gift_name", gift.name, "gift_type", "1", "gift_adapt_server", "全服",
				"gift_start_time", "" + (now - 86400L * 10), "gift_end_time", "" + (now + 86400L * gift.daysLeft),
				"gift_add_time", "" + (now - 86400L * 10), "gift_content", gift.content, "gift_status", status, "gift_codenum", left,
				"gift_codecnt", "" + gift.stock, "gift_code", code, "gift_usedes", "进入游戏后在设置-兑换码中输入",
				"gift_packagename", gift.game.pkg);
	}

	JSONArray gifts(Catalog.Game g, String dev) {
		JSONArray a = new JSONArray();
		g.gifts.forEach(gift -> a.add(gift(gift, dev)));
		return a;
	}

	JSONArray giftApps(List<Catalog.Game> games) {
		JSONArray a = new JSONArray();
		games.forEach(g -> a.add(o("f_packagename", g.pkg, "f_appname", g.name, "f_icon", img("icon", g.pkg), "f_gift_cnt", "" + g.gifts.size())));
		return a;
	}

	JSONArray categories(List<Catalog.Game> games, boolean withChilds) {
		JSONArray a = new JSONArray();
		for (Map.Entry<String, String> c : Catalog.CATEGORIES.entrySet()) {
			if (games.stream().noneMatch(g -> g.cat.equals(c.getKey()))) {
				continue;
			}
			JSONObject cat = o("code", c.getKey(), "title", c.getValue(), "icon", img("icon", "cat_" + c.getKey()));
			if (withChilds) {
				JSONArray childs = new JSONArray();
				Catalog.SUBCATEGORIES.forEach((k, v) -> {
					if (k.startsWith(c.getKey() + "_")) {
						childs.add(o("code", k, "title", v, "icon", img("icon", "cat_" + k)));
					}
				});
				cat.put("childs", childs);
			}
			a.add(cat);
		}
		return a;
	}

	JSONArray words(List<Catalog.Game> games) {
		JSONArray a = new JSONArray();
		games.forEach(g -> a.add(o("f_appname", g.name, "img", img("icon", g.pkg))));
		return a;
	}

	/** A banner (BannerInfo): lableid 2 url = package, 3 topic id, 7 activity id, 10 H5 game url. */
	JSONObject banner(String lableid, String title, String imgKey, String url) {
		return o("lableid", lableid, "title", title, "desc", title, "img", img("banner", imgKey), "url", url,
				"h5_pop", "10".equals(lableid) ? "好玩,再来一局" : null, "h5_open_mode", "10".equals(lableid) ? 1 : 0);
	}

	/** A recommendation card (RecommendModel): a banner with apps. */
	JSONObject card(String lableid, String title, String imgKey, String url, String... pkgs) {
		JSONObject c = banner(lableid, title, imgKey, url);
		c.put("applist", apps(games(pkgs)));
		return c;
	}

	String h5Url(Catalog.Item h) {
		return "http://apk.interface.example/h5/" + h.id + ".html";
	}

	String img(String kind, String key) {
		return base() + "/img/" + kind + "/" + key + ".png";
	}

	int downloads(Catalog.Game g) {
		return g.downloads + downloadCounts.getOrDefault(g.pkg, 0);
	}

	static String size(Catalog.Game g) {
		return String.format(Locale.US, "%.1fMB", g.sizeKb / 1024.0);
	}

	static String date(long seconds) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return f.format(new Date(seconds * 1000));
	}

	static List<Catalog.Game> games(String... pkgs) {
		List<Catalog.Game> list = new ArrayList<>();
		for (String p : pkgs) {
			Catalog.Game g = Catalog.game(p);
			if (g != null) {
				list.add(g);
			}
		}
		return list;
	}

	/** Games whose name, package, category or company holds the keyword (case-insensitive), most downloaded first. */
	List<Catalog.Game> search(String keyword) {
		String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		if (k.isEmpty()) {
			return new ArrayList<>();
		}
		return sorted(filter(Catalog.GAMES, g -> g.name.toLowerCase(Locale.ROOT).contains(k) || g.pkg.contains(k)
				|| Catalog.CATEGORIES.get(g.cat).contains(k) || Catalog.SUBCATEGORIES.get(g.sub).contains(k)
				|| g.company.toLowerCase(Locale.ROOT).contains(k)), Comparator.comparingInt(g -> -downloads(g)));
	}

	static <T> List<T> page(List<T> list, int page, int size) {
		int from = (page - 1) * size;
		return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}

	static <T> List<T> filter(List<T> list, Predicate<T> p) {
		return list.stream().filter(p).collect(Collectors.toList());
	}

	static <T> List<T> sorted(List<T> list, Comparator<T> c) {
		List<T> s = new ArrayList<>(list);
		s.sort(c);
		return s;
	}

	static Catalog.Item item(List<Catalog.Item> items, String id) {
		return items.stream().filter(i -> i.id.equals(id)).findFirst().orElse(null);
	}

	/** "", null and "null" (an unset filter formatted into the URL) mean no filter. */
	static boolean empty(String s) {
		return s == null || s.isEmpty() || "null".equals(s);
	}

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String decode(String s) {
		try {
			return s == null ? null : URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Compares dotted version names numerically ("1.7.0" < "1.7.1"). */
	static int compareVersions(String a, String b) {
		String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? parseInt(x[i]) : 0) - (i < y.length ? parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	static JSONObject o(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static JSONArray arr(Object... items) {
		return new JSONArray(new ArrayList<>(Arrays.asList(items)));
	}

	// ---- the activity page host, the statistics hosts ----

	/** apk.interface.example: activity pages (a button calls the page's download bridge) and H5 game pages. */
	Res page(Req q) {
		String body;
		if (q.path.endsWith("/activity/info")) {
			Catalog.Item a = item(Catalog.ACTIVITIES, q.p("id"));
			if (a == null) {
				return html(404, "<html><body><p>活动不存在</p></body></html>");
			}
			Catalog.Game g = Catalog.game(a.pkgs[0]);
			JSONObject j = app(g);
			StringBuilder args = new StringBuilder();
			for (String k : new String[] {"f_downloadurl", "f_version", "f_appname", "f_packagename", "f_icon", "f_size",
					"f_version_code", "fenlei", "f_appid"}) {
				args.append(args.length() == 0 ? "" : ",").append(JSON.toJSONString(j.getString(k)).replace("\"", "'"));
			}
			body = "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body>"
					+ "<h1>" + a.title + "</h1><p>" + a.desc + "</p><img src=\"" + img("banner", "act" + a.id) + "\"/>"
					+ "<p>" + g.name + " " + g.vn + " (" + size(g) + ")</p>"
					+ "<button id=\"download\" onclick=\"download.clickOnAndroid(" + args + ")\">立即下载</button></body></html>";
		} else if (q.path.startsWith("/h5/")) {
			Catalog.Item h = item(Catalog.H5_GAMES, q.path.substring(4).replace(".html", ""));
			if (h == null) {
				return html(404, "<html><body>not found</body></html>");
			}
			body = "<html><head><meta charset=\"utf-8\"><title>" + h.title + "</title></head><body><h1>" + h.title
					+ "</h1><canvas id=\"game\" width=\"320\" height=\"480\"></canvas><p>" + h.desc + "</p></body></html>";
		} else {
			return html(404, "<html><body>not found</body></html>");
		}
		return html(200, body);
	}

	static Res html(int status, String body) {
		Res r = Res.json(status, body);
		r.type = "text/html; charset=utf-8";
		return r;
	}

	/** Statistics hosts: each posted event is recorded with its fields; "0" accepts it, "122" answers a request without fields. */
	Res stat(Req q) {
		Map<String, String> e = new LinkedHashMap<>();
		e.put("host", q.host);
		e.putAll(q.params);
		events.add(e);
		Res r = Res.json(200, q.params.isEmpty() ? "122" : "0");
		r.type = "text/plain; charset=utf-8";
		return r;
	}

	/** Statistics events sent to one host (e.g. "stats.example"). */
	public List<Map<String, String>> eventsTo(String host) {
		return filter(events, e -> host.equals(e.get("host")));
	}

	// ---- files and images ----

	private final Map<String, byte[]> files = new ConcurrentHashMap<>();

	/** Download files, honouring "Range: bytes=from-[to]". */
	Res file(Req q, String name) {
		byte[] data = files.computeIfAbsent(name, Files::make);
		if (data.length == 0) {
			files.remove(name);
			return null;
		}
		Res r = new Res();
		r.type = name.endsWith(".zip") ? "application/zip" : "application/vnd.android.package-archive";
		Map<String, String> headers = new LinkedHashMap<>();
		headers.put("Accept-Ranges", "bytes");
		String range = q.ex.getRequestHeaders().getFirst("Range");
		int from = 0, to = data.length - 1;
		if (range != null && range.startsWith("bytes=")) {
			String[] ft = range.substring(6).split("-", -1);
			from = ft[0].isEmpty() ? data.length - parseInt(ft[1]) : parseInt(ft[0]);
			to = ft[0].isEmpty() || ft[1].isEmpty() ? data.length - 1 : Math.min(parseInt(ft[1]), data.length - 1);
			if (from >= data.length || from > to) {
				r.status = 416;
				r.body = new byte[0];
				headers.put("Content-Range", "bytes */" + data.length);
				r.headers = headers;
				return r;
			}
			r.status = 206;
			headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		}
		r.body = Arrays.copyOfRange(data, from, to + 1);
		r.headers = headers;
		return r;
	}

	private final Map<String, byte[]> images = new ConcurrentHashMap<>();

	/** Placeholder images: a solid PNG whose colour comes from the name (icon 72, shot 240x400, banner 480x200). */
	Res image(String path) {
		if (!path.endsWith(".png") || path.indexOf('/') < 0) {
			return null;
		}
		String kind = path.substring(0, path.indexOf('/'));
		String key = path.substring(path.indexOf('/') + 1, path.length() - 4);
		int w = kind.equals("banner") ? 480 : kind.equals("shot") ? 240 : 72;
		int h = kind.equals("banner") ? 200 : kind.equals("shot") ? 400 : 72;
		Res r = new Res();
		r.type = "image/png";
		r.body = images.computeIfAbsent(path, p -> Files.png(w, h, color(key)));
		return r;
	}

	static int color(String key) {
		int c = key.hashCode() * 0x9E3779B1;
		return (c & 0x7f7f7f) + 0x303030; // mid-tone, never black or white
	}
	static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			String k = eq < 0 ? kv : kv.substring(0, eq);
			String v = eq < 0 ? "" : kv.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
