/*
 * Wraps one list of apps, stored and returned by reference; it stays null until set.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

public class MustPlayListModel {
	private ArrayList<AppRes> apps;

	public ArrayList<AppRes> getApps() {
		return apps;
	}

	public void setApps(ArrayList<AppRes> apps) {
		this.apps = apps;
	}

}
