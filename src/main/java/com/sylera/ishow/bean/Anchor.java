/*
 * Serializable record for one anchor, held as a flat set of profile, room, grade, fan and ranking
 * fields with one getter and one setter each. Every accessor passes its value straight through
 * except getNickname, which runs the stored nickname through MiscUtils.removeSpecialChars on each
 * read, so a nickname read back can differ from the one set. Nothing here validates a value or
 * keeps any two fields consistent with each other; callers fill an instance through the setters
 * and read it back through the getters. toString prints a fixed subset of the raw fields.
 */
package com.sylera.ishow.bean;

import com.sylera.ishow.util.MiscUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: Anchor
 * @Description: 主播实体类
 */
public class Anchor implements Serializable {

	/**
	 * Public String constant shared as a key; changing its text changes the key seen by every
	 * piece of code that refers to the constant.
	 */
	public static final String ID_ANCHOR = "anchor.Id";
	/**
	 * Fixed stream version: serialized Anchor instances still load after compatible field changes
	 * as long as this number stays the same, and changing it makes every earlier serialized Anchor
	 * fail to load with an InvalidClassException.
	 */
	private static final long serialVersionUID = 5949312974909182658L;
	private String user_id;//主播ID
	private String nickname;
	private String room_img;
	/**
	 * isonline and the int online declared near the end of the class are two separate fields with
	 * their own accessors; neither is derived from the other, and setting one leaves the other
	 * unchanged.
	 */
	private int isonline;
	/**
	 * grade is held as a String while grade_out and the grade_in and grade_out numbers are ints,
	 * so comparing grade with any of them needs a parse first.
	 */
	private  String grade;
	private String starttime;
	/**
	 * count is an int, but snsCount and collectCount are Strings; arithmetic on those two needs a
	 * parse that handles null or non-numeric text.
	 */
	private int count;
	private String roomid;
	private String url;
	private String token;
	private String hifi;
	private int iscollect;
	private String snsCount;
	private int fansCount;//粉丝数量
	/**
	 * The in and out grade groups each pair an int now and next with a name String and a double
	 * percent. Nothing here keeps now below next, ties the names to the numbers or bounds the
	 * percent, so callers must supply values that agree, and the percent setters accept any
	 * double, including negatives or NaN.
	 */
	private double grade_in_percent;
	private	int grade_in_now;
	private	int grade_in_next;
	private String grade_in_now_name;
	private String grade_in_next_name;
	private int grade_out_now;
	private int grade_out_next;
	private	String grade_out_now_name;
	private String grade_out_next_name;
	private double grade_out_percent;
	/**
	 * tags is held by reference: setTags keeps the caller's list itself and getTags hands that
	 * same list back, so a change made through either side shows up in this Anchor and in
	 * toString.
	 */
	private ArrayList<Tag> tags;
	private String collectCount;
	private String phoneVip;
	private String photo;
	private String sex;
	private String provice;
	private String city;
	private String zb_city;
	private int grade_out;
	private int onlinegrade;//在线名次
	private int userType;
	/**
	 * uid is independent of user_id; setting either one leaves the other as it was, and toString
	 * prints both.
	 */
	private String uid;//ID
	private String is_good_num;
	private int is_zb;
	private String lastSnsMsg;
	private String familyname;
	private int gid;
	private int gnum;
	private String gname;
	private int gdousum;
	private int gdou;
	/**
	 * When imUser is non-null, serializing an Anchor writes that object too, and the write fails
	 * with NotSerializableException if it is not Serializable; the same holds for tags and its
	 * elements.
	 */
	private ImUser imUser;
	private int shouhu_lv;
	private String gh_name;
	private String impress; //印象标签 
	private String astro; //星座
	private String weekFlowerFans;
	private int weekFlowerRank;
	private int weekFlowerNum;
	/**
	 * liveNotice, isImFriend and is_phone are primitive ints that read 0 until set, and their
	 * setters store any int without a range check.
	 */
	private int liveNotice;
	private int isImFriend; //0.否  1.是 
	private int is_phone;
	
	public String getAstro() {
		return astro;
	}
	public String getCity() {
		return city;
	}
	public String getCollectCount() {
		return collectCount;
	}
	/**
	 * collectNumFrom, grade_next, grade_step and online are declared after the methods. Instance
	 * field order has no effect on these accessors, which behave like all the others.
	 */
	public int getCollectNumFrom() {
		return collectNumFrom;
	}
	public int getCount() {
		return count;
	}
	public String getFamilyname() {
		return familyname;
	}

