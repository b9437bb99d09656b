package com.solmera.gamecenter.model;

import java.io.Serializable;

/**
 * Paging info of a list.
 */
public class InfoModel implements Serializable {

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
