/*
 * Response with an int code and a data block that groups a table_app model, a string list
 * table_list and an AppRes list, select.
 */
package com.solmera.gamecenter.model;

import java.util.List;

public class StandaloneListModel {
	private StandaloneListDataModel data;
	/**
	 * Primitive int, so an absent code reads 0.
	 */
	private int code;

	public StandaloneListDataModel getData() {
		return data;
	}

	public void setData(StandaloneListDataModel data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Non-static inner class; create it from an outer instance with outer.new
	 * StandaloneListDataModel().
	 */
	public class StandaloneListDataModel {
		private StandaloneListTableAppModel table_app;
		private List<String> table_list;
		private List<AppRes> select;

		public StandaloneListTableAppModel getTable_app() {
			return table_app;
		}

		public void setTable_app(StandaloneListTableAppModel table_app) {
			this.table_app = table_app;
		}

		public List<String> getTable_list() {
			return table_list;
		}

		public void setTable_list(List<String> table_list) {
			this.table_list = table_list;
		}

		public List<AppRes> getSelect() {
			return select;
		}

		public void setSelect(List<AppRes> select) {
			this.select = select;
		}

		@Override
		public String toString() {
			return "StandaloneListDataModel{" + "table_app=" + table_app + ", table_list=" + table_list + ", select="
					+ select + '}';
		}

	}

	/**
	 * Nests the data block's toString, which in turn prints all three of its members.
	 */
	@Override
	public String toString() {
		return "StandaloneListModel{" + "data=" + data + ", code=" + code + '}';
	}

}
