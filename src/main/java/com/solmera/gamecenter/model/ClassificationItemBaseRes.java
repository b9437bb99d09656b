package com.solmera.gamecenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类项: code, title and icon (handed between screens as a Parcelable).
 */
public class ClassificationItemBaseRes implements Parcelable {

    public String code;
    public String icon;
    public String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(icon);
        dest.writeString(title);
    }

    public static final Creator<ClassificationItemBaseRes> CREATOR = new Creator<ClassificationItemBaseRes>() {
        @Override
        public ClassificationItemBaseRes createFromParcel(Parcel in) {
            ClassificationItemBaseRes item = new ClassificationItemBaseRes();
            item.code = in.readString();
            item.icon = in.readString();
            item.title = in.readString();
            return item;
        }

        @Override
        public ClassificationItemBaseRes[] newArray(int size) {
            return new ClassificationItemBaseRes[size];
        }
    };
}
