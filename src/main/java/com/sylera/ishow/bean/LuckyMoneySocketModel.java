/*
 * Holds a lucky-money packet record as five String fields: month, pack_token, pack_id,
 * send_nickname and time. Nothing is parsed, so time and month stay text and callers convert them.
 */
package com.sylera.ishow.bean;

public class LuckyMoneySocketModel {

    private String month;
    /**
     * Kept exactly as given to setPack_token; this class never checks or changes it.
     */
    private String pack_token;
    private String pack_id;
    private String send_nickname;
    private String time;

    public String getMonth() {
        return month;
    }

    public String getPack_id() {
        return pack_id;
    }

    public String getPack_token() {
        return pack_token;
    }

    public String getSend_nickname() {
        return send_nickname;
    }

    public String getTime() {
        return time;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public void setPack_token(String pack_token) {
        this.pack_token = pack_token;
    }

    public void setSend_nickname(String send_nickname) {
        this.send_nickname = send_nickname;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
