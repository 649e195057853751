/*
 * Immutable holder for one home grid item: a drawable resource id and its label.
 */
package com.hb.picturequality.bean;

/**
 * One item of a home list section: its icon and label.
 */
public class ListBean {
    private int img;
    private String name;

    public ListBean(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
