/*
 * Two-level holder whose data block carries a list with one MyGiftRes per app.
 */
package com.solmera.gamecenter.model;

import java.util.List;

public class MyGiftPageRes {
	private MyGiftPageDataRes data;

	public MyGiftPageDataRes getData() {
		return data;
	}

	public void setData(MyGiftPageDataRes data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so creating it directly needs an outer instance, as in outer.new
	 * MyGiftPageDataRes().
	 */
	public class MyGiftPageDataRes {
		private List<MyGiftRes> apps;

		public List<MyGiftRes> getApps() {
			return apps;
		}

		public void setApps(List<MyGiftRes> apps) {
			this.apps = apps;
		}

		@Override
		public String toString() {
			return "MyGiftPageDataRes{" + "apps=" + apps + '}';
		}
	}

	@Override
	public String toString() {
		return "MyGiftPageRes{" + "data=" + data + '}';
	}

}
