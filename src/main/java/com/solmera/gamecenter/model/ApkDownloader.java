/*
 * Describes one APK download entry and carries it between Android components as a Parcelable.
 * Besides progress, install and upgrade flags, it has a block of update-prefixed fields for a
 * newer version. getPackageKey builds a string key from the package name and version code, and
 * compareTo orders entries by their start-time text. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, because parcel values carry no names; CREATOR hands
 * each parcel to that constructor.
 */
package com.solmera.gamecenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载实体类
 */
public class ApkDownloader implements Parcelable, Comparable<ApkDownloader> {

    /**
     * 直接返回包名和包版本号（versionCode）
     */
    public String getPackageKey() {
        // String concatenation turns the int versionCode into its decimal digits, so packageName
        // "com.example.game" with versionCode 12 gives "com.example.game12", and a null
        // packageName gives "null12". BaseAppRes.getPackageKey follows the same pattern, so keys
        // from both types can be compared.
        return packageName + versionCode;
    }

    /**
     * 应用id
     */
    public int _id;


    public int fromIndex;

    /**
     * 下载app 的id
     */
    public String id;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * app icon的url
     */
    public String iconUrl;

    /**
     * 总的文件大小
     */
    public String totalSize;

    /**
     * app的包名
     */
    public String packageName;

    /**
     * app包的下载连接
     */
    public String packageUrl;

    /**
     * App 的版本号
     */
    public int versionCode;

    public String versionName;//版本名称
    /**
     * 存储已下载的大小K
     */
    public String downloadedSize;

    /**
     * 下载进度
     */
    public float progress;

    /**
     * 表示软件是否已经安装
     */
    public boolean installed;

    /**
     * 表示软件是否需要升级
     */
    public boolean needUpgrade;

    /**
     * 表示软件是否忽略升级,true表示忽略，false 表示不忽略
     */
    public boolean ignored;


    /**
     * 完全文件路径
     */
    public String filePath;


    /**
     * 所属模块(SD卡扫描、应用和游戏)
     */
    public String parentModuleCode;

    /**
     * 分类(游戏、软件、话题)
     */
    public String categoryType;



    /**
     * Starts at 1 for objects built with the no-argument constructor; a copy rebuilt from a parcel
     * takes whatever value was written.
     */
    public int appType = 1; //下载管理中展示Title的

    /**
     * Starts at 0 and passes through the parcel as the last int.
     */
    public int downloadStatus = 0;

    /**
     * 下载开始时间
     */
    public String startDownloadTime;

    /**
     * 存储下载的线程个数
     */
    public int threadCount = 1;//默认是1

    public long currentSize;//已下载的大小

    public boolean isTitle;//标示apkdownload是否是标题

    /**
     * This field and the seven below it are written to and read from the parcel as one block,
     * right after isTitle.
     */
    public int updateVersionCode;
    public String updateVersionName;
    public String updateSize;
    public String newFeatures;
    public String updatePackageUrl;
    public String updateIconUrl;
    public String updateApkName;
    public String updateId;

    /**
     * Leaves fields at their Java defaults, except appType and threadCount, which start at 1.
     */
    public ApkDownloader() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only primitives and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel layout. resType is written between progress and
        // filePath even though it is declared last, and each boolean takes one byte (1 or 0). A
        // new field must go in at the same position here and in the Parcel constructor.
        dest.writeInt(this._id);
        dest.writeString(this.id);
        dest.writeString(this.appName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.totalSize);
        dest.writeString(this.packageName);
        dest.writeString(this.packageUrl);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeFloat(this.progress);
        dest.writeString(this.resType);
        dest.writeString(this.filePath);
        dest.writeString(this.parentModuleCode);
        dest.writeString(this.categoryType);
        dest.writeByte(this.installed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needUpgrade ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ignored ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fromIndex);
        dest.writeString(this.startDownloadTime);
        dest.writeString(this.downloadedSize);
        dest.writeLong(this.currentSize);
        dest.writeByte(this.isTitle ? (byte) 1 : (byte) 0);
        dest.writeInt(this.updateVersionCode);
        dest.writeString(this.updateVersionName);
        dest.writeString(this.updateSize);
        dest.writeString(this.newFeatures);
        dest.writeString(this.updatePackageUrl);
        dest.writeString(this.updateIconUrl);
        dest.writeString(this.updateApkName);
        dest.writeString(this.updateId);
        dest.writeInt(this.threadCount);
        dest.writeInt(this.appType);
        dest.writeInt(this.downloadStatus);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any mismatch shifts every later
     * value into the wrong field, for example reading an int where a string was written.
     */
    protected ApkDownloader(Parcel in) {
        this._id = in.readInt();
        this.id = in.readString();
        this.appName = in.readString();
        this.iconUrl = in.readString();
        this.totalSize = in.readString();
        this.packageName = in.readString();
        this.packageUrl = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.progress = in.readFloat();
        this.resType = in.readString();
        this.filePath = in.readString();
        this.parentModuleCode = in.readString();
        this.categoryType = in.readString();
        // Any nonzero byte counts as true, which matches the 1/0 written above.
        this.installed = in.readByte() != 0;
        this.needUpgrade = in.readByte() != 0;
        this.ignored = in.readByte() != 0;
        this.fromIndex = in.readInt();
        this.startDownloadTime = in.readString();
        this.downloadedSize = in.readString();
        this.currentSize = in.readLong();
        this.isTitle = in.readByte() != 0;
        this.updateVersionCode = in.readInt();
        this.updateVersionName = in.readString();
        this.updateSize = in.readString();
        this.newFeatures = in.readString();
        this.updatePackageUrl = in.readString();
        this.updateIconUrl = in.readString();
        this.updateApkName = in.readString();
        this.updateId = in.readString();
        this.threadCount = in.readInt();
        this.appType = in.readInt();
        this.downloadStatus = in.readInt();
    }

    /**
     * Parcel and Intent code use this to rebuild entries; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<ApkDownloader> CREATOR = new Parcelable.Creator<ApkDownloader>() {
        @Override
        public ApkDownloader createFromParcel(Parcel source) {
            return new ApkDownloader(source);
        }

        @Override
        public ApkDownloader[] newArray(int size) {
            return new ApkDownloader[size];
        }
    };

    @Override
    public int compareTo(ApkDownloader another) {
        // Orders by startDownloadTime as plain text, so "10:05" sorts after "09:59" only because
        // both have the same width. When another is null, the result is 0. A null time sorts
        // before any set time, and two null times compare equal.
        if (another == null) {
            return 0;
        }
        String otherTime = another.startDownloadTime;
        if (startDownloadTime == null || otherTime == null) {
            return startDownloadTime == null ? (otherTime == null ? 0 : -1) : 1;
        }
        return startDownloadTime.compareTo(otherTime);
    }

    /**
     * Declared at the end of the class, but serialized as the eleventh value, right after
     * progress.
     */
    public String resType;//资源类型
}
