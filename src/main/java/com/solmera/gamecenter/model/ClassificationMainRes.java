package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 分类游戏列表的返回数据
 */
public class ClassificationMainRes {

    private ClassificationMainData data;

    public ClassificationMainData getData() {
        return data;
    }

    public void setData(ClassificationMainData data) {
        this.data = data;
    }

    /**
     * apps of the category page
     */
    public static class ClassificationMainData {

        private ArrayList<AppRes> apps;

        public ArrayList<AppRes> getApps() {
            return apps;
        }

        public void setApps(ArrayList<AppRes> apps) {
            this.apps = apps;
        }
    }
}
