/*
 * One group of hot search words: a title and a list of HotSearchItemModel words, public fields
 * with accessors; HotSearchWordModel holds a list of these groups.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 搜索model
 */
public class HotSearchListModel {
    public String title;
    public ArrayList<HotSearchItemModel> words;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<HotSearchItemModel> getWords() {
        return words;
    }

    public void setWords(ArrayList<HotSearchItemModel> words) {
        this.words = words;
    }
}
