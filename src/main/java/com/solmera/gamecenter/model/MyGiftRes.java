/*
 * Serializable record of one app's gifts. It holds the gift list, the app's name, package and icon
 * strings, and two int counters, mGiftGetCount and mCanUseCount.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;
import java.util.List;

public class MyGiftRes implements Serializable {
    /**
     * Fixed stream version. Changing it makes instances serialized earlier fail to deserialize,
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 7687946368417974358L;
    /**
     * Serializing succeeds only if the list and every element in it are serializable; the setter
     * keeps the caller's list reference.
     */
    private List<DetailGiftModel> gifts;
    private String f_appname;
    private String f_packagename;
    private String f_icon;
    /**
     * Both counters start at 0 and change only through their setters; nothing here derives them
     * from the gift list.
     */
    private int mGiftGetCount;
    private int mCanUseCount;

    public List<DetailGiftModel> getGifts() {
        return gifts;
    }

    public void setGifts(List<DetailGiftModel> gifts) {
        this.gifts = gifts;
    }

    public String getF_appname() {
        return f_appname;
    }

    public void setF_appname(String f_appname) {
        this.f_appname = f_appname;
    }

    public String getF_packagename() {
        return f_packagename;
    }

    public void setF_packagename(String f_packagename) {
        this.f_packagename = f_packagename;
    }

    public String getF_icon() {
        return f_icon;
    }

    public void setF_icon(String f_icon) {
        this.f_icon = f_icon;
    }

    public int getmGiftGetCount() {
        return mGiftGetCount;
    }

    public void setmGiftGetCount(int mGiftGetCount) {
        this.mGiftGetCount = mGiftGetCount;
    }

    public int getmCanUseCount() {
        return mCanUseCount;
    }

    public void setmCanUseCount(int mCanUseCount) {
        this.mCanUseCount = mCanUseCount;
    }

    /**
     * Covers the gift list and the three strings but not the two counters.
     */
    @Override
    public String toString() {
        return "MyGiftRes{" + "gifts=" + gifts +
                "f_appname=" + f_appname +
                "f_packagename=" + f_packagename +
                "f_icon=" + f_icon +
                '}';
    }


}
