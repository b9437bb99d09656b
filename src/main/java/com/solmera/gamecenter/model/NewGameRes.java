/*
 * Response holder for a list of apps, an int code and one banner. Each stays null or 0 until its
 * setter runs.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

public class NewGameRes {
	private ArrayList<AppRes> apps;
	/**
	 * Primitive int, so an absent value reads as 0 rather than null.
	 */
	private int code;
	private BannerRes banner;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ArrayList<AppRes> getApps() {
		return apps;
	}

	public void setApps(ArrayList<AppRes> apps) {
		this.apps = apps;
	}

	public BannerRes getBanner() {
		return banner;
	}

	public void setBanner(BannerRes banner) {
		this.banner = banner;
	}

	@Override
	public String toString() {
		return "NewGameRes{" + "apps=" + apps + ", code=" + code + ", banner=" + banner + '}';
	}

}
