/*
 * Holds one response block as three separate lists: category items, apps and company names. The
 * fields are public, so callers can skip the accessors.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

public class LargeGameAllSubModel {

	/**
	 * Getter and setter pass the list reference itself, so changes made through either route show
	 * up in both.
	 */
	public ArrayList<ClassificationItemBaseRes> category;
	public ArrayList<AppRes> applist;
	public ArrayList<String> company;

	public ArrayList<ClassificationItemBaseRes> getCategory() {
		return category;
	}

	public void setCategory(ArrayList<ClassificationItemBaseRes> category) {
		this.category = category;
	}

	public ArrayList<AppRes> getApplist() {
		return applist;
	}

	public void setApplist(ArrayList<AppRes> applist) {
		this.applist = applist;
	}

	public ArrayList<String> getCompany() {
		return company;
	}

	public void setCompany(ArrayList<String> company) {
		this.company = company;
	}

}
