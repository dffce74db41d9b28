/*
 * Serializable bean holding the fields of one gift event: gift and user ids, amount, time, url,
 * version, gift name and the sender and receiver nicknames. Instances are filled either through
 * the twelve-argument constructor or through the no-argument constructor followed by setters, and
 * are read back through getters.
 */
package model;

import java.io.Serializable;

public class GiftAnimModel implements Serializable {

    private String giftId;
    /**
     * amount and time are strings, so any numeric arithmetic on them needs parsing first.
     */
    private String amount;
    private String other;
    private String time;
    private String url;
    /**
     * giftphonetype and giftdou are the only int fields and stay 0 when unset.
     */
    private int giftphonetype;
    private String giftver;
    private String userId;
    private int giftdou;
    private String giftName;
    private String senderNickName;
    private String toUserNickName;

    /**
     * Leaves every String field null and both ints 0 until setters run.
     */
    public GiftAnimModel() {

    }

    /**
     * The two ints sit sixth and ninth among ten strings, so swapping two string arguments still
     * compiles and quietly fills the wrong fields.
     */
    public GiftAnimModel(String giftId, String amount, String other, String time, String url, int giftphonetype, String giftver, String userId,
                         int giftdou, String giftName, String senderNickName, String toUserNickName) {
        this.giftId = giftId;
        this.amount = amount;
        this.other = other;
        this.time = time;
        this.url = url;
        this.giftphonetype = giftphonetype;
        this.giftver = giftver;
        this.userId = userId;
        this.giftdou = giftdou;
        this.giftName = giftName;
        this.senderNickName = senderNickName;
        this.toUserNickName = toUserNickName;
    }

    public String getAmount() {
        return amount;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftdou() {
        return giftdou;
    }

    public int getGiftphonetype() {
        return giftphonetype;
    }

    public String getGiftver() {
        return giftver;
    }

    public String getOther() {
        return other;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getTime() {
        return time;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftdou(int giftdou) {
        this.giftdou = giftdou;
    }

    public void setGiftphonetype(int giftphonetype) {
        this.giftphonetype = giftphonetype;
    }

    public void setGiftver(String giftver) {
        this.giftver = giftver;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
