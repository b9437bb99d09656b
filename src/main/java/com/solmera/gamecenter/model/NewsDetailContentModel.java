/*
 * Carries one news article's detail: an int id, string fields for title, icon, description, update
 * time, source and content, and two int fields, news_good_cnt and news_good_status.
 */
package com.solmera.gamecenter.model;

public class NewsDetailContentModel {
    /**
     * As an int, news_id is 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int news_id;
    private String news_title;
    private String news_icon;
    private String news_cus_desc;
    /**
     * Kept as a raw string; no date parsing or format check happens here.
     */
    private String news_update_time;
    private String news_source;
    /**
     * Stored verbatim; any markup in the content passes through unchanged to whatever renders it.
     */
    private String news_content;

    /**
     * Count and status are independent ints; setting one never updates the other.
     */
    private int news_good_cnt;

    /**
     * No range is enforced, so any int the caller sets is held as given.
     */
    private int news_good_status;

    public int getNews_id() {
        return news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public String getNews_icon() {
        return news_icon;
    }

    public String getNews_cus_desc() {
        return news_cus_desc;
    }

    public String getNews_update_time() {
        return news_update_time;
    }

    public String getNews_source() {
        return news_source;
    }

    public String getNews_content() {
        return news_content;
    }

    public int getNews_good_cnt() {
        return news_good_cnt;
    }

    public int getNews_good_status() {
        return news_good_status;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public void setNews_icon(String news_icon) {
        this.news_icon = news_icon;
    }

    public void setNews_cus_desc(String news_cus_desc) {
        this.news_cus_desc = news_cus_desc;
    }

    public void setNews_update_time(String news_update_time) {
        this.news_update_time = news_update_time;
    }

    public void setNews_source(String news_source) {
        this.news_source = news_source;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }


    public void setNews_good_cnt(int news_good_cnt) {
        this.news_good_cnt = news_good_cnt;
    }

    public void setNews_good_status(int news_good_status) {
        this.news_good_status = news_good_status;
    }

    /**
     * Prints all nine fields in declaration order, including the full content string, so the
     * output can be long.
     */
    @Override
    public String toString() {
        return "NewsDetailContentModel{" + "news_id=" + news_id +
                "news_title=" + news_title +
                "news_icon=" + news_icon +
                "news_cus_desc=" + news_cus_desc +
                "news_update_time=" + news_update_time +
                "news_source=" + news_source +
                "news_content=" + news_content +
                "news_good_cnt=" + news_good_cnt +
                "news_good_status=" + news_good_status +
                '}';
    }

}
