/*
 * Immutable holder for a home list section; HomeAdapter shows its title and one view per ListBean.
 */
package com.hb.picturequality.bean;

import java.util.ArrayList;

/**
 * One home list section: its title and its items.
 */
public class HomeBean {
    private String title;
    private ArrayList<ListBean> list;

    public HomeBean(String title, ArrayList<ListBean> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, so callers share it with the bean.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }
}
