package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * H5 游戏列表的返回数据
 */
public class H5Res {

    private int code;
    private H5Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public H5Data getData() {
        return data;
    }

    public void setData(H5Data data) {
        this.data = data;
    }

    /**
     * the H5 games
     */
    public static class H5Data {

        private ArrayList<H5ResItem> h5list;

        public ArrayList<H5ResItem> getH5list() {
            return h5list;
        }

        public void setH5list(ArrayList<H5ResItem> h5list) {
            this.h5list = h5list;
        }
    }
}
