/*
 * Extends a classification item with two public int fields, isbig, marked deprecated, and type,
 * each also reachable through a getter and setter.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;

public class ClassificationHotItemRes extends ClassificationItemBaseRes implements Serializable {

    @Deprecated
    public int isbig;

    public int getIsbig() {
        return isbig;
    }

    public void setIsbig(int isbig) {
        this.isbig = isbig;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int type;

    @Override
    public String toString() {
        // Prints isbig and the inherited code, title and icon, but not type.
        return "ClassificationHotItemRes{" +
                "isbig=" + isbig +
                ", code='" + code + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
