/*
 * Holds the list of HotSearchListModel groups in word, each group carrying its own title and
 * words.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 搜索model
 */
public class HotSearchWordModel {
    public ArrayList<HotSearchListModel> word;

    public ArrayList<HotSearchListModel> getWord() {
        return word;
    }

    public void setWord(ArrayList<HotSearchListModel> word) {
        this.word = word;
    }
}
