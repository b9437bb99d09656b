package com.solmera.gamecenter.model;

/**
 * 搜索结果的返回数据; code 404 with noresult = nothing found, recommendations instead.
 */
public class SearchResultModel {

    private int code;
    private SearchResultDataModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SearchResultDataModel getData() {
        return data;
    }

    public void setData(SearchResultDataModel data) {
        this.data = data;
    }
}
