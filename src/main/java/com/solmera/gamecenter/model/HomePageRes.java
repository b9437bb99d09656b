/*
 * Home page response: an integer code and a HomePageDataRes holding a banner list of
 * RecommendModel, a recommend list of BannerInfo, an app list of AppRes, an InfoModel, a banner
 * app count and a standalone update version. Both classes are Serializable and keep their fields
 * private behind accessors. HomePageDataRes is a non-static inner class, so each instance belongs
 * to a HomePageRes, and serializing it also writes that enclosing object.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页返回的数据
 */
public class HomePageRes implements Serializable {

    private int code;
    private HomePageDataRes data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public HomePageDataRes getData() {
        return data;
    }

    public void setData(HomePageDataRes data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HomePageRes{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public class HomePageDataRes implements Serializable {
        /**
         * banner is typed as List while the other lists are ArrayList, so setBanner accepts any
         * List implementation.
         */
        private List<RecommendModel> banner;
        private ArrayList<BannerInfo> recommend;
        private ArrayList<AppRes> applist;
        private InfoModel info;
        /**
         * Plain int; a payload without it reads as 0.
         */
        private int banner_app_num;
        private int standalone_update_version;

        public List<RecommendModel> getBanner() {
            return banner;
        }

        public void setBanner(List<RecommendModel> banner) {
            this.banner = banner;
        }

        public ArrayList<BannerInfo> getRecommend() {
            return recommend;
        }

        public void setRecommend(ArrayList<BannerInfo> recommend) {
            this.recommend = recommend;
        }

        public ArrayList<AppRes> getApplist() {
            return applist;
        }

        public void setApplist(ArrayList<AppRes> applist) {
            this.applist = applist;
        }

        public InfoModel getInfo() {
            return info;
        }

        public void setInfo(InfoModel info) {
            this.info = info;
        }

        public int getBanner_app_num() {
            return banner_app_num;
        }

        public void setBanner_app_num(int banner_app_num) {
            this.banner_app_num = banner_app_num;
        }

        public int getStandalone_update_version() {
            return standalone_update_version;
        }

        public void setStandalone_update_version(int standalone_update_version) {
            this.standalone_update_version = standalone_update_version;
        }

        @Override
        public String toString() {
            // Prints banner last and leaves out standalone_update_version, so that value must be
            // read through its getter when debugging.
            return "HomePageDataRes{" +
                    "recommend=" + recommend +
                    ", applist=" + applist +
                    ", info=" + info +
                    ", banner_app_num=" + banner_app_num +
                    ", banner=" + banner +
                    '}';
        }

    }
}
