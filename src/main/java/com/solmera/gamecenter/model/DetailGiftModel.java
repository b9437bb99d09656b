/*
 * Holds one gift package shown on a detail page: id, name, type, server, start and end time,
 * content, status, code number, add time, activation code, usage note, package name and total, all
 * private with accessors. Instances sort by gift_status alone through compareTo. Times and the
 * total are kept as Strings, so ordering or arithmetic on them needs parsing first. mIsTitle is a
 * local flag set only through setmIsTitle.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;

/**
 * 详情礼包数据；
 */
public class DetailGiftModel implements Serializable, Comparable<DetailGiftModel> {
    private String gift_id;
    private String gift_name;
    private String gift_type;
    private String gift_adapt_server;
    private String gift_start_time;
    private String gift_end_time;
    private String gift_content;
    private int gift_status;        ///定义领取状态1领取中、2999领取完了、3今日领取限制、4领取次数、5激活码
    private int gift_codenum;
    private String gift_add_time;
    private String gift_code;       //激活码;
    private String gift_usedes;     //用法说明;
    private String gift_packagename; //包名
    private String gift_codecnt;    //总量
    private boolean mIsTitle;      //辅助字段，并不是数据接口中的字段;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getGift_adapt_server() {
        return gift_adapt_server;
    }

    public void setGift_adapt_server(String gift_adapt_server) {
        this.gift_adapt_server = gift_adapt_server;
    }

    public String getGift_start_time() {
        return gift_start_time;
    }

    public void setGift_start_time(String gift_start_time) {
        this.gift_start_time = gift_start_time;
    }

    public String getGift_end_time() {
        return gift_end_time;
    }

    public void setGift_end_time(String gift_end_time) {
        this.gift_end_time = gift_end_time;
    }

    public String getGift_content() {
        return gift_content;
    }

    public void setGift_content(String gift_content) {
        this.gift_content = gift_content;
    }

    public int getGift_status() {
        return gift_status;
    }

    public void setGift_status(int gift_status) {
        this.gift_status = gift_status;
    }

    public int getGift_codenum() {
        return gift_codenum;
    }

    public void setGift_codenum(int gift_codenum) {
        this.gift_codenum = gift_codenum;
    }

    public String getGift_add_time() {
        return gift_add_time;
    }

    public void setGift_add_time(String gift_add_time) {
        this.gift_add_time = gift_add_time;
    }

    public String getGift_code() {
        return gift_code;
    }

    public void setGift_code(String gift_code) {
        this.gift_code = gift_code;
    }

    public String getGift_usedes() {
        return gift_usedes;
    }

    public void setGift_usedes(String gift_usedes) {
        this.gift_usedes = gift_usedes;
    }

    public String getGift_packagename() {
        return gift_packagename;
    }

    public void setGift_packagename(String gift_packagename) {
        this.gift_packagename = gift_packagename;
    }

    public String getGift_codecnt() {
        return gift_codecnt;
    }

    public void setGift_codecnt(String gift_codecnt) {
        this.gift_codecnt = gift_codecnt;
    }

    public void setmIsTitle(boolean isTitle) {
        this.mIsTitle = isTitle;
    }

    public boolean getmIsTitle() {
        return mIsTitle;
    }

    @Override
    public int compareTo(DetailGiftModel another) {
        // Orders ascending by gift_status: statuses 1 and 5 compare as -1, so 1 sorts first; equal
        // statuses give 0 whatever the other fields hold. Integer.compare is used instead of
        // subtraction, which could overflow for far-apart values. Passing null throws
        // NullPointerException at another.getGift_status().
        return Integer.compare(gift_status, another.getGift_status());
    }
}
