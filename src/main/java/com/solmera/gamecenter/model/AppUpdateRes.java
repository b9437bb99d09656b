/*
 * Adds the previously installed version name and code to an AppRes, plus a flag for expanding the
 * update notes.
 */
package com.solmera.gamecenter.model;

public class AppUpdateRes extends AppRes {
    private static final long serialVersionUID = -608268974934131914L;

    public String f_old_version;
    public int f_old_version_code;

    public boolean isExpand = false;  //表示游戏升级说明 是否张开

    public String getOldPackageKey() {
        // Builds the key for the old version the same way getPackageKey does for the new one:
        // "com.example.game" with old code 11 gives "com.example.game11".
        return getF_packagename() + f_old_version_code;
    }

    public String getF_old_version() {
        return f_old_version;
    }

    public void setF_old_version(String f_old_version) {
        this.f_old_version = f_old_version;
    }

    public int getF_old_version_code() {
        return f_old_version_code;
    }


    public void setF_old_version_code(int f_old_version_code) {
        this.f_old_version_code = f_old_version_code;
    }
}
