/*
 * Holds a classification response: an integer code and a nested Data object with two lists, hot
 * entries of ClassificationHotItemRes and game entries of ClassificationGameItemRes. Fields are
 * public and also have getters and setters, so both routes read the same value. Data is a
 * non-static inner class, so an instance can only be created through an enclosing
 * ClassificationRes.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类返回数据model
 */
public class ClassificationRes implements Serializable {
    public int code;
    public Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The label reads ClassificationModel, not the class name; data prints through
        // Data.toString.
        return "ClassificationModel{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public class Data implements Serializable {
        public ArrayList<ClassificationHotItemRes> hot;
        public ArrayList<ClassificationGameItemRes> game;

        public ArrayList<ClassificationHotItemRes> getHot() {
            return hot;
        }

        public void setHot(ArrayList<ClassificationHotItemRes> hot) {
            this.hot = hot;
        }

        public ArrayList<ClassificationGameItemRes> getGame() {
            return game;
        }

        public void setGame(ArrayList<ClassificationGameItemRes> game) {
            this.game = game;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "hot=" + hot +
                    ", game=" + game +
                    '}';
        }
    }
}
