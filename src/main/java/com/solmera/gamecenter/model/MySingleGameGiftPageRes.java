/*
 * Holds two gift lists for one game under data, outtime and use, each set and read as a whole
 * reference.
 */
package com.solmera.gamecenter.model;

import java.util.List;

public class MySingleGameGiftPageRes {
	private MySingleGameGiftDataRes data;

	public MySingleGameGiftDataRes getData() {
		return data;
	}

	public void setData(MySingleGameGiftDataRes data) {
		this.data = data;
	}

	/**
	 * Non-static inner class; construct it through an outer instance, as outer.new
	 * MySingleGameGiftDataRes().
	 */
	public class MySingleGameGiftDataRes {
		private List<DetailGiftModel> outtime;
		private List<DetailGiftModel> use;

		/**
		 * Stores the caller's list itself, so later changes to that list show through getOuttime.
		 */
		public void setOuttime(List<DetailGiftModel> mOutTimeGiftList) {
			this.outtime = mOutTimeGiftList;
		}

		public void setUse(List<DetailGiftModel> mCanUseGiftList) {
			this.use = mCanUseGiftList;
		}

		public List<DetailGiftModel> getOuttime() {
			return this.outtime;
		}

		public List<DetailGiftModel> getUse() {
			return this.use;
		}

		@Override
		public String toString() {
			return "MySingleGameGiftDataRes{" + "outtime=" + outtime + "use" + use + '}';
		}

	}

	@Override
	public String toString() {
		return "MySingleGameGiftPageRes{" + "data=" + data + '}';
	}

}
