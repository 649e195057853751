/*
 * Immutable holder for one function card, built in FunctionFragment and read by FunctionAdapter.
 */
package com.hb.picturequality.bean;

/**
 * One feature card: its icon, title and description.
 */
public class FunctionBean {
    /**
     * An Android drawable resource id, such as R.mipmap.nielian, not an image.
     */
    private int img;
    private String title;
    private String desc;

    public FunctionBean(int img, String title, String desc) {
        this.img = img;
        this.title = title;
        this.desc = desc;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
