package com.solmera.gamecenter.model;

/**
 * 加速白名单的返回数据
 */
public class WhiteListModel {

    private WhiteListData data;

    public WhiteListData getData() {
        return data;
    }

    public void setData(WhiteListData data) {
        this.data = data;
    }

    /**
     * package names
     */
    public static class WhiteListData {

        private String[] packagename;

        public String[] getPackagename() {
            return packagename;
        }

        public void setPackagename(String[] packagename) {
            this.packagename = packagename;
        }
    }
}
