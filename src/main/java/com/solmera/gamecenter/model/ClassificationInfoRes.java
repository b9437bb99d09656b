package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 分类热门页的返回数据
 */
public class ClassificationInfoRes {

    private ClassificationInfoData data;

    public ClassificationInfoData getData() {
        return data;
    }

    public void setData(ClassificationInfoData data) {
        this.data = data;
    }

    /**
     * apps of the category
     */
    public static class ClassificationInfoData {

        private ArrayList<AppRes> apps;

        public ArrayList<AppRes> getApps() {
            return apps;
        }

        public void setApps(ArrayList<AppRes> apps) {
            this.apps = apps;
        }
    }
}
