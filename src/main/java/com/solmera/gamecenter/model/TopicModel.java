/*
 * Holds a topic list response: a status code plus a data object with two paging counts and the
 * list of topic items. The inner TopicDataModel carries page_size, page_cnt and speciallist.
 * Getters and setters are plain, and toString nests the data object's own toString.
 */
package com.solmera.gamecenter.model;

import java.util.List;

/**
 * 专题列表的Bean对象
 */
public class TopicModel {
    /**
     * Defaults to 0 until set.
     */
    private int code;            //请求专题列表的状态码
    private TopicDataModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TopicDataModel getData() {
        return data;
    }

    public void setData(TopicDataModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TopicModel{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing TopicModel and
     * must be created as outer.new TopicDataModel().
     */
    public class TopicDataModel {
        private int page_size;                        //请求专题列表数
        private int page_cnt;
        /**
         * Stays null until set, and toString then prints "speciallist=null".
         */
        private List<TopicItemModel> speciallist; //专题列表

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getPage_cnt() {
            return page_cnt;
        }

        public void setPage_cnt(int page_cnt) {
            this.page_cnt = page_cnt;
        }

        public List<TopicItemModel> getSpeciallist() {
            return speciallist;
        }

        public void setSpeciallist(List<TopicItemModel> speciallist) {
            this.speciallist = speciallist;
        }

        @Override
        public String toString() {
            return "TopicDataModel{" +
                    "speciallist=" + speciallist +
                    ", page_size=" + page_size +
                    ", page_cnt=" + page_cnt +
                    '}';
        }
    }
}
