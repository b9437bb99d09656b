/*
 * Wraps one list, mybox, of AppRes entries; the getter returns the stored list itself, or null if
 * it was never set.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 桌面数据model
 */
public class DesktopDateModel {
    public ArrayList<AppRes> mybox;

    public ArrayList<AppRes> getMybox() {
        return mybox;
    }

    public void setMybox(ArrayList<AppRes> mybox) {
        this.mybox = mybox;
    }
}
