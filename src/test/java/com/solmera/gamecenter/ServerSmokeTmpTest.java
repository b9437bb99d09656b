package com.solmera.gamecenter;

import com.alibaba.fastjson.JSON;
import com.solmera.gamecenter.model.*;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ServerSmokeTmpTest {
	@Rule public StubServerRule server = new StubServerRule();

	String get(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.gamecenter.example/apk/1.7.0/" + path)
				.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.stub.port())));
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	<T> T p(String path, Class<T> cls) throws Exception {
		return JSON.parseObject(get(path, null), cls);
	}

	@Test
	public void t() throws Exception {
		String d = "deviceimei=d1&clientversion=170";
		StringBuilder out = new StringBuilder();
		out.append("home ").append(p("homepage?p=1&" + d, HomePageRes.class).getData().getBanner().get(1).getApplist().size()).append('\n');
		NewGameRes ng = p("menus/newgame?p=1&" + d, NewGameRes.class);
		out.append("newgame ").append(ng.getApps().size()).append(" ").append(ng.getBanner().getHeader_sub().get(1).getTitle()).append('\n');
		out.append("ess ").append(p("menus/necessary?p=1&" + d, EssentailRes.class).getData().get(1).getApps().get(0).getF_appname()).append('\n');
		StandaloneListModel sl = p("menus/standalone?page=1&page_size=20&code=&" + d, StandaloneListModel.class);
		out.append("standalone ").append(sl.getData().getTable_list()).append(sl.getData().getTable_app().getPage_cnt()).append(sl.getData().getSelect().size()).append('\n');
		out.append("rank ").append(p("rank/zb?p=2&" + d, RankRes.class).getData().getInfo().getTotal()).append('\n');
		ClassificationRes cr = p("category?" + d, ClassificationRes.class);
		out.append("cat ").append(cr.getData().getHot().get(1).getType()).append(cr.getData().getGame().get(0).getChilds().get(1).title).append('\n');
		out.append("hot ").append(p("category/hotInfo?code=hot&" + d, ClassificationInfoRes.class).getData().getApps().size()).append('\n');
		out.append("main ").append(p("category/gameInfo?code=xxyz&page=1&page_size=20&" + d, ClassificationMainRes.class).getData().getApps().size()).append('\n');
		LargeGameAllModel la = p("bigapp?page=1&page_size=20&category_code=&company=&" + d, LargeGameAllModel.class);
		out.append("bigall ").append(la.getData().getCategory().get(0).getTitle()).append(la.getData().getCompany()).append(la.getData().getApplist().size()).append('\n');
		out.append("bigsel ").append(p("bigapp/select?page=1&page_size=20&" + d, LargeGameChoicestModel.class).getData().getBanner().get(0).getUrl()).append('\n');
		out.append("h5 ").append(p("h5?page=1&page_size=20&" + d, H5Res.class).getData().getH5list().get(0).getH5_url()).append('\n');
		DetailModel dm = p("app?packagename=com.example.swordsky&" + d, DetailModel.class);
		out.append("detail ").append(dm.getCode()).append(dm.getData().getApps().getF_img().length).append(dm.getData().getGifts().get(1).getGift_codenum()).append(dm.getData().getRelateds().size()).append('\n');
		out.append("find ").append(p("app/find?" + d, FindAppsModel.class).getData().get(0).getFind_title()).append('\n');
		out.append("upgrade ").append(JSON.parseObject(get("app/upgrade", "arr_packagename=com.example.speedracer%2523%2521%2523300%2523%2540%25233.0.0&" + d), AppUpdateInfo.class).getData().get(0).getF_old_version_code()).append('\n');
		out.append("mine ").append(JSON.parseObject(get("app/getMyPackagename", "packagename=a,com.example.swordsky&" + d), DesktopAppsModel.class).getData().size()).append('\n');
		out.append("self ").append(p("system/upgrade?channel=x&clientversion=1.7.0", SelfUpdate.class).getData().getContent().length).append('\n');
		out.append("kw ").append(p("search/keyword?p=1&" + d, HotSearchModel.class).getData().getWord().get(1).getWords().get(0).getF_appname()).append('\n');
		out.append("sugg ").append(p("search/suggest?keyword=%E9%AD%94&" + d, SearchAssociatieModel.class).getData().getApp().getF_appname()).append('\n');
		SearchResultModel sr = p("search/result?p=1&keyword=zz&" + d, SearchResultModel.class);
		out.append("result ").append(sr.getCode()).append(sr.getData().getNoresult().size()).append('\n');
		out.append("gifts ").append(p("gift/appGiftList?page=1&" + d, GiftPageRes.class).getData().getGifts().size()).append('\n');
		out.append("code ").append(p("gift/getGiftCode?gift_id=101&appname=x&" + d, GiftGetCodeModel.class).getData().getCode()).append('\n');
		out.append("my ").append(p("gift/myGiftList?" + d, MyGiftPageRes.class).getData().getApps().get(0).getGifts().get(0).getGift_code()).append('\n');
		out.append("info ").append(p("gift/getGiftInfo?gift_id=101&" + d, GiftDetailModel.class).getData().getGifts().getGift_status()).append('\n');
		out.append("one ").append(p("gift/oneAppGiftList?packagename=com.example.swordsky&" + d, DetailModel.class).getData().getGifts().size()).append('\n');
		out.append("news ").append(p("news?page=1&type=1&" + d, NewsListModel.class).getData().getNews().size()).append('\n');
		out.append("newsd ").append(p("news/detail?news_id=41&" + d, NewsDetailModel.class).getData().getNews().getNews_content()).append('\n');
		out.append("praise ").append(p("news/addGood?news_id=41&" + d, NewsPraiseModel.class).getCode()).append('\n');
		out.append("topics ").append(p("special?page=1&" + d, TopicModel.class).getData().getSpeciallist().size()).append('\n');
		out.append("topic ").append(p("special/info?special_id=11&" + d, TopicDetailModel.class).getData().getApplist().size()).append('\n');
		out.append("acts ").append(p("activity?page=1&" + d, ActiveCenterModel.class).getData().getActlist().get(2).getAct_end_time()).append('\n');
		out.append("must ").append(p("necessary/first", MustPlayModel.class).getData().getApps().size()).append('\n');
		out.append("speed ").append(p("gamespeed", WhiteListModel.class).getData().getPackagename().length).append('\n');
		get("favorites?packagename=com.example.swordsky&method=c&" + d, null);
		out.append("fav ").append(p("favorites?page=1&page_size=20&" + d, FavoritesRes.class).getData().get(0).getF_appname()).append('\n');
		System.out.println(out);
	}
}
