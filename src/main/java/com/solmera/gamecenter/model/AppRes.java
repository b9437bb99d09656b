/*
 * Extends the base app record with listing details such as send date, score, author, category,
 * download count, gift flag and open count, all in private fields behind plain getters and
 * setters. It inherits Serializable from BaseAppRes and also declares it again. getPackagekey
 * recomputes the package-plus-version key from inherited fields, and this is separate from the
 * stored package_key value. toString covers only the fields declared here.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;

public class AppRes extends BaseAppRes implements Serializable {

    private String f_senddate;
    private String f_claw_score;
    private String f_author;
    private String f_cus_desc;
    private String f_childid;
    private String f_icon_mark;
    private String f_gift_type;
    private String fenlei;
    private String fenlei_sub;
    private String f_downloadnum;
    private String addtime;
    private String f_newfeatures;
    /**
     * Held as an int, unlike most fields here; this class gives its values no meaning.
     */
    private int f_is_gift; //购买游戏是否送礼包
    private int open_count;
    private String re_desc;
    /**
     * Stored as received and returned by getPackage_key. It is never derived from, or checked
     * against, getPackagekey or getPackageKey.
     */
    private String package_key;

    public int getOpen_count() {
        return open_count;
    }

    public void setOpen_count(int open_count) {
        this.open_count = open_count;
    }

    public String getRe_desc() {
        return re_desc;
    }

    public void setRe_desc(String re_desc) {
        this.re_desc = re_desc;
    }

    public String getPackage_key() {
        return package_key;
    }

    public void setPackage_key(String package_key) {
        this.package_key = package_key;
    }


    public String getF_senddate() {
        return f_senddate;
    }

    public void setF_senddate(String f_senddate) {
        this.f_senddate = f_senddate;
    }

    public String getF_claw_score() {
        return f_claw_score;
    }

    public void setF_claw_score(String f_claw_score) {
        this.f_claw_score = f_claw_score;
    }

    public String getF_author() {
        return f_author;
    }

    public void setF_author(String f_author) {
        this.f_author = f_author;
    }

    public String getF_cus_desc() {
        return f_cus_desc;
    }

    public void setF_cus_desc(String f_cus_desc) {
        this.f_cus_desc = f_cus_desc;
    }

    public String getF_childid() {
        return f_childid;
    }

    public void setF_childid(String f_childid) {
        this.f_childid = f_childid;
    }

    public String getF_icon_mark() {
        return f_icon_mark;
    }

    public void setF_icon_mark(String f_icon_mark) {
        this.f_icon_mark = f_icon_mark;
    }

    public String getF_gift_type() {
        return f_gift_type;
    }

    public void setF_gift_type(String f_gift_type) {
        this.f_gift_type = f_gift_type;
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

    public String getPackagekey() {
        // Gives the same string as the inherited getPackageKey: f_packagename "com.example.game"
        // with f_version_code "12" gives "com.example.game12", and a null part appears as "null".
        return f_packagename + f_version_code;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getF_newfeatures() {
        return f_newfeatures;
    }

    public void setF_newfeatures(String f_newfeatures) {
        this.f_newfeatures = f_newfeatures;
    }

    /**
     * These overrides read and write the protected base fields directly and behave like the
     * inherited accessors.
     */
    @Override
    public String getF_downloadurl() {
        return f_downloadurl;
    }

    @Override
    public void setF_downloadurl(String f_downloadurl) {
        this.f_downloadurl = f_downloadurl;
    }

    @Override
    public String getF_icon() {
        return f_icon;
    }

    @Override
    public void setF_icon(String f_icon) {
        this.f_icon = f_icon;
    }

    public int getF_is_gift() {
        return f_is_gift;
    }

    public void setF_is_gift(int f_is_gift) {
        this.f_is_gift = f_is_gift;
    }


    @Override
    public String toString() {
        // Lists only the fields declared in AppRes. Inherited values such as package name and
        // version are left out, so this output alone does not identify the app.
        return "AppRes{" +
                "f_senddate='" + f_senddate + '\'' +
                ", f_claw_score='" + f_claw_score + '\'' +
                ", f_author='" + f_author + '\'' +
                ", f_cus_desc='" + f_cus_desc + '\'' +
                ", f_childid='" + f_childid + '\'' +
                ", f_icon_mark='" + f_icon_mark + '\'' +
                ", f_gift_type='" + f_gift_type + '\'' +
                ", fenlei='" + fenlei + '\'' +
                ", fenlei_sub='" + fenlei_sub + '\'' +
                ", f_downloadnum='" + f_downloadnum + '\'' +
                ", addtime='" + addtime + '\'' +
                ", f_newfeatures='" + f_newfeatures + '\'' +
                ", f_is_gift=" + f_is_gift +
                ", open_count=" + open_count +
                ", re_desc='" + re_desc + '\'' +
                ", package_key='" + package_key + '\'' +
                '}';
    }
}
