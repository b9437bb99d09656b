/*
 * Extends BaseAppRes with the fields a detail view holds for one app: image array, description,
 * update notes, two category levels, download count, support note, display version and device fit.
 * It declares its own f_packagename and overrides the package-name accessors to use that field.
 * The app name, size, version and version-code accessors read fields inherited from BaseAppRes.
 * getPackageKey joins the package name with the inherited version code to form one string key.
 */
package com.solmera.gamecenter.model;

import java.util.Arrays;

/**
 * 详情游戏数据
 */
public class DetailAppItemModel extends BaseAppRes {
    public String[] f_img; //图片数组
    public String f_content; //描述
    public String f_newfeatures; // 最新版本信息
    public String fenlei;   // 一级分类
    public String fenlei_sub; //二级分类
    public String f_downloadnum; //下载数目
    public String f_cus_desc; //客服备注信息
    public String f_webversion; //web 展示版本号
    public String equipmenttype; //适配手机型号
    /**
     * Declared here rather than read from BaseAppRes; getF_packagename, setF_packagename and
     * getPackageKey all use this field.
     */
    public String f_packagename;

    @Override
    public String getF_packagename() {
        return f_packagename;
    }

    @Override
    public void setF_packagename(String f_packagename) {
        this.f_packagename = f_packagename;
    }

    /**
     * Returns the array itself, so changes the caller makes to its elements show up in this
     * object.
     */
    public String[] getF_img() {
        return f_img;
    }

    public void setF_img(String[] f_img) {
        this.f_img = f_img;
    }

    @Override
    public String getF_appname() {
        return f_appname;
    }

    @Override
    public void setF_appname(String f_appname) {
        this.f_appname = f_appname;
    }

    public String getF_content() {
        return f_content;
    }

    public void setF_content(String f_content) {
        this.f_content = f_content;
    }

    public String getF_newfeatures() {
        return f_newfeatures;
    }

    public void setF_newfeatures(String f_newfeatures) {
        this.f_newfeatures = f_newfeatures;
    }

    @Override
    public String getF_size() {
        return f_size;
    }

    @Override
    public void setF_size(String f_size) {
        this.f_size = f_size;
    }

    public String getFenlei() {
        return fenlei;
    }

    public void setFenlei(String fenlei) {
        this.fenlei = fenlei;
    }

    public String getFenlei_sub() {
        return fenlei_sub;
    }

    public void setFenlei_sub(String fenlei_sub) {
        this.fenlei_sub = fenlei_sub;
    }

    public String getF_downloadnum() {
        return f_downloadnum;
    }

    public void setF_downloadnum(String f_downloadnum) {
        this.f_downloadnum = f_downloadnum;
    }

    public String getF_cus_desc() {
        return f_cus_desc;
    }

    public void setF_cus_desc(String f_cus_desc) {
        this.f_cus_desc = f_cus_desc;
    }

    @Override
    public String getF_version_code() {
        return f_version_code;
    }

    @Override
    public void setF_version_code(String f_version_code) {
        this.f_version_code = f_version_code;
    }

    @Override
    public String getF_version() {
        return f_version;
    }

    @Override
    public void setF_version(String f_version) {
        this.f_version = f_version;
    }

    public String getF_webversion() {
        return f_webversion;
    }

    public void setF_webversion(String f_webversion) {
        this.f_webversion = f_webversion;
    }

    public String getEquipmenttype() {
        return equipmenttype;
    }

    public void setEquipmenttype(String equipmenttype) {
        this.equipmenttype = equipmenttype;
    }

    /**
     * Plain string concatenation: package a.b with version code 7 gives a.b7, and a null part is
     * written as the text null, so the key is never null.
     */
    @Override
    public String getPackageKey() {
        return f_packagename + f_version_code;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each image entry, or null when f_img is unset; inherited fields
        // such as f_appname, f_size and the version fields are not included.
        return "DetailAppItemModel{" +
                "f_img=" + Arrays.toString(f_img) +
                ", f_content='" + f_content + '\'' +
                ", f_newfeatures='" + f_newfeatures + '\'' +
                ", fenlei='" + fenlei + '\'' +
                ", fenlei_sub='" + fenlei_sub + '\'' +
                ", f_downloadnum='" + f_downloadnum + '\'' +
                ", f_cus_desc='" + f_cus_desc + '\'' +
                ", f_webversion='" + f_webversion + '\'' +
                ", equipmenttype='" + equipmenttype + '\'' +
                ", f_packagename='" + f_packagename + '\'' +
                '}';
    }
}
