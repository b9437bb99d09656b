package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 大型游戏精选的返回数据; code 404 marks the end of the list.
 */
public class LargeGameChoicestModel {

    private int code;
    private ChoicestDataModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ChoicestDataModel getData() {
        return data;
    }

    public void setData(ChoicestDataModel data) {
        this.data = data;
    }

    /**
     * apps and banners
     */
    public static class ChoicestDataModel {

        private ArrayList<AppRes> applist;
        private ArrayList<BannerInfo> banner;

        public ArrayList<AppRes> getApplist() {
            return applist;
        }

        public void setApplist(ArrayList<AppRes> applist) {
            this.applist = applist;
        }

        public ArrayList<BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(ArrayList<BannerInfo> banner) {
            this.banner = banner;
        }
    }
}
