/*
 * Ranking response: an int code plus a data block holding the ranked AppRes list and an InfoModel.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

public class RankRes {
	private int code;
	private RankDataRes data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public RankDataRes getData() {
		return data;
	}

	public void setData(RankDataRes data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so it needs an outer RankRes to construct; result keeps whatever
	 * list reference it was given.
	 */
	public class RankDataRes {
		private ArrayList<AppRes> result;
		private InfoModel info;

		public ArrayList<AppRes> getResult() {
			return result;
		}

		public void setResult(ArrayList<AppRes> result) {
			this.result = result;
		}

		public InfoModel getInfo() {
			return info;
		}

		public void setInfo(InfoModel info) {
			this.info = info;
		}

		@Override
		public String toString() {
			return "RankDataRes{" + "result=" + result + ", info=" + info + '}';
		}

	}

	/**
	 * Includes the nested data block's own toString output.
	 */
	@Override
	public String toString() {
		return "RankRes{" + "code=" + code + ", data=" + data + '}';
	}

}
