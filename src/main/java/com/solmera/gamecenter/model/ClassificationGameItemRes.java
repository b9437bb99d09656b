/*
 * Extends a classification item with a list of child items of the base type; the setter stores
 * that list and the getter returns the same list object.
 */
package com.solmera.gamecenter.model;

import java.util.ArrayList;

/**
 * 分类的游戏类型
 */
public class ClassificationGameItemRes extends ClassificationItemBaseRes {

    private ArrayList<ClassificationItemBaseRes> childs;

    public ArrayList<ClassificationItemBaseRes> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<ClassificationItemBaseRes> childs) {
        this.childs = childs;
    }
}
