/*
 * Plain mutable holder for one activity's display settings: eight String fields and one int flag,
 * each read and written through a getter and setter that pass the value straight through with no
 * checks or conversion.
 */
package com.sylera.ishow.bean;

/**
 * Description: 活动开启bean
 */
public class ActivitiyConfigInfo {
    /**
     * The field names keep their mixed underscore and camelCase spelling, and each accessor
     * repeats it, so renaming a field means renaming its getter and setter too.
     */
    private String text_do;
    private String navTitle;
    private String title;
    private String bnt_img;
    private String icon_tip;
    private String dec_bg_img;
    private String detail_url;
    /**
     * open is a primitive int, so an instance that never had it set reports 0, while every String
     * field reports null until set; setOpen accepts any int.
     */
    private int open;
    private String icon_countDown;

    public String getBnt_img() {
        return bnt_img;
    }

    public String getDec_bg_img() {
        return dec_bg_img;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getIcon_countDown() {
        return icon_countDown;
    }

    public String getIcon_tip() {
        return icon_tip;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public int getOpen() {
        return open;
    }

    public String getText_do() {
        return text_do;
    }

    public String getTitle() {
        return title;
    }

    public void setBnt_img(String bnt_img) {
        this.bnt_img = bnt_img;
    }

    public void setDec_bg_img(String dec_bg_img) {
        this.dec_bg_img = dec_bg_img;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setIcon_countDown(String icon_countDown) {
        this.icon_countDown = icon_countDown;
    }

    public void setIcon_tip(String icon_tip) {
        this.icon_tip = icon_tip;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setText_do(String text_do) {
        this.text_do = text_do;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
