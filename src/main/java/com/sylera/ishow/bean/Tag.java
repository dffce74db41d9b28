/*
 * Holds one tag as an int id, a name and a description string, and is serializable.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

public class Tag implements Serializable {

    private String tagname;
    private int tid;
    private String zb_desc;

    /**
     * The empty constructor leaves tid at 0 and both strings null until the setters are called.
     */
    public Tag() {
    }

    public String getTagname() {
        return tagname;
    }

    public int getTid() {
        return tid;
    }

    public String getZb_desc() {
        return zb_desc;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setZb_desc(String zb_desc) {
        this.zb_desc = zb_desc;
    }

}
