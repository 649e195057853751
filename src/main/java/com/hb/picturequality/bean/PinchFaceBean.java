/*
 * Gson fills the private fields by reflection without setters, so field names must match the JSON
 * keys; a missing key leaves the field null.
 */
package com.hb.picturequality.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The bundled pinch face codes (assets/pinch_face.json), parsed by Gson.
 */
public class PinchFaceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each entry carries its tag, name and code; PinchFaceActivity groups entries into tabs by
     * tag.
     */
    public static class DataBean implements Serializable {
        private String tag;
        private String name;
        private String code;

        public String getTag() {
            return tag;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
