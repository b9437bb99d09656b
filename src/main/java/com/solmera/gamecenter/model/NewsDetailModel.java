/*
 * Nests one NewsDetailContentModel two levels deep. getData().getNews() reaches the article, and
 * either step may return null when unset.
 */
package com.solmera.gamecenter.model;

public class NewsDetailModel {

    private NewsDetailData data;

    public NewsDetailData getData() {
        return data;
    }

    public void setData(NewsDetailData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing NewsDetailModel, as in model.new
     * NewsDetailData().
     */
    public class NewsDetailData {
        private NewsDetailContentModel news;

        public NewsDetailContentModel getNews() {
            return news;
        }

        public void setNews(NewsDetailContentModel new1) {
            this.news = new1;
        }

        @Override
        public String toString() {
            return "NewsDetailData{" + "news=" + news + '}';
        }

    }

    @Override
    public String toString() {
        return "NewsDetailModel{" + "data =" + data + '}';
    }

}
