// Stand-in data: the small catalogue the stand-in server (StubServer) computes its answers from.
package com.solmera.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {
	/** Client self-update offered by system/upgrade. */
	static final String CLIENT_VERSION = "1.7.1";
	static final int CLIENT_VERSION_CODE = 171;
	static final String[] CLIENT_NOTES = {"1. 新增大型游戏专区", "2. 下载速度优化", "3. 修复已知问题"};

	static final class Game {
		final String pkg, name, vn, cat, sub, company, desc;
		final int vc, apptype, downloads, daysAgo, sizeKb;
		final boolean standalone, big;
		final List<Gift> gifts = new ArrayList<>();
		int index;

		Game(String pkg, String name, String vn, int vc, String cat, String sub, String company, boolean standalone,
				boolean big, int apptype, int downloads, int daysAgo, int sizeKb, String desc) {
			this.pkg = pkg;
			this.name = name;
			this.vn = vn;
			this.vc = vc;
			this.cat = cat;
			this.sub = sub;
			this.company = company;
			this.standalone = standalone;
			this.big = big;
			this.apptype = apptype;
			this.downloads = downloads;
			this.daysAgo = daysAgo;
			this.sizeKb = sizeKb;
			this.desc = desc;
		}

		/** Download file name: the large game comes as a zip holding its apk and data. */
		String fileName() {
			return pkg + "_" + vc + (apptype == 2 ? ".zip" : ".apk");
		}
	}

	static final class Gift {
		final String id, name, content;
		final int stock;
		final int daysLeft;
		Game game;

		Gift(String id, String name, String content, int stock, int daysLeft) {
			this.id = id;
			this.name = name;
			this.content = content;
			this.stock = stock;
			this.daysLeft = daysLeft;
		}
	}

	static final class Item {
		final String id, title, desc;
		final String[] pkgs;

		Item(String id, String title, String desc, String... pkgs) {
			this.id = id;
			this.title = title;
			this.desc = desc;
			this.pkgs = pkgs;
		}
	}

	/** Categories: code -> title; sub-categories are "code_xx" under their parent. */
	static final Map<String, String> CATEGORIES = new LinkedHashMap<>();
	static final Map<String, String> SUBCATEGORIES = new LinkedHashMap<>();

	static {
		CATEGORIES.put("jsby", "角色扮演");
		CATEGORIES.put("xxyz", "休闲益智");
		CATEGORIES.put("dzsj", "动作射击");
		CATEGORIES.put("tyjs", "体育竞速");
		CATEGORIES.put("clyx", "策略卡牌");
		SUBCATEGORIES.put("jsby_xx", "仙侠");
		SUBCATEGORIES.put("jsby_mh", "魔幻");
		SUBCATEGORIES.put("xxyz_xc", "消除");
		SUBCATEGORIES.put("xxyz_pk", "跑酷");
		SUBCATEGORIES.put("dzsj_gd", "格斗");
		SUBCATEGORIES.put("dzsj_sj", "射击");
		SUBCATEGORIES.put("tyjs_sc", "赛车");
		SUBCATEGORIES.put("tyjs_qs", "球类");
		SUBCATEGORIES.put("clyx_td", "塔防");
		SUBCATEGORIES.put("clyx_kp", "卡牌");
	}

	/** The games, in "recommended" order (home page order). */
	static final List<Game> GAMES = Arrays.asList(
			new Game("com.example.swordsky", "仙剑天穹", "2.1.0", 210, "jsby", "jsby_xx", "星海互娱", false, false, 1, 1520000, 20, 420, "御剑飞行的仙侠网游，组队挑战上古妖兽。"),
			new Game("com.example.dragonlegend", "龙之传说", "1.5.2", 152, "jsby", "jsby_mh", "巨石游戏", false, true, 2, 860000, 12, 2600, "大型魔幻战争网游，数据包随安装包一起下载解压。"),
			new Game("com.example.candyblast", "糖果爆破", "3.2.0", 320, "xxyz", "xxyz_xc", "小橙工作室", true, false, 1, 2300000, 45, 260, "三消休闲单机，数百关卡离线可玩。"),
			new Game("com.example.cityrunner", "城市跑酷", "1.8.0", 180, "xxyz", "xxyz_pk", "小橙工作室", true, false, 1, 1800000, 60, 310, "在城市屋顶间飞奔跳跃的跑酷单机。"),
			new Game("com.example.kungfuking", "功夫之王", "4.0.1", 401, "dzsj", "dzsj_gd", "星海互娱", false, false, 1, 990000, 8, 480, "实时对战的格斗网游，连招爽快。"),
			new Game("com.example.starshooter", "星际射手", "2.0.0", 200, "dzsj", "dzsj_sj", "巨石游戏", true, true, 1, 640000, 30, 900, "太空射击大作，单机剧情加无尽模式。"),
			new Game("com.example.speedracer", "极速赛车", "3.0.5", 305, "tyjs", "tyjs_sc", "小橙工作室", true, false, 1, 1250000, 3, 520, "真实物理的赛车单机，新版本加入夜间赛道。"),
			new Game("com.example.footballstar", "足球明星", "5.1.0", 510, "tyjs", "tyjs_qs", "星海互娱", false, false, 1, 730000, 90, 450, "组建球队征战联赛的足球经理网游。"),
			new Game("com.example.towerguard", "塔防卫士", "1.2.0", 120, "clyx", "clyx_td", "小橙工作室", true, false, 1, 560000, 75, 280, "经典塔防单机，百种防御塔自由搭配。"),
			new Game("com.example.cardmaster", "卡牌大师", "2.6.0", 260, "clyx", "clyx_kp", "星海互娱", false, false, 1, 1100000, 15, 390, "收集养成的策略卡牌网游。"),
			new Game("com.example.kingdomwar", "王国战争", "1.0.3", 103, "clyx", "clyx_td", "巨石游戏", false, true, 1, 420000, 2, 1100, "千人同屏的国战策略大作。"),
			new Game("com.example.fruitlink", "水果连连看", "1.1.0", 110, "xxyz", "xxyz_xc", "小橙工作室", true, false, 1, 3100000, 1, 180, "轻松连连看，一分钟一局。"),
			new Game("com.example.puzzlecat", "喵星拼图", "1.0.0", 100, "xxyz", "xxyz_xc", "小橙工作室", true, false, 1, 210000, 0, 220, "和猫咪一起拼图的益智单机。"),
			new Game("com.example.shadowblade", "暗影之刃", "1.3.0", 130, "dzsj", "dzsj_gd", "星海互娱", false, false, 1, 380000, 5, 600, "暗黑风格动作网游，刷副本爆装备。"),
			new Game("com.example.magicworld", "魔幻世界", "6.0.0", 600, "jsby", "jsby_mh", "星海互娱", false, true, 1, 2050000, 40, 1300, "开放世界魔幻大作，自由探索大陆。"));

	static final List<Gift> GIFTS = new ArrayList<>();

	static {
		for (int i = 0; i < GAMES.size(); i++) {
			GAMES.get(i).index = i;
		}
		gift("com.example.swordsky", new Gift("101", "仙剑新手礼包", "铜钱x10000，经验丹x5", 50, 30));
		gift("com.example.swordsky", new Gift("102", "仙剑VIP礼包", "坐骑7天，元宝x100", 2, 10));
		gift("com.example.kungfuking", new Gift("201", "功夫新手礼包", "体力x50，金币x5000", 20, 20));
		gift("com.example.cardmaster", new Gift("301", "卡牌豪华礼包", "紫卡x1，钻石x200", 3, 15));
		gift("com.example.dragonlegend", new Gift("401", "龙之传说首发礼包", "龙蛋x1，金币x20000", 30, 60));
		gift("com.example.magicworld", new Gift("501", "魔幻世界礼包", "魔法药水x10", 10, 25));
	}

	private static void gift(String pkg, Gift g) {
		g.game = game(pkg);
		g.game.gifts.add(g);
		GIFTS.add(g);
	}

	static Game game(String pkg) {
		for (Game g : GAMES) {
			if (g.pkg.equals(pkg)) {
				return g;
			}
		}
		return null;
	}

	static Gift gift(String id) {
		for (Gift g : GIFTS) {
			if (g.id.equals(id)) {
				return g;
			}
		}
		return null;
	}

	/** Topics (专题): id, title, description, games. */
	static final List<Item> TOPICS = Arrays.asList(
			new Item("11", "周末休闲合集", "轻松好玩的休闲单机", "com.example.candyblast", "com.example.fruitlink", "com.example.puzzlecat", "com.example.cityrunner"),
			new Item("12", "魔幻大作推荐", "史诗级魔幻世界等你探索", "com.example.dragonlegend", "com.example.magicworld", "com.example.swordsky"),
			new Item("13", "热血格斗", "拳拳到肉的格斗对战", "com.example.kungfuking", "com.example.shadowblade"));

	/** Activities (活动): id, title, description, the game the page offers; the end in days from now. */
	static final List<Item> ACTIVITIES = Arrays.asList(
			new Item("21", "龙之传说首发狂欢", "下载即送限量龙蛋", "com.example.dragonlegend"),
			new Item("22", "赛车新版本冲榜", "夜间赛道排行赢大奖", "com.example.speedracer"),
			new Item("23", "卡牌大师周年庆", "登录领取周年卡包", "com.example.cardmaster"));
	static final int[] ACTIVITY_DAYS_LEFT = {10, 3, -5};

	/** H5 games: id, name, description (played in the browser, no download). */
	static final List<Item> H5_GAMES = Arrays.asList(
			new Item("31", "点点消", "无需下载的H5消除游戏"),
			new Item("32", "飞刀达人", "H5休闲小游戏，即点即玩"));

	/** News: id, title, summary; type 1 news, 2 guides. */
	static final List<Item> NEWS = Arrays.asList(
			new Item("41", "龙之传说今日首发", "魔幻大作正式上线", "1"),
			new Item("42", "极速赛车3.0版本更新", "夜间赛道登场", "1"),
			new Item("43", "仙剑天穹新资料片前瞻", "上古妖兽即将苏醒", "1"),
			new Item("44", "卡牌大师阵容攻略", "新手最强卡组推荐", "2"),
			new Item("45", "糖果爆破高分技巧", "连击与道具的用法", "2"),
			new Item("46", "足球明星联赛开赛", "新赛季规则一览", "1"));

	/** "Must play" picks (first start), essentials sections, weekly standalone picks. */
	static final String[] MUST_PLAY = {"com.example.fruitlink", "com.example.candyblast", "com.example.swordsky", "com.example.speedracer"};
	static final Item[] ESSENTIALS = {
			new Item("e1", "必备单机", "", "com.example.candyblast", "com.example.cityrunner", "com.example.speedracer", "com.example.towerguard"),
			new Item("e2", "热门网游", "", "com.example.swordsky", "com.example.kungfuking", "com.example.cardmaster", "com.example.magicworld")};
	static final String[] WEEKLY_STANDALONE = {"com.example.speedracer", "com.example.starshooter", "com.example.puzzlecat"};

	private Catalog() {
	}
}
