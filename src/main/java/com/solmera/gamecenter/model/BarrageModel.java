package com.solmera.gamecenter.model;

/**
 * Barrage (scrolling comments) of an H5 game: texts and their colours.
 */
public class BarrageModel {

    private String[] items;
    private int[] color;

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int[] getColor() {
        return color;
    }

    public void setColor(int[] color) {
        this.color = color;
    }
}
