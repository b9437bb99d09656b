/*
 * Summary of one topic: id, image, title and description strings. These are the same four fields
 * TopicDetailDataModel carries, without its app list.
 */
package com.solmera.gamecenter.model;

public class TopicItemModel {

	public String getSpecial_dec() {
		return special_dec;
	}

	public void setSpecial_dec(String special_dec) {
		this.special_dec = special_dec;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public String getSpecial_img() {
		return special_img;
	}

	public void setSpecial_img(String special_img) {
		this.special_img = special_img;
	}

	public String getSpecial_title() {
		return special_title;
	}

	public void setSpecial_title(String special_title) {
		this.special_title = special_title;
	}

	/**
	 * Declared after the accessors; all four are strings that stay null until set.
	 */
	private String special_id;
	private String special_img;
	private String special_title;
	private String special_dec;

	/**
	 * Wraps each value in quotes, so a null field prints as 'null' inside the quotes.
	 */
	@Override
	public String toString() {
		return "TopicItemModel{" + "special_id='" + special_id + '\'' + ", special_img='" + special_img + '\''
				+ ", special_title='" + special_title + '\'' + ", special_dec='" + special_dec + '\'' + '}';
	}

}