	public int getFansCount() {
		return fansCount;
	}
	public int getGdou() {
		return gdou;
	}
	public int getGdousum() {
		return gdousum;
	}
	public String getGh_name() {
		return gh_name;
	}
	public int getGid() {
		return gid;
	}
	public String getGname() {
		return gname;
	}
	public int getGnum() {
		return gnum;
	}
	public String getGrade() {
		return grade;
	}
	public int getGrade_in_next() {
		return grade_in_next;
	}
	public String getGrade_in_next_name() {
		return grade_in_next_name;
	}
	public int getGrade_in_now() {
		return grade_in_now;
	}
	public String getGrade_in_now_name() {
		return grade_in_now_name;
	}
	public double getGrade_in_percent() {
		return grade_in_percent;
	}
	public int getGrade_next() {
		return grade_next;
	}
	public int getGrade_out() {
		return grade_out;
	}
	public int getGrade_out_next() {
		return grade_out_next;
	}
	public String getGrade_out_next_name() {
		return grade_out_next_name;
	}
	public int getGrade_out_now() {
		return grade_out_now;
	}
	public String getGrade_out_now_name() {
		return grade_out_now_name;
	}
	public double getGrade_out_percent() {
		return grade_out_percent;
	}
	public int getGrade_step() {
		return grade_step;
	}
	public String getHifi() {
		return hifi;
	}
	public ImUser getImUser() {
		return imUser;
	}
	public String getImpress() {
		return impress;
	}
	public int getIsImFriend() {
		return isImFriend;
	}
	public String getIs_good_num() {
		return is_good_num;
	}
	public int getIs_phone() {
		return is_phone;
	}
	public int getIs_zb() {
		return is_zb;
	}
	public int getIscollect() {
		return iscollect;
	}
	public int getIsonline() {
		return isonline;
	}
	public String getLastSnsMsg() {
		return lastSnsMsg;
	}
	public int getLiveNotice() {
		return liveNotice;
	}
	/**
	 * This does not return the raw field. Each call runs removeSpecialChars on the stored nickname
	 * and returns that result, while setNickname stores its input unchanged and toString prints
	 * the unfiltered field.
	 */
	public String getNickname() {
		return MiscUtils.removeSpecialChars(nickname);
	}
	public int getOnline() {
		return online;
	}
	public int getOnlinegrade() {
		return onlinegrade;
	}
	public String getPhoneVip() {
		return phoneVip;
	}
	public String getPhoto() {
		return photo;
	}
	public String getProvice() {
		return provice;
	}
	public String getRoom_img() {
		return room_img;
	}
	public String getRoomid() {
		return roomid;
	}
	public String getSex() {
		return sex;
	}
	public int getShouhu_lv() {
		return shouhu_lv;
	}
	public String getSnsCount() {
		return snsCount;
	}
	public String getStarttime() {
		return starttime;
	}
	/**
	 * Returns the stored list itself rather than a copy, so a caller that adds or removes tags
	 * changes this Anchor's tags.
	 */
	public ArrayList<Tag> getTags() {
		return tags;
	}
	public String getToken() {
		return token;
	}
	public String getUid() {
		return uid;
	}
	public String getUrl() {
		return url;
	}
	public int getUserType() {
		return userType;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getWeekFlowerFans() {
		return weekFlowerFans;
	}
	public int getWeekFlowerNum() {
		return weekFlowerNum;
	}
	public int getWeekFlowerRank() {
		return weekFlowerRank;
	}
	public String getZb_city() {
		return zb_city;
	}
	public void setAstro(String astro) {
		this.astro = astro;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public void setCollectNumFrom(int collectNumFrom) {
		this.collectNumFrom = collectNumFrom;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setFamilyname(String familyname) {
		this.familyname = familyname;
	}
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
	public void setGdou(int gdou) {
		this.gdou = gdou;
	}
	public void setGdousum(int gdousum) {
		this.gdousum = gdousum;
	}
	public void setGh_name(String gh_name) {
		this.gh_name = gh_name;
	}
	public void setGid(int gid) {
		this.gid = gid;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public void setGnum(int gnum) {
		this.gnum = gnum;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setGrade_in_next(int grade_in_next) {
		this.grade_in_next = grade_in_next;
	}
	public void setGrade_in_next_name(String grade_in_next_name) {
		this.grade_in_next_name = grade_in_next_name;
	}
	public void setGrade_in_now(int grade_in_now) {
		this.grade_in_now = grade_in_now;
	}
	public void setGrade_in_now_name(String grade_in_now_name) {
		this.grade_in_now_name = grade_in_now_name;
	}
	public void setGrade_in_percent(double grade_in_percent) {
		this.grade_in_percent = grade_in_percent;
	}
	public void setGrade_next(int grade_next) {
		this.grade_next = grade_next;
	}
	public void setGrade_out(int grade_out) {
		this.grade_out = grade_out;
	}
	public void setGrade_out_next(int grade_out_next) {
		this.grade_out_next = grade_out_next;
	}
	public void setGrade_out_next_name(String grade_out_next_name) {
		this.grade_out_next_name = grade_out_next_name;
	}
	public void setGrade_out_now(int grade_out_now) {
		this.grade_out_now = grade_out_now;
	}
	public void setGrade_out_now_name(String grade_out_now_name) {
		this.grade_out_now_name = grade_out_now_name;
	}
	
	public void setGrade_out_percent(double grade_out_percent) {
		this.grade_out_percent = grade_out_percent;
	}
	
	public void setGrade_step(int grade_step) {
		this.grade_step = grade_step;
	}

	public void setHifi(String hifi) {
		this.hifi = hifi;
	}
	
	public void setImUser(ImUser imUser) {
		this.imUser = imUser;
	}
	public void setImpress(String impress) {
		this.impress = impress;
	}
	public void setIsImFriend(int isImFriend) {
		this.isImFriend = isImFriend;
	}
	public void setIs_good_num(String is_good_num) {
		this.is_good_num = is_good_num;
	}
	public void setIs_phone(int is_phone) {
		this.is_phone = is_phone;
	}
	public void setIs_zb(int is_zb) {
		this.is_zb = is_zb;
	}
	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}
	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}
	public void setLastSnsMsg(String lastSnsMsg) {
		this.lastSnsMsg = lastSnsMsg;
	}
	public void setLiveNotice(int liveNotice) {
		this.liveNotice = liveNotice;
	}
	/**
	 * Stores the nickname exactly as given. Filtering happens only on read in getNickname, so the
	 * field keeps whatever text was set, special characters included.
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOnline(int online) {
		this.online = online;
	}
	public void setOnlinegrade(int onlinegrade) {
		this.onlinegrade = onlinegrade;
	}
	public void setPhoneVip(String phoneVip) {
		this.phoneVip = phoneVip;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setProvice(String provice) {
		this.provice = provice;
	}
	public void setRoom_img(String room_img) {
		this.room_img = room_img;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setShouhu_lv(int shouhu_lv) {
		this.shouhu_lv = shouhu_lv;
	}
	public void setSnsCount(String snsCount) {
		this.snsCount = snsCount;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	/**
	 * Keeps the reference as passed; passing null makes getTags return null and toString print
	 * tags=null.
	 */
	public void setTags(ArrayList<Tag> tags) {
		this.tags = tags;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setWeekFlowerFans(String weekFlowerFans) {
		this.weekFlowerFans = weekFlowerFans;
	}
	public void setWeekFlowerNum(int weekFlowerNum) {
		this.weekFlowerNum = weekFlowerNum;
	}
	public void setWeekFlowerRank(int weekFlowerRank) {
		this.weekFlowerRank = weekFlowerRank;
	}
	public void setZb_city(String zb_city) {
		this.zb_city = zb_city;
	}
	private int grade_step;//等级进度条满值大小
	private int collectNumFrom;
	private int online;
	
	
	private int grade_next;

	/**
	 * Builds the text by plain concatenation, so unset String fields print as null and unset
	 * numbers print as 0 or 0.0; for example, count 5 adds ", count=5". tags prints through
	 * ArrayList.toString as a bracketed list. The method reads the nickname field directly and
	 * skips the filtering in getNickname.
	 */
	@Override
	public String toString() {
		// Only the fields named here appear. zb_city, is_zb, lastSnsMsg, imUser, shouhu_lv,
		// gh_name, impress, the three weekFlower values, liveNotice, isImFriend, is_phone,
		// grade_step, collectNumFrom, online and grade_next are not printed, and a new field shows
		// up only if it is added here by hand.
		return "Anchor [user_id=" + user_id + ", nickname=" + nickname
				+ ", room_img=" + room_img + ", grade=" + grade + ", isonline="
				+ isonline + ", starttime=" + starttime + ", count=" + count
				+ ", roomid=" + roomid + ", url=" + url + ", token=" + token
				+ ", hifi=" + hifi + ", iscollect=" + iscollect
				+ ", snsCount=" + snsCount + ", tags=" + tags
				+ ", collectCount=" + collectCount + ", phoneVip=" + phoneVip
				+ ", photo=" + photo + ", sex=" + sex + ", provice=" + provice
				+ ", city=" + city + ", grade_in_now=" + grade_in_now
				+ ", grade_in_next=" + grade_in_next + ", grade_in_now_name="
				+ grade_in_now_name + ", grade_in_next_name="
				+ grade_in_next_name + ", grade_in_percent=" + grade_in_percent
				+ ", grade_out_now=" + grade_out_now + ", grade_out_next="
				+ grade_out_next + ", grade_out_now_name=" + grade_out_now_name
				+ ", grade_out_next_name=" + grade_out_next_name
				+ ", grade_out_percent=" + grade_out_percent + ", familyname="
				+ familyname + ", onlinegrade=" + onlinegrade + ", fansCount="
				+ fansCount + ", astro=" + astro + ", grade_out=" + grade_out
				+ ", userType=" + userType + ", uid=" + uid + ", is_good_num="
				+ is_good_num + ", gid=" + gid + ", gnum=" + gnum + ", gname="
				+ gname + ", gdousum=" + gdousum + ", gdou=" + gdou + "]";
	}
}
