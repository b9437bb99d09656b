/*
 * Summary of one news item with id, title, icon and custom description. It is the element type of
 * the list in NewsListModel.NewsData and holds a subset of NewsDetailContentModel's fields.
 */
package com.solmera.gamecenter.model;

public class NewsModel {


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

    /**
     * Declaring the fields after the accessors has no effect on behaviour. news_id is an int and
     * reads 0 until set.
     */
    private int    news_id;
    private String news_title;
    private String news_icon;
    private String news_cus_desc;

    @Override
    public String toString() {
        return "NewsModel{" + "news_id=" + news_id +
                "news_title=" + news_title +
                "news_icon=" + news_icon +
                "news_cus_desc=" + news_cus_desc +
                '}';
    }

}
