package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 装机必备的返回数据, in sections
 */
public class EssentailRes {

    private ArrayList<EssentailSectionRes> data;

    public ArrayList<EssentailSectionRes> getData() {
        return data;
    }

    public void setData(ArrayList<EssentailSectionRes> data) {
        this.data = data;
    }

    /**
     * one section: title and its apps; hasPatchDownload is set once its batch download started
     */
    public static class EssentailSectionRes {

        private String title;
        private ArrayList<AppRes> apps;
        public boolean hasPatchDownload;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<AppRes> getApps() {
            return apps;
        }

        public void setApps(ArrayList<AppRes> apps) {
            this.apps = apps;
        }
    }
}
