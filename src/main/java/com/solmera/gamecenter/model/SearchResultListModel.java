/*
 * Wraps one public app list, result, with a getter and setter over the same reference.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

public class SearchResultListModel {



    public ArrayList<AppRes> getResult() {
        return result;
    }

    public void setResult(ArrayList<AppRes> result) {
        this.result = result;
    }

    public ArrayList<AppRes> result;

}
