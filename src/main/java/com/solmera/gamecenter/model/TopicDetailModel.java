/*
 * Detail of one topic under data: title, id, description and image strings plus the topic's app
 * list.
 */
package com.solmera.gamecenter.model;

import java.util.List;

public class TopicDetailModel {

	private TopicDetailDataModel data;

	public TopicDetailDataModel getData() {
		return data;
	}

	public void setData(TopicDetailDataModel data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so it can only be constructed through a TopicDetailModel instance.
	 */
	public class TopicDetailDataModel {

		private String special_title;
		/**
		 * The id is kept as a String, not an int, the same as special_id in TopicItemModel.
		 */
		private String special_id;
		private String special_dec;
		private String special_img;

		public String getSpecial_title() {
			return special_title;
		}

		public void setSpecial_title(String special_title) {
			this.special_title = special_title;
		}

		public String getSpecial_id() {
			return special_id;
		}

		public void setSpecial_id(String special_id) {
			this.special_id = special_id;
		}

		public String getSpecial_dec() {
			return special_dec;
		}

		public void setSpecial_dec(String special_dec) {
			this.special_dec = special_dec;
		}

		public String getSpecial_img() {
			return special_img;
		}

		public void setSpecial_img(String special_img) {
			this.special_img = special_img;
		}

		public List<AppRes> getApplist() {
			return applist;
		}

		public void setApplist(List<AppRes> applist) {
			this.applist = applist;
		}

		/**
		 * Declared after its accessors; the getter returns the stored list reference, which is
		 * null until set.
		 */
		private List<AppRes> applist;

		/**
		 * Quotes the four strings and prints applist through the list's own toString.
		 */
		@Override
		public String toString() {
			return "TopicDetailDataModel{" + "special_title='" + special_title + '\'' + ", special_id='" + special_id
					+ '\'' + ", special_dec='" + special_dec + '\'' + ", special_img='" + special_img + '\''
					+ ", applist=" + applist + '}';
		}

	}

	@Override
	public String toString() {
		return "TopicDetailModel{" + "data=" + data + '}';
	}

}
