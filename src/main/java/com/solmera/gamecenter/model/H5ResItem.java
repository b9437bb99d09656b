/*
 * Describes one H5 resource entry: id, name, icon, number, description, URL, h5_pop and an integer
 * open mode, all private behind accessors. Every field except h5_open_mode is a String, so h5_num
 * and h5_id stay text even when they hold digits.
 */
package com.solmera.gamecenter.model;

/**
 * h5资源
 */
public class H5ResItem {
    private String h5_id;
    private String h5_name;
    private String h5_icon;
    private String h5_num;
    private String h5_desc;
    private String h5_url;
    private String h5_pop;
    /**
     * Defaults to 0 when never set; the meaning of each mode value is left to the code that reads
     * it.
     */
    private int h5_open_mode;

    public String getH5_id() {
        return h5_id;
    }

    public void setH5_id(String h5_id) {
        this.h5_id = h5_id;
    }

    public String getH5_name() {
        return h5_name;
    }

    public void setH5_name(String h5_name) {
        this.h5_name = h5_name;
    }

    public String getH5_icon() {
        return h5_icon;
    }

    public void setH5_icon(String h5_icon) {
        this.h5_icon = h5_icon;
    }

    public String getH5_num() {
        return h5_num;
    }

    public void setH5_num(String h5_num) {
        this.h5_num = h5_num;
    }

    public String getH5_desc() {
        return h5_desc;
    }

    public void setH5_desc(String h5_desc) {
        this.h5_desc = h5_desc;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getH5_pop() {
        return h5_pop;
    }

    public void setH5_pop(String h5_pop) {
        this.h5_pop = h5_pop;
    }

    public int getH5_open_mode() {
        return h5_open_mode;
    }

    public void setH5_open_mode(int h5_open_mode) {
        this.h5_open_mode = h5_open_mode;
    }

    @Override
    public String toString() {
        // h5_open_mode is printed inside quotes like the String fields, so mode 2 appears as
        // h5_open_mode='2'.
        return "H5ResItem{" +
                "h5_id='" + h5_id + '\'' +
                ", h5_name='" + h5_name + '\'' +
                ", h5_icon='" + h5_icon + '\'' +
                ", h5_num='" + h5_num + '\'' +
                ", h5_desc='" + h5_desc + '\'' +
                ", h5_url='" + h5_url + '\'' +
                ", h5_pop='" + h5_pop + '\'' +
                ", h5_open_mode='" + h5_open_mode + '\'' +
                '}';
    }
}
