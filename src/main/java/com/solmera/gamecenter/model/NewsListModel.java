/*
 * Holds one page of news under data: the list of NewsModel items together with the current page
 * number and page count.
 */
package com.solmera.gamecenter.model;

import java.util.List;

public class NewsListModel {

	private NewsData data;

	public NewsData getData() {
		return data;
	}

	public void setData(NewsData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, built through an outer instance. page and page_cnt are ints that
	 * read 0 when unset, and nothing here checks that page stays within page_cnt.
	 */
	public class NewsData {
		private List<NewsModel> news;
		private int page;
		private int page_cnt;

		public List<NewsModel> getNews() {
			return news;
		}

		public int getPage() {
			return page;
		}

		public int getPage_cnt() {
			return page_cnt;
		}

		public void setNews(List<NewsModel> news) {
			this.news = news;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public void setPage_cnt(int page_cnt) {
			this.page_cnt = page_cnt;
		}

		@Override
		public String toString() {
			return "NewsData{" + "news=" + news + "page=" + page + "page_cnt=" + page_cnt + '}';
		}

	}

	@Override
	public String toString() {
		return "NewsListModel{" + "data=" + data + '}';
	}

}
