/*
 * Holds two separate lists of BannerInfo, header and header_sub. Each list is replaced as a whole
 * through its setter and stays null until set, and toString prints both through their elements'
 * toString.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * banner实体类
 */
public class BannerRes {


    private ArrayList<BannerInfo> header;
    private ArrayList<BannerInfo> header_sub;

    public ArrayList<BannerInfo> getHeader() {
        return header;
    }

    public void setHeader(ArrayList<BannerInfo> header) {
        this.header = header;
    }

    public ArrayList<BannerInfo> getHeader_sub() {
        return header_sub;
    }

    public void setHeader_sub(ArrayList<BannerInfo> header_sub) {
        this.header_sub = header_sub;
    }

    @Override
    public String toString() {
        return "BannerRes{" +
                "header=" + header +
                ", header_sub=" + header_sub +
                '}';
    }
}
