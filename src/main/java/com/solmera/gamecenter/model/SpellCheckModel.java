/*
 * Holds a string array and one AppRes. The getter hands back the stored array itself, so edits by
 * the caller change this model.
 */
package com.solmera.gamecenter.model;

public class SpellCheckModel {
    public String[] getSepllcheck() {
        return sepllcheck;
    }
    public void setSepllcheck(String[] sepllcheck) {
        this.sepllcheck = sepllcheck;
    }
    public AppRes getApp() {
        return app;
    }
    public void setApp(AppRes app) {
        this.app = app;
    }
    public String[] sepllcheck;
    public AppRes app;

}
