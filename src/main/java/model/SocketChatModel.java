/*
 * Serializable bean for one chat message. Field names serve as JSON keys, except publicStr, which
 * Gson maps to the key public because public is a Java keyword. Every field is a String except
 * chatdo, an org.json JSONObject, and the class holds no logic beyond getters and setters.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class SocketChatModel implements Serializable {

    private String type;
    private String scheck;
    private String chatmsg;
    private String chatno;
    private JSONObject chatdo;
    /**
     * Sender and receiver info are kept as plain strings; nothing here parses their contents.
     */
    private String send_user_info;
    private String send_user_id;
    /**
     * Gson reads and writes this field under the key public.
     */
    @SerializedName(value = "public")
    private String publicStr;
    private String to_user_info;
    private String to_user_id;
    /**
     * sendtime stays a string; it is not converted to a date or number.
     */
    private String sendtime;
    private String ns;


    public JSONObject getChatdo() {
        return chatdo;
    }

    public String getChatmsg() {
        return chatmsg;
    }

    public String getChatno() {
        return chatno;
    }

    public String getNs() {
        return ns;
    }

    public String getPublicStr() {
        return publicStr;
    }

    public String getScheck() {
        return scheck;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public String getSend_user_info() {
        return send_user_info;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getTo_user_info() {
        return to_user_info;
    }

    public String getType() {
        return type;
    }

    public void setChatdo(JSONObject chatdo) {
        this.chatdo = chatdo;
    }

    public void setChatmsg(String chatmsg) {
        this.chatmsg = chatmsg;
    }

    public void setChatno(String chatno) {
        this.chatno = chatno;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    /**
     * Sets the value carried under the JSON key public.
     */
    public void setPublicStr(String publicStr) {
        this.publicStr = publicStr;
    }

    public void setScheck(String scheck) {
        this.scheck = scheck;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setSend_user_info(String send_user_info) {
        this.send_user_info = send_user_info;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setTo_user_info(String to_user_info) {
        this.to_user_info = to_user_info;
    }

    public void setType(String type) {
        this.type = type;
    }
}
