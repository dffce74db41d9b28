/*
 * Holds the logged-in user's account data as returned on login: a status code and message, ids and
 * hex strings, nickname and photo links, in and out grades with their step values, balances, flags
 * and follow counts, a last-login date and a list of linked WeiBoUserBean accounts. It is
 * serializable with a fixed version id. All fields are filled and read through setters and
 * getters, with one exception: the account list getter creates the list on first use. toString
 * writes most fields into one line for logging.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 函数名称：{@link UserBean}
 * 功能说明：登录用户实体类
 */
public class UserBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps saved instances readable after fields are added or removed,
     * as long as this value is not changed.
     */
    private static final long serialVersionUID = 2437907659800017036L;
    /**
     * code and message travel with the user data, so one object carries both the reply status and
     * the account fields.
     */
    private int code;
    private String message;
    private String user_hex;
    private String userid;
    private String nickname;
    private String ufaceurl;
    private String clientinfo;
    /**
     * lastlogintime is a mutable Date; the getter and setter hand over the same object, so
     * changing it outside changes this bean too.
     */
    private Date lastlogintime;
    private String photo;
    /**
     * The six grade fields are ints defaulting to 0, so an unset grade or step reads the same as a
     * real zero.
     */
    private int grade_in;
    private int grade_in_step;
    private int grade_in_step_dou;
    private int grade_out;
    private int grade_out_step;
    private int grade_out_step_dou;
    private String roomid;
    /**
     * dou is a string here, while the step amounts such as grade_in_step_dou are ints, so the two
     * kinds need different handling when compared or added.
     */
    private String dou;
    private int is_good_num;
    private String phone_vip;
    private int notice_msg;
    /**
     * allow_upload_headimg and upload_headimg_errormsg are set separately; nothing in this class
     * ties the message to the flag's value.
     */
    private int allow_upload_headimg;
    private String upload_headimg_errormsg;
    /**
     * weiBoUserBeans may still be null after deserialization or a fresh constructor; only its
     * getter replaces null with a list.
     */
    private ArrayList<WeiBoUserBean> weiBoUserBeans;
    private String pass_hex;
    private String memberId;
    /**
     * collect_num_to and collect_num_from are separate counters with no rule linking them.
     */
    private int collect_num_to;
    private int collect_num_from;
    private int is_zb; //是否主播
    /**
     * is_sign_today, like is_zb, is an int flag defaulting to 0.
     */
    private int is_sign_today;


    public int getAllow_upload_headimg() {
        return allow_upload_headimg;
    }

    public String getClientinfo() {
        return clientinfo;
    }

    public int getCode() {
        return code;
    }

    public int getCollect_num_from() {
        return collect_num_from;
    }

    public int getCollect_num_to() {
        return collect_num_to;
    }

    public String getDou() {
        return dou;
    }

    public int getGrade_in() {
        return grade_in;
    }

    public int getGrade_in_step() {
        return grade_in_step;
    }

    public int getGrade_in_step_dou() {
        return grade_in_step_dou;
    }

    public int getGrade_out() {
        return grade_out;
    }

    public int getGrade_out_step() {
        return grade_out_step;
    }

    public int getGrade_out_step_dou() {
        return grade_out_step_dou;
    }

    public int getIs_good_num() {
        return is_good_num;
    }

    public int getIs_sign_today() {
        return is_sign_today;
    }

    public int getIs_zb() {
        return is_zb;
    }

    public Date getLastlogintime() {
        return lastlogintime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNotice_msg() {
        return notice_msg;
    }

    public String getPass_hex() {
        return pass_hex;
    }


    public String getPhone_vip() {
        return phone_vip;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRoomid() {
        return roomid;
    }


    public String getUfaceurl() {
        return ufaceurl;
    }

    public String getUpload_headimg_errormsg() {
        return upload_headimg_errormsg;
    }

    public String getUser_hex() {
        return user_hex;
    }

    public String getUserid() {
        return userid;
    }

    public ArrayList<WeiBoUserBean> getWeiBoUserBeans() {
        // On the first call the list is created and stored, so later calls return that same list
        // and items added to it are kept; there is no setter for this field.
        if (weiBoUserBeans == null) {
            weiBoUserBeans = new ArrayList<WeiBoUserBean>();
        }
        return weiBoUserBeans;
    }

    public void setAllow_upload_headimg(int allow_upload_headimg) {
        this.allow_upload_headimg = allow_upload_headimg;
    }

    public void setClientinfo(String clientinfo) {
        this.clientinfo = clientinfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCollect_num_from(int collect_num_from) {
        this.collect_num_from = collect_num_from;
    }

    public void setCollect_num_to(int collect_num_to) {
        this.collect_num_to = collect_num_to;
    }

    public void setDou(String dou) {
        this.dou = dou;
    }

    public void setGrade_in(int grade_in) {
        this.grade_in = grade_in;
    }

    public void setGrade_in_step(int grade_in_step) {
        this.grade_in_step = grade_in_step;
    }

    public void setGrade_in_step_dou(int grade_in_step_dou) {
        this.grade_in_step_dou = grade_in_step_dou;
    }

    public void setGrade_out(int grade_out) {
        this.grade_out = grade_out;
    }

    public void setGrade_out_step(int grade_out_step) {
        this.grade_out_step = grade_out_step;
    }

    public void setGrade_out_step_dou(int grade_out_step_dou) {
        this.grade_out_step_dou = grade_out_step_dou;
    }

    public void setIs_good_num(int is_good_num) {
        this.is_good_num = is_good_num;
    }

    public void setIs_sign_today(int is_sign_today) {
        this.is_sign_today = is_sign_today;
    }

    public void setIs_zb(int is_zb) {
        this.is_zb = is_zb;
    }

    public void setLastlogintime(Date lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotice_msg(int notice_msg) {
        this.notice_msg = notice_msg;
    }

    public void setPass_hex(String pass_hex) {
        this.pass_hex = pass_hex;
    }

    public void setPhone_vip(String phone_vip) {
        this.phone_vip = phone_vip;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setUfaceurl(String ufaceurl) {
        this.ufaceurl = ufaceurl;
    }

    public void setUpload_headimg_errormsg(String upload_headimg_errormsg) {
        this.upload_headimg_errormsg = upload_headimg_errormsg;
    }

    public void setUser_hex(String user_hex) {
        this.user_hex = user_hex;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Covers every field up to memberId but leaves out collect_num_to, collect_num_from, is_zb
        // and is_sign_today; it reads weiBoUserBeans directly, so it prints "null" if the getter
        // has never been called.
        return "UserBean [code=" + code + ", message=" + message
                + ", user_hex=" + user_hex + ", userid=" + userid
                + ", nickname=" + nickname + ", ufaceurl=" + ufaceurl
                + ", clientinfo=" + clientinfo + ", lastlogintime="
                + lastlogintime + ", photo=" + photo + ", grade_in="
                + grade_in + ", grade_in_step=" + grade_in_step
                + ", grade_in_step_dou=" + grade_in_step_dou + ", grade_out="
                + grade_out + ", grade_out_step=" + grade_out_step
                + ", grade_out_step_dou=" + grade_out_step_dou + ", roomid="
                + roomid + ", dou=" + dou
                + ", is_good_num=" + is_good_num
                + ", phone_vip=" + phone_vip + ", notice_msg=" + notice_msg
                + ", allow_upload_headimg=" + allow_upload_headimg
                + ", upload_headimg_errormsg=" + upload_headimg_errormsg
                + ", weiBoUserBeans=" + weiBoUserBeans + ", pass_hex="
                + pass_hex + ", memberId=" + memberId + "]";
    }


}
