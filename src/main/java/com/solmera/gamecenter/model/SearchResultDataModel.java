/*
 * Holds search output as two app lists, result and noresult, plus a SearchResultInfoModel.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

public class SearchResultDataModel {

    public ArrayList<AppRes> result;

    /**
     * Kept apart from result; no setter copies entries between the two lists.
     */
    public ArrayList<AppRes> noresult;

    public SearchResultInfoModel info;

    public ArrayList<AppRes> getNoresult() {
		return noresult;
	}

	public void setNoresult(ArrayList<AppRes> noresult) {
		this.noresult = noresult;
	}

	public ArrayList<AppRes> getResult() {
        return result;
    }

    public void setResult(ArrayList<AppRes> result) {
        this.result = result;
    }

    public SearchResultInfoModel getInfo() {
        return info;
    }

    public void setInfo(SearchResultInfoModel info) {
        this.info = info;
    }

	/**
	 * Prints result and info only; noresult is left out of the string.
	 */
	@Override
	public String toString() {
		return "SearchResultDataModel{" +
				"result=" + result +
				", info=" + info +
				'}';
	}
}
