package com.solmera.gamecenter.model;

/**
 * 客户端升级信息: version, apk url, isupgrade (1 forced), content lines.
 */
public class UpdateInfo {

    private String version;
    private String url;
    private int isupgrade;
    private String[] content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsupgrade() {
        return isupgrade;
    }

    public void setIsupgrade(int isupgrade) {
        this.isupgrade = isupgrade;
    }

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }
}
