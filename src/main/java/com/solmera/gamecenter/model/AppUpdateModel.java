/*
 * Holds a package name, a version name and a version code, all as public strings.
 */
package com.solmera.gamecenter.model;

public class AppUpdateModel {

    public String packageName;
    public String versionName;
    public String versionCode;

}
