/*
 * Paged gift-list response: an integer code and a GiftPageDataRes holding two GiftRes lists,
 * installed_gifts and gifts, plus the current page and the page count. All fields are private and
 * reached through setters and getters. GiftPageDataRes is a non-static inner class, so each
 * instance is attached to a GiftPageRes.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

public class GiftPageRes {
    private GiftPageDataRes data;
    private int code;

    public GiftPageDataRes getData() {
        return data;
    }

    public void setData(GiftPageDataRes data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "GiftPageRes{" +
                "data=" + data +
                "code=" + code +
                '}';
    }

    public class GiftPageDataRes {
        private ArrayList<GiftRes> installed_gifts;
        private ArrayList<GiftRes> gifts;
        /**
         * page and page_cnt default to 0 when never set, so a payload without them reads as page 0
         * of 0.
         */
        private int page;
        private int page_cnt;

        public void setGifts(ArrayList<GiftRes> gifts) {
            this.gifts = gifts;
        }

        public void setInstalled_gifts(ArrayList<GiftRes> installed_gifts) {
            this.installed_gifts = installed_gifts;
        }

        public ArrayList<GiftRes> getInstalled_gifts() {
            return installed_gifts;
        }

        public ArrayList<GiftRes> getGifts() {
            return gifts;
        }


        public void setPage(int page) {
            this.page = page;
        }

        public int getPage() {
            return page;
        }

        public void setPage_cnt(int page_cnt) {
            this.page_cnt = page_cnt;
        }

        public int getPage_cnt() {
            return page_cnt;
        }

        @Override
        public String toString() {
            // Entries are joined with no comma, so page 1 of 3 with empty lists prints as
            // GiftPageDataRes{installed_gifts=[]gifts=[]page=1page_cnt=3}.
            return "GiftPageDataRes{" +
                    "installed_gifts=" + installed_gifts +
                    "gifts=" + gifts +
                    "page=" + page +
                    "page_cnt=" + page_cnt +
                    '}';
        }
    }
}
